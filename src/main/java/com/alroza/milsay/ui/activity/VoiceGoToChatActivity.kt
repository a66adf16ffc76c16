/*
 * A dialog-only screen: onCreate reads the chat URI, builds a ChoiceDialog with message, confirm
 * and cancel texts, and finishes the activity whenever that dialog is dismissed.
 */
package com.alroza.milsay.ui.activity

import android.os.Bundle
import app.dialog.ChoiceDialog
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import unnamed.EventDispatcher

/**
 * Shown after a voice call that never connected: offers to continue in the chat that "toImUri"
 * opens (EventDispatcher kind 13). The screen closes with the dialog.
 */
class VoiceGoToChatActivity : BaseAppcompatActivity() {

    /** The chat to open, from the "toImUri" extra. */
    var url = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra leaves url empty rather than null.
        url = intent.getStringExtra("toImUri") ?: ""
        val builder = ChoiceDialog.AlertDialogBuilder(this)
        builder.setMessage(getString(R.string.voice_go_to_chat))
        builder.positiveText = getString(R.string.voice_go_to_chat_ok)
        builder.positiveListener = EventDispatcher(13, this)
        builder.negativeText = getString(R.string.message_dialog_cancel)
        // Whatever dismisses the dialog also finishes this activity, so no blank screen stays
        // behind.
        builder.dismissListener = android.content.DialogInterface.OnDismissListener { finish() }
        builder.build().show()
    }
}
