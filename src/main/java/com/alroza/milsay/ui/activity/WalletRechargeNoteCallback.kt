/*
 * Fills WalletActivity's recharge note. The HTML note goes into both explain text views with links
 * made clickable, and an optional image tab is loaded with Glide and wired to AdClickListener.
 * Errors show a toast unless the activity is finishing. Any exception while filling the views is
 * caught and ignored, so a partly filled screen stays as it is.
 */
package com.alroza.milsay.ui.activity

import android.text.Html
import com.alroza.milsay.bean.WalletRechargeNoteBean
import com.bumptech.glide.Glide
import app.network.ApiException
import app.network.ApiObserver
import app.helper.UrlUtils

class WalletRechargeNoteCallback(
    private val walletActivity: WalletActivity
) : ApiObserver<Any>() {

    override fun onStart() {}

    override fun onException(exception: ApiException) {
        if (walletActivity.isFinishing) return
        walletActivity.showToast(exception.message)
    }

    override fun onSuccess(result: Any) {
        val bean = result as WalletRechargeNoteBean
        if (walletActivity.isFinishing) return

        try {
            walletActivity.binding.apply {
                tvExplain.text = Html.fromHtml(bean.note)
                UrlUtils.makeLinksClickable(walletActivity, tvExplain)

                tvNewExplain.text = Html.fromHtml(bean.note)
                UrlUtils.makeLinksClickable(walletActivity, tvNewExplain)

                if (bean.img_tab != null) {
                    val imgUrl = bean.img_tab.imgUrl ?: ""
                    // The suffix test uses a lower-cased copy, so "a.GIF" becomes "a.gif" and
                    // loads as an animated GIF. Glide still loads the original URL.
                    val lowerUrl = imgUrl.lowercase()

                    // A null imgUrl becomes "", fails the GIF test and takes the plain branch,
                    // which loads the null URL.
                    val requestBuilder = if (lowerUrl.endsWith(".gif")) {
                        Glide.with(walletActivity)
                            .asGif()
                            .load(bean.img_tab.imgUrl)
                    } else {
                        Glide.with(walletActivity)
                            .load(bean.img_tab.imgUrl)
                    }
                    requestBuilder.into(imgTab)

                    // The click listener is attached only when the image tab exists; otherwise
                    // imgTab keeps whatever listener it had.
                    imgTab.setOnClickListener(AdClickListener(walletActivity, 1, bean))
                }
            }
        } catch (e: Exception) {
        }
    }
}
