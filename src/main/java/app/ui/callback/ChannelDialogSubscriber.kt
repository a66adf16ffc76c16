/*
 * An API observer for a sent comment whose callbacks reach back into the fragment and the dialog
 * it was created with.
 */
package app.ui.callback

import android.app.Dialog
import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.ui.fragment.LiveChannelFragment
import com.google.gson.JsonObject

/** Answer to a sent comment: the dialog closes and the server's message is shown. */
class ChannelDialogSubscriber(private val fragment: LiveChannelFragment, private val dialog: Dialog?) : ApiObserver<Any?>() {
    override fun onStart() {
    }

    override fun onSuccess(t: Any?) {
        // activity is checked first because requireActivity throws when the fragment is detached.
        if (fragment.activity == null || fragment.requireActivity().isFinishing) return
        dialog?.dismiss()
        // Only a JsonObject with a non-null message shows a toast. The dialog closes in either
        // case.
        val msg = (t as? JsonObject)?.get("message")
        if (msg != null && !msg.isJsonNull) fragment.showToast(msg.asString)
    }

    override fun onException(exception: ApiException) {
        fragment.showToast(exception.message)
    }
}
