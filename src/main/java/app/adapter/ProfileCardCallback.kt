/*
 * Builds a chat card from a fetched profile when the request succeeds. A new NewImChatCardView is
 * filled with the avatar, nickname and intro, given a click listener, aligned by the adapter and
 * appended to the container. Failures are ignored, so no card appears.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alroza.milsay.R
import com.alroza.milsay.bean.ProfileEntity
import com.alroza.milsay.ui.activity.AdClickListener
import com.alroza.milsay.ui.widget.NewImChatCardView
import com.bumptech.glide.Glide
import com.luck.picture.lib.utils.ActivityCompatHelper

import app.network.ApiException
import app.network.ApiObserver

class ProfileCardCallback(
    private val host: ChatMessageAdapter,
    private val isSelf: Boolean,
    private val container: ConstraintLayout
) : ApiObserver<ProfileEntity>() {
    override fun onSuccess(response: ProfileEntity) {
        val cardView = NewImChatCardView(host.activity)
        // The card's first child holds the cover, title and intro views; any lookup may give null,
        // and a missing view is just skipped.
        val view = cardView.getChildAt(0)
        val messageCover: ImageView? = view?.findViewById(R.id.messageCover)
        val messageTitle: TextView? = view?.findViewById(R.id.messageTitle)
        val messageIntro: TextView? = view?.findViewById(R.id.messageIntro)
        if (messageCover != null) {
            val context = cardView.context
            // The Glide load runs only when the helper accepts the card's context.
            if (ActivityCompatHelper.assertValidRequest(context)) {
                Glide.with(context).load(response.avatar).into(messageCover)
            }
        }
        if (messageTitle != null) {
            messageTitle.text = response.nickName
        }
        if (messageIntro != null) {
            messageIntro.text = response.intro
        }
        view?.setOnClickListener(
            AdClickListener(response, 13, cardView)
        )
        // Alignment runs before addView, so the card enters the container already placed for the
        // side given by isSelf.
        host.alignByDirection(cardView, isSelf)
        container.addView(cardView)
    }

    /**
     * An error adds no card and is not reported.
     */
    override fun onException(e: ApiException) {
        //ignore
    }

    override fun onStart() {}

}
