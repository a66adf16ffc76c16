/*
 * Shows a dialog that cannot be cancelled, with two lines of text holding tappable ranges. Each
 * range opens WebBrowserActivity with a fixed document address. The host activity comes in through
 * the second constructor and is read both when the dialog is built and later when a link is
 * tapped. setupViews builds everything, and only when that host is present and not finishing. It
 * appends styled text to tvRead and tvRead2 and hands the close and refuse clicks to listener
 * objects.
 */
package com.alroza.milsay.ui.widget

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.adapter.LiveChannelMenuAction
import app.adapter.LiveChannelToolAction
import com.alroza.milsay.MyApplication
import com.alroza.milsay.R
import com.alroza.milsay.ui.activity.WebBrowserActivity

class QAServiceDialog : NewBaseFragmentDialog {

    /**
     * Set only by the second constructor. When it is null, as after the empty constructor,
     * setupViews builds nothing and the link handlers start no activity.
     */
    private var activity: Activity? = null

    constructor() : super()

    constructor(activity: FragmentActivity) : super() {
        this.activity = activity
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_qa_service
    }

    override fun setupViews(view: View) {
        val activity = activity
        // With a missing or finishing host, the whole setup is skipped and the layout stays as
        // inflated.
        if (activity != null && !activity.isFinishing) {
            isCancelable = false
            val tvRead = view.findViewById<TextView>(R.id.tvRead)
            val agreementText: String =
                MyApplication.instance.getString(R.string.agreement)
            val agreeSpannableString = SpannableString(agreementText)
            // This span does not override updateDrawState, so its range keeps ClickableSpan's
            // default link colour and underline.
            val agreeClickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Every span builds the same kind of intent. It sets an explicit
                    // WebBrowserActivity target only when the host exists, adds a "url" extra, and
                    // sets "forceClose" to true. SINGLE_TOP reuses a browser already on top of the
                    // task, and NO_USER_ACTION keeps onUserLeaveHint from firing in the current
                    // activity.
                    val intent = Intent()
                    val hostActivity = this@QAServiceDialog.activity
                    if (hostActivity != null) {
                        intent.setClass(hostActivity, WebBrowserActivity::class.java)
                    }
                    intent.putExtra("url", "https://m.docs.example/document/preview/oe7zea2a")
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    intent.putExtra("forceClose", true)
                    this@QAServiceDialog.activity?.startActivity(intent)
                }
            }
            // The clickable range runs from character 24 to four characters before the end. The
            // agreement string must therefore be at least 28 characters long, or setSpan throws
            // IndexOutOfBoundsException.
            agreeSpannableString.setSpan(
                agreeClickableSpan,
                24,
                agreementText.length - 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvRead.append(agreeSpannableString)
            // The highlight is fully transparent, so tapping a link shows no coloured selection
            // box.
            tvRead.highlightColor = Color.parseColor("#00FFFFFF")
            // Without LinkMovementMethod, the TextView does not route touches to its ClickableSpan
            // objects.
            tvRead.movementMethod = LinkMovementMethod.getInstance()
            val tvRead2 = view.findViewById<TextView>(R.id.tvRead2)
            val tvRefuse = view.findViewById<TextView>(R.id.tvRefuse)
            val ivClose = view.findViewById<ImageView>(R.id.ivClose)

            val readText0: String =
                MyApplication.instance.getString(R.string.read_0)
            val readText1: String =
                MyApplication.instance.getString(R.string.read_1)
            val readText2: String =
                MyApplication.instance.getString(R.string.read_2)
            val readText3: String =
                MyApplication.instance.getString(R.string.read_3)
            // The span offsets below depend on this exact order and on each separator "、" being a
            // single character.
            val read2SpannableString =
                SpannableString("$readText0$readText1、$readText2、$readText3")
            val clickableSpan1: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent()
                    val hostActivity = this@QAServiceDialog.activity
                    if (hostActivity != null) {
                        intent.setClass(hostActivity, WebBrowserActivity::class.java)
                    }
                    intent.putExtra("url", "https://m.docs.example/document/preview/582x3b29")
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    intent.putExtra("forceClose", true)
                    this@QAServiceDialog.activity?.startActivity(intent)
                }

                // The link colour is read from the host activity and drawn underlined, and it is
                // applied again every time the span is drawn.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    val hostActivity = this@QAServiceDialog.activity
                    val color = if (hostActivity == null) null else ContextCompat.getColor(hostActivity, R.color.text_blue)
                    ds.color = color!!
                    ds.isUnderlineText = true
                }
            }
            // The first span covers readText1 alone. If the parts have lengths 5, 4, 3 and 6, this
            // range is [5, 9).
            read2SpannableString.setSpan(
                clickableSpan1,
                readText0.length,
                readText0.length + readText1.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val clickableSpan2: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent()
                    val hostActivity = this@QAServiceDialog.activity
                    if (hostActivity != null) {
                        intent.setClass(hostActivity, WebBrowserActivity::class.java)
                    }
                    intent.putExtra("url", "https://m.docs.example/document/preview/4lrov62p")
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    intent.putExtra("forceClose", true)
                    this@QAServiceDialog.activity?.startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    val hostActivity = this@QAServiceDialog.activity
                    val color = if (hostActivity == null) null else ContextCompat.getColor(hostActivity, R.color.text_blue)
                    ds.color = color!!
                    ds.isUnderlineText = true
                }
            }
            // The +1 skips the separator before readText2. With the same lengths 5, 4, 3 and 6,
            // this gives [10, 13).
            read2SpannableString.setSpan(
                clickableSpan2,
                readText0.length + readText1.length + 1,
                readText0.length + readText1.length + 1 + readText2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val clickableSpan3: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent()
                    val hostActivity = this@QAServiceDialog.activity
                    if (hostActivity != null) {
                        intent.setClass(hostActivity, WebBrowserActivity::class.java)
                    }
                    intent.putExtra("url", "https://m.docs.example/document/preview/ny203y2v")
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    intent.putExtra("forceClose", true)
                    this@QAServiceDialog.activity?.startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    val hostActivity = this@QAServiceDialog.activity
                    val color = if (hostActivity == null) null else ContextCompat.getColor(hostActivity, R.color.text_blue)
                    ds.color = color!!
                    ds.isUnderlineText = true
                }
            }
            // Two separators are skipped here. With lengths 5, 4, 3 and 6 the range is [14, 20),
            // and its end equals the full string length of 20.
            read2SpannableString.setSpan(
                clickableSpan3,
                readText0.length + readText1.length + 1 + readText2.length + 1,
                readText0.length + readText1.length + 1 + readText2.length + 1 + readText3.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvRead2.append(read2SpannableString)
            tvRead2.highlightColor = Color.parseColor("#00FFFFFF")
            tvRead2.movementMethod = LinkMovementMethod.getInstance()
            // The close icon and the refuse text take their click handling from these listener
            // classes, which are built with the shown views and, for the refuse text, this dialog.
            ivClose.setOnClickListener(LiveChannelMenuAction(ivClose, 8, tvRefuse))
            tvRefuse.setOnClickListener(LiveChannelToolAction(tvRefuse, 7, this))
        }
    }

}
