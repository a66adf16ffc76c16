/*
 * Reports a pay-note request as listener codes: -2 on start, 0 with the entity on success and -1
 * on failure, where start and failure pass null.
 */
package app.net.callback

import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.bean.PayNoteEntity

class PayNoteCallback(val listener: (Int, PayNoteEntity?) -> Unit) : ApiObserver<PayNoteEntity>() {
    override fun onStart() {
        listener(-2, null)
    }

    override fun onSuccess(response: PayNoteEntity) {
        listener(0, response)
    }

    override fun onException(e: ApiException) {
        listener(-1, null)
    }
}
