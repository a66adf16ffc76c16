/*
 * The binding is inflated during construction and becomes the content in init, so every setter can
 * be called before show(). Each setter writes straight into the bound views.
 */
package app.helper

import android.app.Activity
import android.app.Dialog
import android.view.View
import app.callback.ConfirmDialogListener
import app.ui.binding.MessageDialogBinding
import com.alroza.milsay.R

/**
 * A message with OK and cancel buttons; each button closes the dialog and then tells its
 * listener. A null button text keeps the default (确定 / 取消).
 */
class MessageDialog(activity: Activity) : Dialog(activity, R.style.RoundDialog) {

    private val binding = MessageDialogBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
    }

    override fun setTitle(title: CharSequence?) {
        binding.titleText.text = title
        // A null or empty title hides the row instead of leaving a blank gap.
        binding.titleText.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setSingleMsg(message: String) {
        binding.messageText.text = message
    }

    fun setOkButton(text: CharSequence?, listener: ConfirmDialogListener?) {
        if (text != null) binding.okButton.text = text
        binding.okButton.setOnClickListener {
            // The dialog is dismissed before the listener runs. A null listener makes the button
            // only close the dialog.
            dismiss()
            listener?.onConfirm()
        }
    }

    fun setCancelButton(text: CharSequence?, listener: ConfirmDialogListener?) {
        if (text != null) binding.cancelButton.text = text
        binding.cancelButton.setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
    }
}
