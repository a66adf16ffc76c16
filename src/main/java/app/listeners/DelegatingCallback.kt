package app.listeners

import android.app.Activity
import android.content.Intent

import com.alroza.milsay.MyApplication
import com.alroza.milsay.bean.AlertEntity

import app.dialog.ConfirmDialog
import app.helper.UrlUtils

/**
 * A confirmation callback whose kind says what first and second hold; each branch casts them to its
 * own types. A call that does not match those types throws ClassCastException.
 */
public class DelegatingCallback(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : ConfirmDialog.DialogConfirmListener {
  override fun onConfirm(i: Int) {
    when (kind) {
      6 -> {
          val activity = first as Activity
          // Only the first action is used. An empty list throws IndexOutOfBoundsException.
          @Suppress("UNCHECKED_CAST") val actions = second as ArrayList<AlertEntity.ActionBean>
          UrlUtils.handleUri(activity, actions[0].uri)
      }
      else -> {
          val activity = first as Activity?
          val listener = second as ConfirmDialog.DialogConfirmListener?
          // Ask a running live room to close before passing the confirmation on
          if (MyApplication.liveRoomShowing && activity != null) {
              val intent = Intent()
              intent.action = "com.topapp.exitlive"
              activity.sendBroadcast(intent)
          }
          // A null listener throws here, after the close broadcast has already been sent.
          listener!!.onConfirm(i)
      }
    }
  }
}
