package com.alroza.milsay.ui.activity

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import app.helper.JoinChatHomeClickListener

/** kind 2: the comment dialog's "later" button, which closes it like the close icon. */
class JumpClickListener(activity: Activity, editText: EditText, dialog: Dialog, val kind: Int) :
    View.OnClickListener by JoinChatHomeClickListener(activity, editText, dialog)
