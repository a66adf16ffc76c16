/*
 * Queues incoming gift beans and shows them one at a time as rows in a container, with at most
 * three rows at once. Each row shows the sender avatar, the gift image, the count and the
 * nickname, and the gift image plays a short pulse animation. A handler built on ElbeZoCallback
 * drives the flow: showNextGift polls the queue under the manager lock, while the callback's
 * message-2 loop prunes rows by the timestamp tag set here. When the queue is empty, showNextGift
 * reposts itself through scheduleDequeue, so once started the polling keeps going.
 * setupTransitionAnimators separately fills the LayoutTransition with slide, scale and rotation
 * animators.
 */
package app.elbezo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.Keyframe
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.helper.AppsFlyerHelper
import app.task.DelayedGiftTask
import com.alroza.milsay.R
import com.alroza.milsay.ui.activity.liveGift.Model.ElbeZoItemBean
import com.alroza.milsay.ui.widget.CircleImageView
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGAImageView
import java.util.LinkedList

class ElbeZoManager(viewGroup: LinearLayout) {

    /**
     * Pending gifts in arrival order. poll takes the head, and the queue size sets the dequeue
     * delay.
     */
    val queue: LinkedList<ElbeZoItemBean> = LinkedList<ElbeZoItemBean>()
    var currentView: View? = null
    val logTag = "ElbeZoManager"
    /**
     * The Handler is tied to the looper of the thread that constructs the manager, so showNextGift
     * and the pruning loop both run on that thread.
     */
    val handler = Handler(ElbeZoCallback(this@ElbeZoManager))
    fun scheduleDequeue() {
        // The wait shortens as the backlog grows: below 10 pending the next attempt waits 1000 ms,
        // and at 10 or more it waits 500 ms. For example, with 12 pending the wait is 500 ms.
        if (this.queue.size < 10) {
            this.handler.postDelayed({ showNextGift() }, 1000L)
        } else {
            this.handler.postDelayed({ showNextGift() }, 500L)
        }
    }

    val transition = LayoutTransition()
    /**
     * Picks which of the two fixed labels showNextGift writes into the row.
     */
    var sentToMe: Boolean = false

    val container: ViewGroup
    var svgaView: SVGAImageView? = null

    init {
        this.container = viewGroup
        // Inflated with no parent, so the view carries no layout params. showNextGift replaces it
        // with a fresh view for every gift.
        var view: View =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.animation_gift, null, false)
        this.currentView = view
    }

    fun showNextGift() {
        if (this.container.context == null) {
            return
        }
        // This lock is shared with the prune loop in ElbeZoCallback, so adding and removing
        // children never overlap.
        synchronized(this@ElbeZoManager) {
            // An empty queue does not stop the cycle: the method reposts itself after the
            // scheduleDequeue delay and keeps polling.
            if (this.queue.size == 0) {
                this.scheduleDequeue()
                return
            }
            // Keeps at most three rows. The oldest row, at index 0, is dropped before the new one
            // is added.
            if (this.container.childCount == 3) {
                this.container.removeViewAt(0)
            }
            val bean: ElbeZoItemBean? = this.queue.poll()
            if (bean != null) {
                this.currentView =
                    LayoutInflater.from(this.container.context).inflate(R.layout.animation_gift, null, false)
                val tvGiftName = this.currentView?.findViewById<TextView>(R.id.tv_send_gift_user_name)
                val tvGiftNum = this.currentView?.findViewById<TextView>(R.id.tv_gift_num)
                val tvUserNickName = this.currentView?.findViewById<TextView>(R.id.tv_gift_nickname)
                val ivSendUserAvatar = this.currentView?.findViewById<CircleImageView>(R.id.iv_gift_avatar)
                val ivGiftImg = this.currentView?.findViewById<ImageView>(R.id.iv_gift)
                if (this.currentView != null) {
                    if (this.sentToMe) {
                        tvGiftName?.setText("送给您")
                    } else {
                        tvGiftName?.setText("送给主播")
                    }

                    // ElbeZoCallback's pruning loop parses this timestamp with
                    // toString().toLong(), so every row added to the container needs a tag in this
                    // form.
                    this.currentView!!.tag = System.currentTimeMillis()
                    if (ivSendUserAvatar != null) {
                        Glide.with(this.container.context).load(bean.liveUserInfo.avatar).dontAnimate().centerCrop().into(
                            ivSendUserAvatar
                        )
                    }
                    if (ivGiftImg != null) {
                        Glide.with(this.container.context).load(bean.liveGiftBean.img)
                            .centerCrop().dontAnimate().into(ivGiftImg)
                    }
                    tvGiftNum?.setText("" + bean.liveGiftBean.count)
                    tvUserNickName?.setText(bean.liveUserInfo.nickname)
                    this.container.addView(this.currentView)
                    // The gift image scales 1.0 to 1.2 and back to 1.0 while rotating through
                    // -15°, 0°, 15° and 0°, all over 500 ms.
                    val ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(
                        ivGiftImg,
                        PropertyValuesHolder.ofFloat("scaleX", *floatArrayOf(1.0f, 1.2f, 1.0f)),
                        PropertyValuesHolder.ofFloat(
                            "scaleY",
                            *floatArrayOf(1.0f, 1.2f, 1.0f)
                        ),
                        PropertyValuesHolder.ofFloat(
                            "rotation",
                            *floatArrayOf(-15.0f, 0.0f, 15.0f, 0.0f)
                        )
                    ).setDuration(500)
                    ofPropertyValuesHolder.start()
                }


                try {
                    // Only the catch branch schedules the next showNextGift here. When the post
                    // succeeds, moving on is left to the DelayedGiftTask built with this manager,
                    // 6 and the bean.
                    handler.postDelayed(DelayedGiftTask(this, 6, bean), 1000)
                } catch (ex: Exception) {
                    Log.e(this.logTag, "" + ex)
                    this.scheduleDequeue()
                }
            }
        }
    }

    /**
     * LayoutTransition clones each animator, retargets it to the child being laid out, and fills
     * the left/top/right/bottom values from that child's old and new bounds. The lint suppression
     * covers properties that the manager type itself does not have.
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun setupTransitionAnimators() {
        val propertyLeft = PropertyValuesHolder.ofInt(
            "left",
            *intArrayOf(0, 1)
        )
        val propertyTop = PropertyValuesHolder.ofInt(
            "top",
            *intArrayOf(0, 1)
        )
        val propertyRight = PropertyValuesHolder.ofInt(
            "right",
            *intArrayOf(0, 1)
        )
        val propertyBottom = PropertyValuesHolder.ofInt(
            "bottom",
            *intArrayOf(0, 1)
        )

        // CHANGE_APPEARING: 缩放动画
        val changeAppearingAnimator: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            propertyLeft, propertyTop, propertyRight, propertyBottom,
            PropertyValuesHolder.ofFloat("scaleX", *floatArrayOf(1.0f, 0.0f, 1.0f)),
            PropertyValuesHolder.ofFloat("scaleY", *floatArrayOf(1.0f, 0.0f, 1.0f))
        ).setDuration(transition.getDuration(LayoutTransition.CHANGE_APPEARING))
        transition.setAnimator(LayoutTransition.CHANGE_APPEARING, changeAppearingAnimator)
        // Scale dips from 1 to 0 and back to 1 while the bounds move. The listener resets scale to
        // 1 at the end, so a cancelled run leaves no shrunken row.
        changeAppearingAnimator.addListener(ScaleResetListener())

        // CHANGE_DISAPPEARING: 旋转动画
        val changeDisappearingAnimator: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            propertyLeft, propertyTop, propertyRight, propertyBottom,
            PropertyValuesHolder.ofKeyframe(
                "rotation",
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.9999f, 360f),
                Keyframe.ofFloat(1f, 0f)
            )
        ).setDuration(transition.getDuration(LayoutTransition.CHANGE_DISAPPEARING))
        // The keyframes turn the view from 0° to 360° up to fraction 0.9999, then snap to 0° at
        // the very end. The listener sets rotation to 0 again when the animation ends.
        changeDisappearingAnimator.addListener(RotationResetListener())

        //获取每次显示的View
        currentView =
            LayoutInflater.from(container.context).inflate(R.layout.animation_gift, null, false);
        // APPEARING: 从左侧滑入动画
        val screenWidth: Int = currentView?.getLayoutParams()?.width
            ?: AppsFlyerHelper.dpToPx(250.toFloat())
        // screenWidth comes from the freshly inflated view's layout params, which are absent after
        // an inflate with no parent, so it usually falls back to 250dp via dpToPx. Entering rows
        // start that far to the left and slide to 0; for example, with a width of 750 they start
        // at -750 px.
        val appearingAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
            null,
            "translationX",
            *floatArrayOf(-screenWidth.toFloat(), 0f)
        ).setDuration(transition.getDuration(LayoutTransition.APPEARING))

        PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
        PropertyValuesHolder.ofFloat("translationX", -screenWidth.toFloat(), 0f)
        transition.setAnimator(LayoutTransition.APPEARING, appearingAnimator)
        appearingAnimator.addListener(SlideInListener())

        // DISAPPEARING: 向右侧滑出动画
        val disappearingAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(null, "translationX", 0f, screenWidth.toFloat())
                .setDuration(transition.getDuration(LayoutTransition.DISAPPEARING))
        // Leaving rows slide right by screenWidth and slow down as they go.
        disappearingAnimator.setInterpolator(DecelerateInterpolator())
        transition.setAnimator(LayoutTransition.DISAPPEARING, disappearingAnimator)
        disappearingAnimator.addListener(SlideOutListener())
    }

    /**
     * Assumes the animator's target is a View, which holds once LayoutTransition has retargeted
     * the clone to a child.
     */
    class ScaleResetListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            val animator: ObjectAnimator = animation as ObjectAnimator
            val view: View = animator.getTarget() as View
            view.setScaleX(1.0f)
            view.setScaleY(1.0f)
        }
    }

    class RotationResetListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            val animator: ObjectAnimator = animation as ObjectAnimator
            val view: View = animator.getTarget() as View
            view.setRotation(0f)
        }
    }

    class SlideInListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
        }
    }

    class SlideOutListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
        }
    }
}
