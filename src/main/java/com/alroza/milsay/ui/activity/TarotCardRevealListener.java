/*
 * Reveals the tarot card for the activity's current step when called. It hides the flip card,
 * writes name·position above the slot for step 0, 1 or 2 and loads the card image there, then
 * routes clicks on the slot's view to an option listener. After the third card it logs an
 * analytics event, opens TarotAskActivity with the reading, the anonymous flag and any typed
 * question, and finishes this screen. Each call that passes the bound check advances step by one.
 */
package com.alroza.milsay.ui.activity;

import com.bumptech.glide.Glide;
import android.animation.Animator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alroza.milsay.bean.TarotDetailResp;
import com.umeng.analytics.MobclickAgent;

public final class TarotCardRevealListener implements Animator.AnimatorListener {
    public final TarotDisabuseActivity activity;

    public final ImageView view;

    public TarotCardRevealListener(TarotDisabuseActivity tarotDisabuseActivity, ImageView imageView) {
        this.activity = tarotDisabuseActivity;
        this.view = imageView;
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
        TarotDisabuseActivity tarotDisabuseActivity = this.activity;
        // Once step has passed the last result index it returns without change; e.g. with 3
        // results steps 0 to 2 run and step 3 stops here.
        if (tarotDisabuseActivity.step > tarotDisabuseActivity.resp.getResult().size() - 1) {
            return;
        }
        tarotDisabuseActivity.autoPlay = true;
        tarotDisabuseActivity.binding.flipCard.setVisibility(View.GONE);
        // The hidden flip card's image is reset to a fixed drawable resource.
        tarotDisabuseActivity.binding.flipCard.setImageResource(2131231182);
        TarotDetailResp detail = (TarotDetailResp) tarotDisabuseActivity.resp.getResult().get(tarotDisabuseActivity.step);
        String title = detail.getName() + "·" + detail.getPositionName();
        String image = ((TarotDetailResp) tarotDisabuseActivity.resp.getResult().get(tarotDisabuseActivity.step)).getImage();
        // Steps other than 0, 1 and 2 fill no slot but still set the click listener and advance
        // step.
        int step = tarotDisabuseActivity.step;
        if (step != 0) {
            if (step != 1) {
                if (step == 2) {
                    tarotDisabuseActivity.binding.thirdCardTitle.setText(title);
                    tarotDisabuseActivity.binding.thirdCardTitle.setVisibility(View.VISIBLE);
                    // Glide loads are skipped on a destroyed activity, since Glide.with throws for
                    // one.
                    if (!tarotDisabuseActivity.isDestroyed()) {
                        Glide.with(tarotDisabuseActivity).load(image).into(tarotDisabuseActivity.binding.thirdCardImage);
                    }
                }
            } else {
                tarotDisabuseActivity.binding.secondCardTitle.setText(title);
                tarotDisabuseActivity.binding.secondCardTitle.setVisibility(View.VISIBLE);
                if (!tarotDisabuseActivity.isDestroyed()) {
                    Glide.with(tarotDisabuseActivity).load(image).into(tarotDisabuseActivity.binding.secondCardImage);
                }
            }
        } else {
            tarotDisabuseActivity.binding.firstCardTitle.setText(title);
            tarotDisabuseActivity.binding.firstCardTitle.setVisibility(View.VISIBLE);
            if (!tarotDisabuseActivity.isDestroyed()) {
                Glide.with(tarotDisabuseActivity).load(image).into(tarotDisabuseActivity.binding.firstCardImage);
            }
        }
        View view = this.view;
        // Clicks on the slot now go to an OptionClickListener given this listener, the view, the
        // title and kind 0.
        view.setOnClickListener(new OptionClickListener(this, view, title, 0));
        // Step 2 is the last card; the question is passed only when its trimmed text is not empty.
        if (tarotDisabuseActivity.step == 2) {
            MobclickAgent.onEvent(tarotDisabuseActivity, "Tarot_end_clicked");
            Intent intent = new Intent();
            intent.setClass(tarotDisabuseActivity, TarotAskActivity.class);
            intent.putExtra("is_anonymous", tarotDisabuseActivity.anonymous);
            intent.putExtra("tarotDisabuse", tarotDisabuseActivity.resp);
            if (!TextUtils.isEmpty(tarotDisabuseActivity.binding.questionInput.getText().toString().trim())) {
                intent.putExtra("content", tarotDisabuseActivity.binding.questionInput.getText().toString().trim());
            }
            tarotDisabuseActivity.startActivity(intent);
            tarotDisabuseActivity.finish();
        }
        // step moves past the card just shown, e.g. from 2 to 3, so the next flip reads the next
        // result.
        tarotDisabuseActivity.step++;
    }
}
