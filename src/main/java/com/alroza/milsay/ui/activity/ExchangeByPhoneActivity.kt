package com.alroza.milsay.ui.activity

import android.os.Bundle
import android.os.Message
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.EditorFormBinding
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import app.click.ClickDispatcher
import com.alroza.milsay.ui.activity.ClickDispatcher as ClickRelay
import app.click.WeakHandler
import app.net.callback.UserPrefs
import androidx.core.content.ContextCompat

class ExchangeByPhoneActivity : BaseAppcompatActivity() {
    lateinit var binding: EditorFormBinding
    var phoneMessage: String? = null
    var code: String? = null
    var handler: CountdownHandler? = null
    val countryCode = "86"
    /**
     * Seconds left before fourthText is enabled again. CountdownHandler decrements it once per
     * tick and resets it to 60 when it reaches zero.
     */
    var countdown = 60

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.surface_background_muted)
        val inflate = layoutInflater.inflate(
            R.layout.activity_exchange_by_phone, null, false
        )
        // A missing view throws with its resource name, so a layout that lacks one of these ids
        // fails at startup.
        val titleInput = inflate.findViewById<EditText>(R.id.title_input)
        if (titleInput == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflate.resources.getResourceName(R.id.title_input)
                )
            )
        }
        val contentInput = inflate.findViewById<EditText>(R.id.content_input)
        if (contentInput == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflate.resources.getResourceName(R.id.content_input)
                )
            )
        }
        val addImage = inflate.findViewById<ImageView>(R.id.add_image)
        if (addImage == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflate.resources.getResourceName(R.id.add_image)
                )
            )
        }
        val removeImage = inflate.findViewById<ImageView>(R.id.remove_image)
        if (removeImage == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflate.resources.getResourceName(R.id.remove_image)
                )
            )
        }
        val firstText = inflate.findViewById<TextView>(R.id.first_text)
        if (firstText == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflate.resources.getResourceName(R.id.first_text)
                )
            )
        }
        val secondText = inflate.findViewById<TextView>(R.id.second_text)
        if (secondText == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflate.resources.getResourceName(R.id.second_text)
                )
            )
        }
        val thirdText = inflate.findViewById<TextView>(R.id.third_text)
        if (thirdText == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflate.resources.getResourceName(R.id.third_text)
                )
            )
        }
        val fourthText = inflate.findViewById<TextView>(R.id.fourth_text)
        if (fourthText == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflate.resources.getResourceName(R.id.fourth_text)
                )
            )
        }
        // The root of activity_exchange_by_phone must be a LinearLayout or the cast throws.
        binding = EditorFormBinding(
            inflate as LinearLayout, titleInput,
            contentInput, addImage, removeImage, firstText,
            secondText, thirdText, fourthText
        )
        setContentView(inflate)
        val userInfo = UserPrefs.userAccountInfo
        val tellphoneStr = resources
                .getString(R.string.authentication_by_phone_tellphone_secondary_text)
        // The string resource takes the phone as its single format argument. The result is kept in
        // phoneMessage and shown in secondText.
        val tellphoneFormat = String.format(tellphoneStr, userInfo.phone)
        phoneMessage = tellphoneFormat
        binding.secondText.text = phoneMessage
        handler = CountdownHandler(this@ExchangeByPhoneActivity)
        // Shows the country code with a plus sign, e.g. +86.
        binding.firstText.text= "+${countryCode}"
        binding.addImage.setOnClickListener(ClickActionDispatcher(3, this@ExchangeByPhoneActivity))
        binding.removeImage.setOnClickListener(ClickDispatcher(1, this@ExchangeByPhoneActivity))
        binding.contentInput.addTextChangedListener(PhoneInputWatcher(this@ExchangeByPhoneActivity))
        binding.titleInput.addTextChangedListener(EmptyTextWatcher())
        binding.fourthText.setOnClickListener(ClickRelay(1, this@ExchangeByPhoneActivity))
        binding.thirdText.setOnClickListener(ClickDispatchListener(2, this@ExchangeByPhoneActivity))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending tick so the handler stops posting one-second updates after the
        // activity is destroyed.
        handler?.removeMessages(2)
    }

    override fun handleBack() {
        finish()
    }

    // Updates the resend button once per second until the countdown reaches zero, then resets it.
    class CountdownHandler(activity: ExchangeByPhoneActivity) : WeakHandler<ExchangeByPhoneActivity>(activity) {
        /**
         * Only what == 2 is handled. The view shows the value before it is decremented, so
         * starting from 60 the button reads 60s, 59s … 1s. The 61st tick, about 60 seconds after
         * the first, shows the action text instead.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 2) {
                // The activity is held weakly and is null once collected. In that case the tick is
                // dropped and no further message is scheduled.
                val activity = this.activity
                if (activity != null) {
                    val countdown = activity.countdown
                    val binding = activity.binding
                    binding.fourthText.isEnabled = countdown == 0
                    binding.fourthText.isSelected = if (countdown == 0) true else false
                    val text = if (countdown == 0)
                        activity.resources.getString(R.string.authentication_by_phone_action_secondary_text)
                    else "${countdown}s"
                    binding.fourthText.text = text
                    val color =
                        if (countdown == 0) ContextCompat.getColor(activity, R.color.text_accent)
                        else ContextCompat.getColor(activity, R.color.text_secondary)
                    binding.fourthText.setTextColor(color)
                   // At zero no new tick is posted and countdown goes back to 60 for the next run.
                   // Removing pending 2 messages also drops any other queued tick, so the button
                   // stays enabled.
                   if (activity.countdown == 0) {
                        activity.handler?.removeMessages(2)
                        activity.countdown = 60
                    } else {
                       val countdown1: Int = activity.countdown -1
                       activity.countdown = countdown1
                       activity.handler?.sendEmptyMessageDelayed(2, 1000L)
                    }
                }
            }
        }
    }
}
