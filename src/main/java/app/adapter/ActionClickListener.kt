/*
 * Sends an item click to one of three actions, chosen by the integer kind: a diamond pick goes to
 * the diamond adapter's select listener, a payment method goes to the pay-method adapter's
 * listener, and anything else opens a page from a chat image view. The two untyped slots are cast
 * only when the click arrives, so they must match the kind. Kind 0 expects a diamond bean, then a
 * diamond adapter. Kind 1 expects a pay-method adapter, then a payment entity. Any other kind
 * expects a URL string, then the image view.
 */
package app.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import app.helper.UrlUtils
import com.alroza.milsay.R
import com.alroza.milsay.bean.DiamondEntity
import com.alroza.milsay.bean.PaymentEntity
import com.alroza.milsay.ui.widget.ImChatImageView

internal class ActionClickListener : View.OnClickListener {

    private var first: Any? = null
    private var second: Any? = null
    private var kind = 0
    private var value = 0

    constructor(first: Any, second: Any, value: Int, kind: Int) {
        this.first = first
        this.second = second
        this.value = value
        this.kind = kind
    }

    /**
     * Always sets kind 2, so clicks take the navigation branch. By click time the view must be
     * non-null and hosted by an Activity, since both are cast there.
     */
    constructor(jumpUrl: String, uid: Int, context: ImChatImageView?) {
        this.first = jumpUrl
        this.second = context
        this.value = uid
        this.kind = 2
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val bean: DiamondEntity.DiamondBean = first as (DiamondEntity.DiamondBean)
                val adapter: DiamondAdapter = second as DiamondAdapter
                // Nothing is reported when the bean has no num.
                bean.num?.let {
                    adapter.selectListener?.onSelect(it.toInt(), value)
                    return
                }
            }

            1 -> {
                val adapter = first as PayMethodAdapter
                val entity = second as PaymentEntity
                adapter.listener?.onItemSelected(entity.payType, value, entity.name)

            }

            else -> {
                val jumpUrl: String = first as (String)
                val context: ImChatImageView = second as ImChatImageView
                // Without a jump URL, open the user's homepage
                if (TextUtils.isEmpty(jumpUrl)) {
                    val params: HashMap<String, Any> =
                        HashMap<String, Any>()
                    params["uid"] = value
                    val encodeParams: String = UrlUtils.encodeParams(params)
                    UrlUtils.handleUri(
                        (context.context as Activity),
                         context.resources.getString(R.string.te_www) + "://homepage?intent=" + encodeParams
                    )
                } else {
                    UrlUtils.handleUri((context.context as Activity), jumpUrl)
                }
            }
        }

    }

}
