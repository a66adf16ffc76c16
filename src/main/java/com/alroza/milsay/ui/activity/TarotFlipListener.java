/*
 * Chains the tarot card animations. When the animation it listens to ends, it spins the flip card
 * from 0 to 180 degrees about its Y axis over 600 ms at a steady rate. When that spin ends it
 * resets the rotation, loads the current step's card image onto the flip card and, 1200 ms later,
 * runs the reveal for that step through TarotCardRevealListener. A missing reading shows a toast
 * instead, and a step past the last result ends the chain.
 */
package com.alroza.milsay.ui.activity;

import com.bumptech.glide.Glide;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.animation.LinearInterpolator;

import com.alroza.milsay.bean.TarotDetailResp;
import com.alroza.milsay.bean.TarotDisabuseResp;

public final class TarotFlipListener implements Animator.AnimatorListener {
    public final TarotDisabuseActivity activity;

    public TarotFlipListener(TarotDisabuseActivity tarotDisabuseActivity) {
        this.activity = tarotDisabuseActivity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(this.activity.binding.flipCard, "rotationY", new float[]{0.0F, 180.0F});
        flipAnimator.setDuration(600L);
        // Mode 1 is RESTART; with no repeat count set the animator plays only once.
        flipAnimator.setRepeatMode(1);
        flipAnimator.setInterpolator(new LinearInterpolator());
        flipAnimator.start();
        // The listener is added after start(), which still works because the end event comes 600
        // ms later.
        flipAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                TarotDisabuseActivity tarotDisabuseActivity = TarotFlipListener.this.activity;
                TarotDisabuseResp resp = tarotDisabuseActivity.resp;
                // A null resp means no reading: a string resource is toasted and no image or
                // reveal follows.
                if (resp == null) {
                    tarotDisabuseActivity.showToast(tarotDisabuseActivity.getString(2131886552));
                    return;
                }
                if (tarotDisabuseActivity.step > resp.getResult().size() - 1) {
                    return;
                }
                // Rotation goes back to 0 so the loaded face image is not drawn mirrored at 180
                // degrees.
                tarotDisabuseActivity.binding.flipCard.setRotationY(0.0F);
                // The image comes from the same step index that the delayed reveal will use, since
                // step only changes inside that reveal.
                String image = ((TarotDetailResp) tarotDisabuseActivity.resp.getResult().get(tarotDisabuseActivity.step)).getImage();
                if (!tarotDisabuseActivity.isDestroyed()) {
                    Glide.with(tarotDisabuseActivity).load(image).into(tarotDisabuseActivity.binding.flipCard);
                }
                // Posts the next step, the card's reveal in the slot of its step
                // (TarotCardRevealListener), 1200 ms after the flip ends. It runs on the thread that
                // created this Handler.
                new Handler().postDelayed(() -> new TarotCardRevealListener(tarotDisabuseActivity,
                        tarotDisabuseActivity.step == 0 ? tarotDisabuseActivity.binding.firstCardImage
                                : tarotDisabuseActivity.step == 1 ? tarotDisabuseActivity.binding.secondCardImage
                                : tarotDisabuseActivity.binding.thirdCardImage).onAnimationEnd(null), 1200L);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
    }
}
