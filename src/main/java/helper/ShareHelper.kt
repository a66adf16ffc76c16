/*
 * Wraps the image in an ACTION_SEND intent that grants the receiving app read access, then shows
 * the chooser.
 */
package helper

import android.content.Intent
import android.net.Uri
import com.alroza.milsay.MyApplication

/** Hands a saved image to the apps that take one, through the system's share chooser. */
object ShareHelper {
    fun shareUri(uri: Uri) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The chooser starts from the application context rather than an activity, which requires
        // FLAG_ACTIVITY_NEW_TASK. A null title leaves the chooser's default title.
        MyApplication.instance.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
