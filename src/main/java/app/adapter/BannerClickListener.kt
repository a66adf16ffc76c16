/*
 * Handles a tap on one home banner by logging an analytics event named after its position, then
 * passing the banner's uri to UrlUtils; a null banner or null uri skips those steps.
 */
package app.adapter

import android.view.View
import com.alroza.milsay.bean.HomeBannerEntity
import com.umeng.analytics.MobclickAgent
import app.helper.UrlUtils

class BannerClickListener(
    val banner: HomeBannerEntity.BannerBean?,
    val adapter: BannerImageAdapter2,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (banner != null) {
            // Positions start at zero, so the banner at position 0 logs "1_home_quiz_banner".
            MobclickAgent.onEvent(adapter.context, "${position + 1}_home_quiz_banner")

            val uri = banner.uri
            if (uri != null) {
                UrlUtils.handleUri(adapter.context, uri)
            }
        }
    }
}
