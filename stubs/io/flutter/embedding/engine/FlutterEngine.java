// Stand-in for the Flutter engine (io.flutter.embedding.engine.FlutterEngine), which is not served
// and is not rebuilt: it runs no Dart and draws nothing. It holds the DartExecutor whose messenger
// carries the app's method channels.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    /**
     * The context is ignored, while Flutter's constructor loads and starts the native engine with
     * it.
     */
    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
