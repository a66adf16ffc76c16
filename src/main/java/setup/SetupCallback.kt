package setup

import android.util.Log
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.embedding.engine.FlutterEngine

/**
 * FlutterBoost 启动回调（MyApplication.setApplication 以 kind 6 传入）：引擎就绪时记入日志。
 */
class SetupCallback(private val kind: Int) : FlutterBoost.Callback {
    override fun onStart(engine: FlutterEngine) {
        Log.i("MyApplication", "FlutterBoost started, kind $kind")
    }
}
