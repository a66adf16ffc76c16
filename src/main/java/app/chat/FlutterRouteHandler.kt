/*
 * Opens Flutter pages for FlutterBoost route requests by starting an activity whose class depends
 * on the page name. The page name, arguments, engine id, background mode and a unique id travel as
 * intent extras. Native route requests are received but not acted on.
 */
package app.chat

import android.content.Intent
import android.util.Log

import com.alroza.milsay.ui.activity.FlutterDialogActivity
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.FlutterBoostUtils
import com.idlefish.flutterboost.containers.FlutterBoostActivity

import io.flutter.embedding.android.FlutterActivityLaunchConfigs

class FlutterRouteHandler : FlutterBoostDelegate {
    override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
        val pageName = options.pageName()
        Log.i("pushFlutterRoute", pageName)
        var aclass: Class<*>? = null
        // Any page name containing "dialog" opens in FlutterDialogActivity; all others open in
        // FlutterBoostActivity.
        aclass = if (pageName.contains("dialog")) {
            FlutterDialogActivity::class.java
        } else {
            FlutterBoostActivity::class.java
        }

        // The intent carries the name of the transparent background mode.
        val mode = FlutterActivityLaunchConfigs.BackgroundMode.transparent
        val transparent = FlutterActivityLaunchConfigs.BackgroundMode.opaque.name
        val background = mode.name

        val params = options.arguments()
        // Arguments are copied into a HashMap unless they already are one, since putExtra needs a
        // Serializable map.
        val urlParams = if (params is HashMap<*, *>) params else HashMap(params)

        val boost = FlutterBoost.instance()
        val activity = boost.currentActivity()
        // The page reuses the engine cached under a fixed id and keeps it alive when the activity
        // closes; a missing unique id is generated from the page name.
        val it = Intent(activity, aclass)
            .putExtra("cached_engine_id", "flutter_boost_default_engine")
            .putExtra("destroy_engine_with_activity", false)
            .putExtra("background_mode", background)
            .putExtra("url", pageName)
            .putExtra("url_param", urlParams)
            .putExtra("unique_id", options.uniqueId() ?: FlutterBoostUtils.createUniqueId(pageName))
        boost.currentActivity().startActivity(it)
    }

    override fun pushNativeRoute(options: FlutterBoostRouteOptions) {

    }

    fun c() {

    }

}
