/*
 * Chains message animations. When one finishes, it clears the fragment's animating flag and starts
 * the next queued message, or hides the view once the queue is empty. The queue and the view are
 * passed in at construction, and the same list is read on every end event.
 */
package app.ui.callback;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;

import com.alroza.milsay.bean.LiveMsgEntity;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

import java.util.LinkedList;

/**
 * Animator.AnimatorListener - 消息队列动画结束后播放下一条消息
 */
public final class MessageQueueAnimListener implements Animator.AnimatorListener {
    public final LiveChannelFragment fragment;
    public final LinkedList messageQueue;
    public final View view;

    public MessageQueueAnimListener(LiveChannelFragment fragment, LinkedList list, View view) {
        this.fragment = fragment;
        this.messageQueue = list;
        this.view = view;
    }
    
    @Override
    public void onAnimationStart(@NonNull Animator animation) {
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        LiveChannelFragment frag = this.fragment;
        // The flag is cleared first, so it is already false when playMessageAnimation is called.
        frag.isMessageAnimating = false;
        LinkedList list = this.messageQueue;
        if (!list.isEmpty()) {
            // Items leave the queue in first-in, first-out order, and each removed item is played
            // once.
            frag.playMessageAnimation((LiveMsgEntity) list.removeFirst());
        } else {
            this.view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(@NonNull Animator animation) {
    }

    @Override
    public void onAnimationRepeat(@NonNull Animator animation) {
    }
}
