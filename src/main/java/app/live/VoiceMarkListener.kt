/*
 * reportReason and dialog may both be null.
 */
package app.live

import android.app.Dialog

/** Told the mark that the user chose for a finished voice chat, with the dialog that asked. */
interface VoiceMarkListener {
    fun onVoiceMarkConfirmed(type: Int, reportReason: String?, dialog: Dialog?)
}
