/*
 * Delivers a result to the page in the activity's WebView: run wraps errCode and ret in a JSON
 * object and calls the named function on the page's oibridge object, passing the JSON text as one
 * single-quoted string.
 */
package com.alroza.milsay.ui.activity;

import org.json.JSONObject;

public final class JsBridgeCallbackTask implements Runnable {

    public final JavaScriptToolsActivity activity;

    public final int errCode;

    public final JSONObject ret;

    public final String callbackName;

    public JsBridgeCallbackTask(JavaScriptToolsActivity javaScriptToolsActivity, int i, JSONObject jSONObject, String str) {
        this.activity = javaScriptToolsActivity;
        this.errCode = i;
        this.ret = jSONObject;
        this.callbackName = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int errCode = this.errCode;
        JSONObject ret = this.ret;
        String str = this.callbackName;
        int i = JavaScriptToolsActivity.DEFAULT_RESULT;
        JavaScriptToolsActivity javaScriptToolsActivity = this.activity;
        javaScriptToolsActivity.getClass();
        try {
            JSONObject jSONObject = new JSONObject();
            // A null ret leaves the ret key out, since org.json's put removes a key given a null
            // value.
            jSONObject.put("errCode", errCode);
            jSONObject.put("ret", ret);
            // escapeForJs runs on the JSON text before it sits between single quotes in the
            // javascript: URL; e.g. callback done gives oibridge.done('{"errCode":0,...}').
            String url = "javascript:oibridge." + str + "('" + JavaScriptToolsActivity.escapeForJs(jSONObject.toString()) + "')";
            javaScriptToolsActivity.webView.loadUrl(url);
        } catch (Exception e) {
        }
    }
}
