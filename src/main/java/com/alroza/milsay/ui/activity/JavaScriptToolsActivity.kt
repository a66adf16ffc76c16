/*
 * Keeps, per JS method, the callback name a page sent, and runs the method's work on the UI thread
 * once the name is stored. Results go back through JsBridgeCallbackTask under that name. The
 * companion parses the page's JSON call string, never returning null. Subclasses are expected to
 * set webView.
 */
package com.alroza.milsay.ui.activity

import android.text.TextUtils
import android.webkit.WebView
import com.alroza.milsay.base.BaseAppcompatActivity
import org.json.JSONObject

/**
 * The JavaScript bridge under the web screens. A page calls a method with a JSON string
 * {"callback": name, "params": {...}}; the result goes back to window.oibridge.<callback>
 * as {"errCode": n, "ret": {...}} (see JsBridgeCallbackTask).
 */
open class JavaScriptToolsActivity : BaseAppcompatActivity() {

    @JvmField
    var webView: WebView? = null

    /** JS method name to the callback name that the page gave for it. */
    val callbacks = HashMap<String, String>()

    /** Work that a bridge method runs once its callback name is registered. */
    abstract class ResultCallback2 {
        abstract fun onComplete()
    }

    /** The callback name used when the page gave none. */
    fun callbackResultName(method: String): String = method + "Result"

    /**
     * A registered name wins; otherwise, e.g. "getUser" resolves to "getUserResult".
     */
    fun resolveCallback(method: String): String = callbacks[method] ?: callbackResultName(method)

    /** Stores the page's callback name for method, then runs callback on the UI thread. */
    fun registerCallback(params: JSONObject, method: String, callback: ResultCallback2) {
        // optString gives an empty string when "callback" is missing.
        val name = params.optString("callback")
        callbacks[method] = if (TextUtils.isEmpty(name)) callbackResultName(method) else name
        // runOnUiThread runs at once on the UI thread and otherwise posts. Since the name is
        // stored before this, onComplete can already resolve it.
        runOnUiThread { callback.onComplete() }
    }

    /** Sends ret and errCode (0 success, 1 failure) to the page's callback. */
    fun dispatchCallback(ret: JSONObject?, callbackName: String, errCode: Int) {
        // Always posted to the UI thread through runOnUiThread, whatever thread calls it.
        runOnUiThread(JsBridgeCallbackTask(this, errCode, ret, callbackName))
    }

    companion object {
        const val DEFAULT_RESULT = 0

        /** The whole call object; an empty or malformed string gives an empty object. */
        @JvmStatic
        fun parseParams(paramsString: String?): JSONObject {
            // Null and empty input skip parsing and yield an empty object.
            if (TextUtils.isEmpty(paramsString)) return JSONObject()
            return try {
                // E.g. '{"callback":"cb","params":{"a":1}}' parses whole; "abc" throws inside and
                // yields an empty object instead.
                JSONObject(paramsString!!)
            } catch (e: Exception) {
                JSONObject()
            }
        }

        /** The "params" object of the call, or an empty object. */
        @JvmStatic
        fun extractParams(paramsString: String?): JSONObject =
            parseParams(paramsString).optJSONObject("params") ?: JSONObject()

        /** Escapes text for a single-quoted JavaScript string literal. */
        @JvmStatic
        fun escapeForJs(text: String): String = text
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
    }
}
