/*
 * Makes a run of text an underlined link whose click opens a fixed document page in
 * InitWebViewActivity, passing the page through the url extra.
 */
package app.helper

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.alroza.milsay.ui.activity.InitWebViewActivity
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity

// 点击后在内置网页中打开文档
class DocumentLinkSpan(val activity: RxAppCompatActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Does not start a new screen once the hosting activity is already finishing.
        if (activity.isFinishing)
            return
        val url =
            "https://m.docs-site.example/document/preview/oe7zea2a"
        val intent = Intent()
        intent.setClass(activity, InitWebViewActivity::class.java)
        intent.putExtra("url", url)
        // SINGLE_TOP reuses InitWebViewActivity if it is already on top, rather than stacking a
        // second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        activity.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(activity, 2131099795) //设置文字颜色
        ds.isUnderlineText = true  //设置下划线
    }
}
