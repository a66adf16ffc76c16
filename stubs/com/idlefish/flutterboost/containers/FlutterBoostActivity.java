// Stand-in for FlutterBoost's container activity (com.idlefish.flutterboost.containers), which is
// not served: the activity that a pushed Flutter route opens, with the page's url, url_param and
// unique_id in its intent. No Dart page is drawn in it.
package com.idlefish.flutterboost.containers;

import io.flutter.embedding.android.FlutterActivity;

public class FlutterBoostActivity extends FlutterActivity {
}
