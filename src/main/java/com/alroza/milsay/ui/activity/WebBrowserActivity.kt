/*
 * Shows a web page in a CustomWebView built at runtime, framed by a toolbar, a progress bar, a
 * bottom bar and an optional menu label. onCreate sets up the WebView, picks the URL from the
 * launching Intent's "style" extra, and installs clients that keep link navigation inside this
 * activity or hand special schemes to other apps. Page scripts reach the activity through the
 * "oiwvjsbridge" interface. Those calls run off the main thread, so fullScreen and setMenu post
 * Messages to MessageHandler, which changes the layout and replies through dispatchCallback. File
 * inputs ask for permissions first, and onActivityResult returns the picked Uri to whichever
 * stored file callback is set.
 */
package com.alroza.milsay.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.alroza.milsay.R
import com.alroza.milsay.ui.widget.CustomWebView
import com.alroza.milsay.ui.widget.PermissionsDialog

import com.hjq.permissions.PermissionUtils as ArrayHelper
import com.hjq.permissions.XXPermissions as PermissionChecker
import androidx.core.content.ContextCompat
import app.helper.AppContext
import app.helper.AppsFlyerHelper as ScreenUtils
import app.helper.PermissionRequester
import app.helper.ToastHelper
import app.helper.UrlUtils
import app.info.AppInfo

import org.json.JSONException
import org.json.JSONObject

/**
 * Open so other activities can subclass it. webView, dispatchCallback and resolveCallback come
 * from BaseJSActivity.
 */
open class WebBrowserActivity : BaseJSActivity() {
    lateinit var titleView: TextView
    lateinit var progressBar: ProgressBar
    lateinit var toolbar: RelativeLayout
    lateinit var iconView: ImageView
    lateinit var bottomBar: View
    lateinit var menuText: TextView
    /**
     * Single-Uri file callback set by the openFileChooser overloads. onActivityResult answers it
     * only when filePathsCallback is null, then clears it.
     */
    var fileCallback: ValueCallback<Uri>? = null
    /**
     * Multi-Uri callback from onShowFileChooser. onActivityResult checks it first and nulls it
     * after one delivery.
     */
    var filePathsCallback: ValueCallback<Array<Uri>>? = null
    var isImageChooser = false
    /**
     * Read by onActivityResult when a result is RESULT_OK but has no data Intent.
     */
    var cameraImageUri: Uri? = null
    /**
     * Title from the launch JSON. onPageFinished fills it from the page only while it is still
     * empty, so a title passed in at launch is kept.
     */
    var pageTitle: String? = null
    /**
     * Title set by a page through setTitle. While it is non-empty, onProgressChanged stops
     * replacing the toolbar title with the page's own title.
     */
    var customTitle = ""
    /**
     * Taken from the Intent extra, then possibly overridden by the "hideProgress" field in the
     * launch JSON (1 means hide).
     */
    var hideProgress = false
    /**
     * Rebuilt on each setMenu call. Only a list of exactly one entry is shown.
     */
    val menuItems = ArrayList<MenuItem>()

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before super.onCreate and setContentView, or the
        // request fails.
        requestWindowFeature(1)
        super.onCreate(savedInstanceState)
        val window = window
        window.navigationBarColor = ContextCompat.getColor(this, R.color.common_bg)
        setContentView(R.layout.app_web)
        hideProgress = intent.getBooleanExtra("hideProgress", false)
        // The WebView is created in code and added to R.id.container with MATCH_PARENT in both
        // directions, so it fills that container.
        webView = CustomWebView(this)
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        )
        webView!!.layoutParams = layoutParams
        val container = findViewById<ViewGroup>(R.id.container)
        container.addView(webView)
        webView!!.setDownloadListener(DownloadStartListener())
        titleView = findViewById<View>(R.id.title) as TextView
        progressBar = findViewById(R.id.progressbar)
        toolbar = findViewById(R.id.toolbar)
        iconView = findViewById<View>(R.id.icon) as ImageView
        bottomBar = findViewById<View>(R.id.bottom_bar) as View
        menuText = findViewById(R.id.menu_text)
        // A nonzero "fullScreenType" goes through the same handler path as the JS fullScreen call,
        // with arg2 = 0 as the status.
        val fullScreenType = intent.getIntExtra("fullScreenType", 0)
        if (fullScreenType != 0) {
            val message: Message = messageHandler!!.obtainMessage()
            message.arg2 = 0
            message.arg1 = fullScreenType
            message.what = COMMAND_SET_FULL_SCREEN
            messageHandler!!.sendMessage(message)
        }
        val webSettings = webView!!.settings
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM)
        webSettings.setLoadsImagesAutomatically(true)
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setSaveFormData(true)
        CookieManager.getInstance().setAcceptCookie(true)
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND)
        webSettings.setSupportZoom(true)
        webSettings.setSupportMultipleWindows(false)
        webView!!.isLongClickable = true
        webView!!.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webView!!.isScrollbarFadingEnabled = true
        webSettings.setDatabaseEnabled(true)
        webSettings.setDomStorageEnabled(true)
        // With LOAD_NO_CACHE every page comes from the network, and DOM storage and cookies stay
        // on.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        // Adds an app token, the version name, the channel and the device id to the WebView's
        // default user agent, so servers can identify this client.
        val sUA = ("octapp_secret_andr/" + AppInfo.getVersionName(
                applicationContext
        ) + " chn/"
                + AppInfo.getChannel() + " UDID/" + AppInfo.getDeviceId(AppContext.context))
        webSettings.setUserAgentString(webSettings.userAgentString + " " + sUA)
        webSettings.setDatabaseEnabled(true)
        webSettings.setSavePassword(false)
        webSettings.setAllowFileAccess(false) // 不允许访问文件
        webSettings.setDomStorageEnabled(true)
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        // Makes this activity's @JavascriptInterface methods (setTitle, setImageTitle, fullScreen,
        // setMenu) callable from page scripts as oiwvjsbridge.
        webView!!.addJavascriptInterface(UnusedInner(), "local")
        webView!!.addJavascriptInterface(this, "oiwvjsbridge")
        webView!!.setWebChromeClient(mWebChromeClient())
        webView!!.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            // Any certificate error cancels the load, and no path calls proceed.
            override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
            ) {
                handler.cancel()
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (TextUtils.isEmpty(pageTitle)) {
                    pageTitle = view.title
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("http")) {
                    val header = HashMap<String, String?>()
                    header["Referer"] = view.url
                    view.loadUrl(url, header)
                } else if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://")) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    }
                    finish()
                } else {
                    // Other schemes: "birthdayplus:" URIs go to UrlUtils.handleUri. Anything else
                    // becomes an ACTION_VIEW limited to this app's package, and a failure to start
                    // it is dropped without notice.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setPackage(packageName)
                        if (!TextUtils.isEmpty(url) && url.contains("birthdayplus:")) {
                            UrlUtils.handleUri(this@WebBrowserActivity, url)
                            return true
                        }
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
                return true
            }

            override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Only error code -2 shows the net_error view. Any other error hides it.
                val isVisible = errorCode == -2
                val errorView = findViewById<View>(R.id.net_error)
                errorView.visibility = if (isVisible) View.VISIBLE else View.GONE
                val reloadButton = findViewById<View>(R.id.btn_reload_net)
                // The reload listener is set again on each error, which replaces the previous one,
                // so at most one listener is active.
                reloadButton.setOnClickListener {
                    webView?.reload()
                }
            }
        })
        // "style" chooses where the URL comes from: fixed pages for 0 and 5, the "extra" string
        // for 3, and the "url" extra or deep link for 4 (the default). Style 2 and unknown values
        // leave the URL empty.
        val style = intent?.getIntExtra("style", 4) ?: 4
        val intent = intent
        var url = when (style) {
            0 -> "https://www.service.example/agreement_terms.html"
            2 -> {
                // Style 2 only shows a network-error toast, so an empty URL is loaded.
                ToastHelper(this, "请检查网络设置后重试").show()
                ""
            }

            3 -> intent?.getStringExtra("extra") ?: ""
            4 -> {
                var url = intent?.getStringExtra("url") ?: ""
                val uri = getIntent().data
                if (uri != null) {
                    try {
                        val json = uri.getQueryParameter("intent")
                        if (!TextUtils.isEmpty(json)) {
                            val jsonObject = JSONObject(json)
                            pageTitle = jsonObject.optString("title")
                            val desc = jsonObject.optString("desc")
                            val imgUrl = jsonObject.optString("imgUrl")
                            val thumbUrl = jsonObject.optString("thumbUrl")
                            hideProgress = jsonObject.optInt("hideProgress") == 1
                            url = jsonObject.optString("url")
                            val fullScreenType = jsonObject.optInt("fullScreen")
                            if (fullScreenType != 0) {
                                var params = JSONObject()
                                params.put("mode", fullScreenType)
                                // The mode is wrapped as {"params":{"mode":n}}, the same shape a
                                // page passes to fullScreen.
                                fullScreen(JSONObject().put("params", params).toString())
                            }
                        }
                        uri.getQueryParameter("event")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                url
            }

            5 -> "https://www.service.example/agreement_privacy.html"
            else -> ""
        }
        if (!TextUtils.isEmpty(url)) {
            // JavaScript is turned on only when the URL contains "http". An empty URL leaves the
            // WebView default, which has JavaScript off.
            webSettings.setJavaScriptEnabled((url ?: "").contains("http"))
        }
        webView!!.loadUrl(url)
        val back = findViewById<View>(R.id.btn_back)
        back.setOnClickListener {
            finish()
        }
    }

    /**
     * Goes back through the page history before closing the activity.
     */
    override fun onBackPressed() {
        if (webView != null && webView!!.canGoBack()) {
            webView!!.goBack()
        } else {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Handles keyCode 4 the same way as onBackPressed, going back in page history first. Other
        // keys go to the default handling.
        return if (keyCode == 4 && webView != null && webView!!.canGoBack()) {
            webView!!.goBack()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * The WebView is paused and resumed together with the activity.
     */
    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    @JavascriptInterface
    fun setTitle(json: String) {
        val jsonObject = JavaScriptToolsActivity.extractParams(json)
        val title = jsonObject.optString("title")
        if (!TextUtils.isEmpty(title)) {
            customTitle = title
            if (!TextUtils.isEmpty(customTitle)) {
                runOnUiThread { titleView.text = customTitle }
            } else {
                dispatchCallback(null, resolveCallback("setTitle"), 1)
            }
        }
        dispatchCallback(null, resolveCallback("setTitle"), 0)
    }

    @JavascriptInterface
    fun setImageTitle(imgUrl: String) {
        Log.e("webview", "setImageTitle: " + imgUrl)
        if (TextUtils.isEmpty(imgUrl)) {
            return
        }
        runOnUiThread(SetImageTitleAction(this, imgUrl))
    }

    @JavascriptInterface
    fun fullScreen(params: String) {
        val message = messageHandler!!.obtainMessage()
        message.what = COMMAND_SET_FULL_SCREEN
        try {
            message.arg2 = 0
            val fullParams: JSONObject = JavaScriptToolsActivity.extractParams(params)
            message.arg1 = fullParams.optInt("mode")
            messageHandler!!.sendMessage(message)
        } catch (e: Exception) {
            e.printStackTrace()
            message.arg2 = 1
            messageHandler!!.sendMessage(message)
        }
    }

    @JavascriptInterface
    fun setMenu(params: String) {
        menuItems.clear()
        try {
            val paramsJo: JSONObject = JavaScriptToolsActivity.parseParams(params)
            val paramsArray = paramsJo.optJSONArray("params")
            var index = 0
            val len = paramsArray!!.length()
            while (index < len) {
                val paramJo = paramsArray.optJSONObject(index)
                val item: MenuItem = MenuItem()
                item.label = paramJo!!.optString("label")
                item.javascript = paramJo.optString("javascript")
                item.uri = paramJo.optString("uri")
                paramJo.optString("icon")
                paramJo.optString("r")
                menuItems.add(item)
                ++index
            }
            // Only a one-item menu is sent to the handler to show. Lists of zero or several items
            // are kept, but nothing is displayed.
            if (menuItems.size == 1) {
                val message = messageHandler!!.obtainMessage()
                message.what = COMMAND_SET_MENU
                try {
                    message.obj = menuItems[0]
                    messageHandler!!.sendMessage(message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    message.arg2 = 1
                    messageHandler!!.sendMessage(message)
                }
            }
        } catch (e: Exception) {
            dispatchCallback(null, resolveCallback("setMenu"), 1)
        }
    }

    @SuppressLint("HandlerLeak")
    val messageHandler = MessageHandler()

    @SuppressLint("HandlerLeak")
    inner class MessageHandler : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // The three modes differ in which bars are visible and in the progress bar's top
                // margin: 0 for full screen, the toolbar height for default, 48dp for no-bottom.
                // This keeps the bar just under a visible toolbar.
                COMMAND_SET_FULL_SCREEN -> {
                    val callback = resolveCallback("fullScreen")
                    val arg1 = msg.arg1
                    if (arg1 == MODE_FULL_SCREEN) {
                        toolbar.visibility = View.GONE
                        bottomBar.visibility = View.GONE
                        (progressBar.layoutParams as FrameLayout.LayoutParams).topMargin = 0
                    } else if (arg1 == MODE_DEFAULT) {
                        toolbar.visibility = View.VISIBLE
                        bottomBar.visibility = View.VISIBLE
                        (progressBar.layoutParams as FrameLayout.LayoutParams).topMargin =
                                toolbar.height
                        toolbar.setBackgroundResource(R.drawable.systemColor)
                        titleView.setTextColor(resources.getColor(R.color.white))
                        val backView = findViewById<ImageView>(R.id.back)
                        backView.setBackgroundResource(R.drawable.ic_back_arrow_black)
                    } else if (arg1 == MODE_FULL_NO_BOTTOM) {
                        bottomBar.visibility = View.GONE
                        toolbar.visibility = View.VISIBLE
                        (progressBar.layoutParams as FrameLayout.LayoutParams).topMargin =
                                ScreenUtils.dpToPx(48.0f)
                        toolbar.setBackgroundResource(0)
                        // In no-bottom mode the background resource is cleared first, so the
                        // half-transparent black color takes effect.
                        toolbar.setBackgroundColor(Color.parseColor("#80000000"))
                        titleView.setTextColor(Color.WHITE)
                        val backView = findViewById<ImageView>(R.id.back)
                        backView.setBackgroundResource(R.drawable.ic_back)
                    }
                    val `object` = JSONObject()
                    try {
                        `object`.put("mode", arg1)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // Replies to the page's "fullScreen" callback with {"mode":arg1} and the
                    // status from arg2. Unknown modes change no views but still get this reply.
                    dispatchCallback(`object`, callback, msg.arg2)
                }

                COMMAND_SET_MENU -> {
                    if (msg.obj != null) {
                        val item = msg.obj as MenuItem
                        menuText.visibility = View.VISIBLE
                        menuText.text = item.label
                        // A tap runs the item's javascript in the current page through a
                        // "javascript:" URL. An empty script does nothing.
                        menuText.setOnClickListener {
                            val script = item.javascript
                            if (!script.isNullOrEmpty()) {
                                webView?.loadUrl("javascript:$script")
                            }
                        }
                        if (menuItems.size == 0) {
                            dispatchCallback(null, resolveCallback("setMenu"), 1)
                        }
                    }
                    return
                }
            }
        }
    }

    /**
     * When the two permissions are not both granted, a PermissionsDialog explains why and runs
     * WebBrowserPermissionAction. Otherwise PermissionRequester handles the request with
     * WebPermissionCallback. Both paths get isImageOnly.
     */
    private fun requestCameraAndStoragePermission(isImageOnly: Boolean) {
        val permissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        if (!PermissionChecker.isGranted(this, ArrayHelper.asArrayList(*permissions))) {
            PermissionsDialog(
                    "file",
                    "需要申请您的“相机权限”、“存储权限”，用于聊天时发送图片",
                    WebBrowserPermissionAction(this, isImageOnly) as () -> Unit
            ).show(
                    supportFragmentManager,
                    ""
            )
        } else {
            PermissionRequester(this).requestPermissions(
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA),
                    WebPermissionCallback(this, isImageOnly)
            )
        }
    }

    /**
     * Drives the progress bar and toolbar title, and sends every kind of file-chooser request
     * through requestCameraAndStoragePermission.
     */
    inner class mWebChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // The bar is hidden at 100 and whenever hideProgress is set. Otherwise it is shown,
            // and it tracks the value.
            if (newProgress != 100 && !hideProgress) {
                if (progressBar.visibility == View.GONE) progressBar.visibility = View.VISIBLE
                progressBar.progress = newProgress
            } else {
                progressBar.visibility = View.GONE
            }
            // At 100% the page's own title fills the toolbar, unless a page script has set
            // customTitle.
            if (TextUtils.isEmpty(customTitle) && newProgress == 100) titleView.text = view.title
        }

        override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                paramsFileChooser: FileChooserParams
        ): Boolean {
            filePathsCallback = filePathCallback
            if (paramsFileChooser.isCaptureEnabled) {
                val acceptTypes = paramsFileChooser.acceptTypes
                for (item in acceptTypes) {
                    if (item.contains("image/*")) {
                        isImageChooser = true
                        break
                    }
                }
                requestCameraAndStoragePermission(isImageChooser)
            } else requestCameraAndStoragePermission(false)
            return true
        }

        override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
        ) {
            // 参数依次为：请求定位的网页原点、是否允许定位、是否记住该选择
            callback.invoke(origin, true, false)
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        override fun openFileChooser(
                valueCallback: ValueCallback<Uri>,
                acceptType: String,
                capture: String
        ) {
            fileCallback = valueCallback
            if (!TextUtils.isEmpty(capture)) {
                isImageChooser = acceptType.contains("image/*")
                if (isImageChooser) {
                    requestCameraAndStoragePermission(true)
                    // Cleared right after the request so the next chooser starts from false.
                    isImageChooser = false
                } else {
                    requestCameraAndStoragePermission(false)
                }
            } else {
                requestCameraAndStoragePermission(false)
            }
        }

        fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String) {
            fileCallback = valueCallback
            isImageChooser = acceptType.contains("image/*")
            if (isImageChooser) {
                requestCameraAndStoragePermission(true)
                isImageChooser = false
            } else {
                requestCameraAndStoragePermission(false)
            }
        }

        /**
         * With no accept type, the request is never image-only.
         */
        fun openFileChooser(valueCallback: ValueCallback<Uri>) {
            fileCallback = valueCallback
            requestCameraAndStoragePermission(false)
        }
    }

    /**
     * Only request codes 2, 3 and 4 are handled. The multi-Uri callback wins if both are set. A
     * cancel still delivers an empty array, so the page's file input can be used again. Each
     * callback is nulled after one delivery.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 2 || requestCode == 3 || requestCode == 4)) {
            if (fileCallback == null && filePathsCallback == null) return
            var selectUri: Uri? = null
            if (data != null && resultCode == RESULT_OK) {
                selectUri = data.data
            }
            if (filePathsCallback != null) {
                var results: Array<Uri>? = null
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        // A successful result with no data Intent is taken to mean a capture into
                        // cameraImageUri, so that Uri is returned.
                        @Suppress("UNCHECKED_CAST")
                        results = arrayOf(cameraImageUri) as Array<Uri>
                    } else {
                        val d = data.data
                        if (d != null) {
                            results = arrayOf(d)
                        }
                    }
                }
                if (results == null) {
                    results = arrayOf<Uri>()
                }
                filePathsCallback!!.onReceiveValue(results)
                filePathsCallback = null
            } else if (fileCallback != null) {
                fileCallback!!.onReceiveValue(selectUri)
                fileCallback = null
            }
        }
    }

    /**
     * One menu entry from setMenu. label is the text shown and javascript runs on tap. uri is
     * stored but not read here.
     */
    class MenuItem {
        var label: String? = null
        var javascript: String? = null
        var uri: String? = null
    }

    companion object {
        /**
         * Message.what values used by MessageHandler. The MODE values are the arg1 layouts it
         * accepts.
         */
        const val COMMAND_SET_FULL_SCREEN = 6
        const val COMMAND_SET_MENU = 7
        const val MODE_DEFAULT = 0
        const val MODE_FULL_SCREEN = 1
        const val MODE_FULL_NO_BOTTOM = 2
    }
}
