/*
 * Turns text into an underlined link whose click opens a second fixed document page in
 * InitWebViewActivity through the url extra. It behaves the same as DocumentLinkSpan except for
 * the address.
 */
package app.helper

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.alroza.milsay.ui.activity.InitWebViewActivity
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity

class PrivacyLinkSpan(val activity: RxAppCompatActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        if (activity.isFinishing)
            return
        val url = "https://m.docs-site.example/document/preview/93yzdx25"
        val intent = Intent()
        intent.setClass(activity, InitWebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // NO_USER_ACTION marks this launch as not user-initiated, so the current activity does not
        // receive onUserLeaveHint.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        activity.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(activity, 2131099795) //设置文字颜色
        ds.isUnderlineText = true  //设置下划线
    }
}
