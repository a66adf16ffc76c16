/*
 * Click handler for DiceGameActivity whose mode picks the action: mode 0 closes the activity, and
 * any other mode builds a new forum post from the screen. The post is stored on the activity's
 * forum field with type 2, the activity's tagPrefix, not anonymous, the trimmed input text and the
 * images of the current dice detail. When the post has no circle id, the circle tagged "shaizi" is
 * requested and DiceSubmitCallback carries on with the activity.
 */
package com.alroza.milsay.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.alroza.milsay.bean.ForumEntity;
import com.umeng.analytics.MobclickAgent;

import app.network.ApiClient;
import app.network.RxActivityTransformer;

public final class DiceGameClickListener implements View.OnClickListener {
    public final int mode;
    public final DiceGameActivity activity;

    public DiceGameClickListener(DiceGameActivity diceGameActivity, int i) {
        this.mode = i;
        this.activity = diceGameActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int i3 = DiceGameActivity.DEFAULT_ARG;
                this.activity.finish();
                break;
            default:
                int i4 = DiceGameActivity.DEFAULT_ARG;
                this.activity.getClass();
                // An analytics event is logged through Umeng before the post is built.
                MobclickAgent.onEvent(this.activity, "Astro_help_clicked");
                DiceGameActivity diceGameActivity = this.activity;
                // A fresh ForumEntity replaces the earlier one on every click, so values from a
                // previous attempt do not carry over.
                diceGameActivity.forum = new ForumEntity();
                ForumEntity forumEntity = this.activity.forum;
                forumEntity.setType(2);
                this.activity.forum.setR(this.activity.tagPrefix);
                this.activity.forum.setIs_anonymous(0);
                ForumEntity forumEntity2 = this.activity.forum;
                String obj = this.activity.binding.inputEdit.getText().toString();
                // Trimming strips leading and trailing whitespace, e.g. "  six  " is stored as
                // "six".
                forumEntity2.setContent(obj == null ? null : obj.trim());
                this.activity.forum.setImages(this.activity.diceDetail.getImages());
                // When a circle id is already set, this click ends here without a request.
                if (TextUtils.isEmpty(this.activity.forum.getCircle_id())) {
                    DiceGameActivity diceGameActivity2 = this.activity;
                    new ApiClient(null).api.getCircleByTag("shaizi").compose(new RxActivityTransformer<>(diceGameActivity2)).subscribe(new DiceSubmitCallback(this.activity));
                    break;
                }
                break;
        }
    }
}
