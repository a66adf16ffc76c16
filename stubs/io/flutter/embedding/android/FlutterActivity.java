// Stand-in for Flutter's FlutterActivity (io.flutter.embedding.android), which is not served. It
// is the activity that hosts a Flutter page; no Dart runs here, so it shows an empty view.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class FlutterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
