/*
 * Opens its url via UrlUtils.handleUri on click and styles the spanned text with an underline and
 * a color resource.
 */
package app.span

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.helper.UrlUtils

// 点击后按应用内链接规则打开该网址
class UrlClickSpan(val url: String, val activity: Activity) : ClickableSpan() {

    override fun onClick(widget: View) {
        // A finishing activity gets no click handling.
        if (activity.isFinishing)
            return
        UrlUtils.handleUri(activity, url)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The default link styling is applied first, and the lines below then override its color.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(activity, 2131099795) //设置文字颜色
        ds.isUnderlineText = true  //设置下划线
    }
}
