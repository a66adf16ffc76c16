/*
 * Adapts ApiObserver for an audio request. A failure shows the exception message as a short Toast
 * over the activity and reports (-1, null). Success reports (0, entity), and start reports
 * nothing.
 */
package app.net.callback

import android.widget.Toast
import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.date.AudioEntity

class AudioRequestCallback(private val activity: BaseAppcompatActivity, private val listener: (Int, AudioEntity?) -> Unit) : ApiObserver<AudioEntity>() {

    override fun onException(e: ApiException) {
        Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()

        listener(-1, null)
    }

    override fun onSuccess(response: AudioEntity) {
        listener(0, response)
    }

    override fun onStart() {
    }

}
