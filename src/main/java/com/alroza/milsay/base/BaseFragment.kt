/*
 * A base fragment that adds a toast helper and one lazily created loading dialog on top of
 * VisibilityFragment.
 */
package com.alroza.milsay.base

import app.helper.LoadingDialog
import app.helper.ToastHelper
import com.alroza.milsay.ui.fragment.VisibilityFragment

/**
 * Base of the app's fragments: lifecycle-aware (RxFragmentTransformer(this)), told when it becomes
 * visible (onVisible), with the shared toast and loading dialog.
 */
open class BaseFragment : VisibilityFragment() {

    private var loadingDialog: LoadingDialog? = null

    fun showToast(text: String?) {
        ToastHelper(context, text).show()
    }

    /** Shows the modal loading spinner while the fragment is attached. */
    fun showDialog() {
        // A detached fragment has no activity to host the dialog, so nothing is shown. The dialog
        // is built on the activity, not on the fragment's context.
        val activity = activity ?: return
        if (activity.isFinishing) return
        val dialog = loadingDialog ?: LoadingDialog(activity).also { loadingDialog = it }
        if (!dialog.isShowing) dialog.show()
    }

    fun dismissDialog() {
        loadingDialog?.let { if (it.isShowing) it.dismiss() }
        // Cleared so the next showDialog builds a fresh dialog.
        loadingDialog = null
    }

    override fun onDestroyView() {
        // Dismissed before super so the dialog does not stay on screen after the view is gone.
        dismissDialog()
        super.onDestroyView()
    }
}
