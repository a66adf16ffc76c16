/*
 * A base activity that adds to RxAppCompatActivity a lazily created loading dialog, toast and
 * navigation helpers, a deep-link JSON reader and a back-key hook. A single field shared by
 * showDialog and dismissDialog holds the loading dialog, which onDestroy tears down. showLoading
 * and dismissLoading are aliases of the same pair.
 */
package com.alroza.milsay.base

import android.content.Intent
import android.net.Uri
import app.helper.LoadingDialog
import app.helper.ToastHelper
import app.net.callback.PreferenceStore
import com.alroza.milsay.ui.activity.GuideLoginActivity
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import org.json.JSONObject

/**
 * Base of the app's screens: a lifecycle-aware activity (requests compose RxActivityTransformer(this))
 * with the shared toast, loading dialog, navigation and back handling.
 */
open class BaseAppcompatActivity : RxAppCompatActivity() {

    /**
     * Created on the first showDialog and set back to null on dismiss, so every show after a
     * dismiss builds a new dialog.
     */
    private var loadingDialog: LoadingDialog? = null

    /** True once a login has stored "is_login". */
    val isUserLoggedIn: Boolean
        get() = PreferenceStore.getInstance().getBoolean("is_login", false)

    fun showToast(text: String?) {
        ToastHelper(this, text).show()
    }

    /** Shows the modal loading spinner; a second call while it shows does nothing. */
    fun showDialog() {
        // A window cannot be shown for a finishing or destroyed activity, so the call is dropped
        // instead.
        if (isFinishing || isDestroyed) return
        val dialog = loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }
        if (!dialog.isShowing) dialog.show()
    }

    fun dismissDialog() {
        loadingDialog?.let { if (it.isShowing) it.dismiss() }
        loadingDialog = null
    }

    fun showLoading() = showDialog()

    fun dismissLoading() = dismissDialog()

    fun navigateTo(target: Class<*>) {
        startActivity(Intent(this, target))
    }

    fun goLogin() {
        navigateTo(GuideLoginActivity::class.java)
    }

    /**
     * The JSON that a deep link carries in its "intent" query parameter
     * (scheme://page?intent=<url-encoded JSON>), or null when there is none or it is not JSON.
     */
    fun getIntentJson(): JSONObject? {
        val data: Uri = intent?.data ?: return null
        val json = try {
            // getQueryParameter throws UnsupportedOperationException for opaque URIs such as a
            // mailto: link, and here that counts as having no JSON.
            data.getQueryParameter("intent")
        } catch (e: UnsupportedOperationException) {
            null
        }
        if (json.isNullOrEmpty()) return null
        return try {
            // Malformed JSON is reported as null, the same as a missing parameter.
            JSONObject(json)
        } catch (e: Exception) {
            null
        }
    }

    /** What the back key does on this screen: by default it closes it. */
    open fun handleBack() {
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Subclasses change what the back key does by overriding handleBack, not this method.
        handleBack()
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        dismissDialog()
        super.onDestroy()
    }
}
