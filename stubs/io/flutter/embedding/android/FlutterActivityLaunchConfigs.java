// Stand-in for Flutter's FlutterActivityLaunchConfigs (io.flutter.embedding.android), which is not
// served: the background modes a Flutter page is launched with.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {

    public enum BackgroundMode {
        opaque,
        transparent
    }
}
