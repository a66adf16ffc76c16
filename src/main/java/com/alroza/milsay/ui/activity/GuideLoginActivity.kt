/*
 * Shows a login guide screen with a three-image banner and four click listeners. While UserPrefs
 * reports the privacy terms as not accepted, it also shows a bottom popup whose message carries
 * two link spans. onCreate builds the layout and wires the listeners. The popup is built later in
 * onWindowFocusChanged, stored in privacyPopup so it is not shown twice, and dismissed in
 * onDestroy.
 */
package com.alroza.milsay.ui.activity

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import app.adapter.MultiActionClickListener
import app.click.ClickDispatcher
import com.alroza.milsay.ui.activity.ClickDispatcher as ActivityActionListener
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import androidx.core.content.ContextCompat
import app.ui.binding.GuideLoginBinding
import app.helper.DocumentLinkSpan
import app.helper.IntCache
import app.helper.PrivacyLinkSpan
import app.helper.AppsFlyerHelper as ScreenUtils
import app.helper.WindowUtils
import app.net.callback.UserPrefs

class GuideLoginActivity : BaseAppcompatActivity() {

    companion object {
        const val ZERO_VALUE = 0
    }

    lateinit var binding: GuideLoginBinding
    /**
     * Holds the banner's drawable ids; onCreate fills it with three mipmap ids before building the
     * adapter from it.
     */
    val bannerImageIds = ArrayList<Int>()
    /**
     * Kept so later focus callbacks can see that a popup is already up, and so onDestroy can
     * dismiss it.
     */
    private var privacyPopup: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setupWindow(this)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.status_bar_default)
        binding = GuideLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // banner keeps a 305:430 width-to-height ratio
        val heightBanner = ScreenUtils.getScreenWidth(this) * 430 / 305
        // Multiplication comes before the integer division, so a 1080 px wide screen gives 1080 *
        // 430 / 305 = 1522 px after truncation.
        binding.banner.layoutParams.height = heightBanner

        bannerImageIds.add(R.mipmap.bg_login_1)
        bannerImageIds.add(R.mipmap.bg_login_2)
        bannerImageIds.add(R.mipmap.bg_login_3)
        val bannerAdapter = ImageBannerAdapter(bannerImageIds)
        binding.banner.setAdapter(bannerAdapter).addBannerLifecycleObserver(this)

        binding.loginButton.setOnClickListener(ClickActionDispatcher(4, this))
        binding.agreeButton.setOnClickListener(ClickDispatcher(2, this))
        binding.closeButton.setOnClickListener(ActivityActionListener(3, this))
        binding.guestButton.setOnClickListener(ClickDispatchListener(4, this))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The popup is shown here rather than in onCreate because PopupWindow needs an attached
        // window token. This runs on every focus gain while the privacy flag is still unset and
        // no popup is already showing.
        if (UserPrefs.isPrivacyNotAccepted() && hasFocus && privacyPopup?.isShowing != true) {
            val cache: HashMap<String, Int> = IntCache.cache
            if (!this.isFinishing && !isDestroyed) {
                val dialogView = View.inflate(this, R.layout.dialog_adolescent, null)
                // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout values, so the popup
                // fills the screen width and is as tall as its content.
                val popupWindow = PopupWindow(dialogView, -1, -2)
                // Not focusable, so the popup does not take input focus away from the activity
                // window.
                popupWindow.isFocusable = false
                popupWindow.showAtLocation(dialogView, Gravity.BOTTOM, 0, 0)
                privacyPopup = popupWindow

                val messageText = dialogView.findViewById<TextView>(R.id.message_text)
                val confirmText = dialogView.findViewById<TextView>(R.id.text_yes)
                val deadButton = dialogView.findViewById<TextView>(R.id.dead_button)

                val textString = resources.getString(R.string.str_dialog_kaffer)
                val userAgreement = resources.getString(R.string.str_kaffe_userAgreement)
                val privacyPolicy = resources.getString(R.string.str_kaffe_privacyPolicy)

                // Message layout is text, agreement, a one-character separator, then policy. With
                // lengths 10, 4 and 6, the first span covers [10, 14), the separator sits at 14
                // and the second span covers [15, 21) of 21 characters.
                val textBuilder = SpannableString(textString + userAgreement + "\u3001" + privacyPolicy)
                val recommendTrendsLinkSpan = DocumentLinkSpan(this)
                textBuilder.setSpan(
                    recommendTrendsLinkSpan,
                    textString.length, textString.length + userAgreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val privacyPolicyLinkSpan = PrivacyLinkSpan(this)
                // The +1 skips the separator, so this span starts exactly at privacyPolicy and
                // ends at the end of the string.
                textBuilder.setSpan(
                    privacyPolicyLinkSpan,
                    textString.length + userAgreement.length + 1, textString.length + userAgreement.length + 1 + privacyPolicy.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                messageText.text = textBuilder
                // A transparent highlight stops a tapped link from being tinted.
                messageText.highlightColor = ContextCompat.getColor(this, R.color.color_100_transparent)
                // Without LinkMovementMethod, touches on the TextView are not routed to the
                // clickable spans set above.
                messageText.movementMethod = LinkMovementMethod.getInstance()

                confirmText.setOnClickListener(ClickActionDispatcher(24, this))
                deadButton.setOnClickListener(MultiActionClickListener(popupWindow, 12, this))
            }
        }
    }

    override fun onDestroy() {
        // Dismissing before super.onDestroy keeps the popup window from outliving the activity
        // window it was shown on.
        privacyPopup?.dismiss()
        privacyPopup = null
        super.onDestroy()
    }

    override fun handleBack() {
        finish()
    }
}
