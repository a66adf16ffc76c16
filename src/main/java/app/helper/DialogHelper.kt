/*
 * Builds two full-width, non-cancelable dialogs from layouts and hands their button clicks to
 * listener classes that receive the dialog and a numeric code. The rating dialog dismisses itself
 * from its close and cancel buttons and passes submit to the BackPressCallback. The warning dialog
 * passes both of its buttons to the PaymentCallback and logs an analytics event each time it is
 * built.
 */
package app.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.adapter.LiveChannelMenuAction
import app.adapter.MultiActionClickListener
import app.callback.BackPressCallback
import app.callback.PaymentCallback
import com.alroza.milsay.R
import com.alroza.milsay.ui.activity.ClickDispatcher2
import com.alroza.milsay.ui.widget.ColoredRatingBar
import com.umeng.analytics.MobclickAgent

object DialogHelper {
    /**
     * 反馈
     */
    @SuppressLint("InflateParams")
    @JvmStatic
    fun showRatingDialog(context: Activity, listener: BackPressCallback) {
        val dialog = Dialog(context, R.style.dialog_notitle_frame)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_rating, null)
        dialog.setContentView(view)


        // Full width, with height fitting the content. Because back presses and outside taps
        // cannot cancel the dialog, the buttons below are the only way to close it.
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.setCancelable(false)

        val closeDialog = view.findViewById<ImageView>(R.id.close)
        val ratingBar = view.findViewById<ColoredRatingBar>(R.id.ratingbar)
        val submit = view.findViewById<TextView>(R.id.comment)
        val btnCancel = view.findViewById<TextView>(R.id.cancel)

        ratingBar.setIndicator(true)
        closeDialog.setOnClickListener {
            dialog.dismiss()
        }

        // Submit does not dismiss here; LiveChannelMenuAction receives the listener, code 9 and
        // the dialog.
        submit.setOnClickListener(LiveChannelMenuAction(listener, 9, dialog))

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    @SuppressLint("InflateParams")
    @JvmStatic
    fun showWarmDialog(context: Activity, orderBalance: Int, msg: String, listener: PaymentCallback) {
        // A finishing activity gets no dialog and no analytics event.
        if (context.isFinishing) {
            return
        }

        val dialog = Dialog(context, R.style.dialog_notitle_frame)
        val view = LayoutInflater.from(context).inflate(R.layout.orderwarm_dialog_layout, null)
        dialog.setContentView(view)


        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // The window does not take input focus, so key input stays with the window behind it.
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        dialog.setCancelable(false)

        val rlSecond = view.findViewById<LinearLayout>(R.id.rl_secondsWarm)
        val textMsg = view.findViewById<TextView>(R.id.txt_warmMsg)
        val confirm = view.findViewById<TextView>(R.id.confirm)
        val txtSecond = view.findViewById<TextView>(R.id.txt_second)


        MobclickAgent.onEvent(context, "1_order_warm_show")


        // -1 means there is no balance to show: the seconds row is hidden and the message text is
        // msg, or the default string resource when msg is empty. Any other value, including 0,
        // shows the seconds row and leaves the message text as the layout sets it.
        if (orderBalance == -1) {
            rlSecond.visibility = View.GONE
            if (TextUtils.isEmpty(msg)) {
                textMsg.text = context.resources.getString(R.string.bloc_audio_chat_warm)
            } else {
                textMsg.text = msg
            }
        } else {
            rlSecond.visibility = View.VISIBLE
            txtSecond.text = orderBalance.toString()
        }

        val closeDialog = view.findViewById<ImageView>(R.id.close)
        // The close button goes to ClickDispatcher2 with code 13 and the confirm button to
        // MultiActionClickListener with code 11; both get the dialog and the PaymentCallback.
        closeDialog.setOnClickListener(ClickDispatcher2(dialog, 13, listener))

        confirm.setOnClickListener(MultiActionClickListener(dialog, 11, listener))

        if (!dialog.isShowing) {
            dialog.show()
        }
    }
}
