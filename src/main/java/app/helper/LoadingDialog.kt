/*
 * The view is built in onCreate, so the spinner exists only once show() first runs. A back press
 * can still cancel the dialog; only outside touches are blocked.
 */
package app.helper

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar

/**
 * A small modal spinner shown while a request runs. It has no layout of its own: the content is a
 * single ProgressBar on a transparent window.
 */
class LoadingDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(context))
        // Without this, the dialog's default framed background would show around the spinner.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
    }
}
