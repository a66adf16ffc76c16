/*
 * Handles the result of the gift screen. When that screen returns RESULT_OK with a serialized
 * LiveGiftBean, it builds a type 16 gift message from the bean's count, animation URL and image
 * URL. The message is stamped with the sender's avatar and name, added locally, sent through the
 * live room session and then displayed on the UI thread.
 */
package app.ui.callback;

import android.content.Intent;
import android.text.TextUtils;

import com.alroza.milsay.bean.LiveMsgEntity;
import com.alroza.milsay.ui.activity.liveGift.Model.LiveGiftBean;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

import app.net.callback.UserPrefs;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;

/**
 * 礼物页面返回结果处理
 */
public final class GiftResultHandler implements ActivityResultCallback {
    public final LiveChannelFragment fragment;

    public GiftResultHandler(LiveChannelFragment liveChannelFragment) {
        this.fragment = liveChannelFragment;
    }

    @Override
    public void onActivityResult(Object result) {
        LiveChannelFragment frag = this.fragment;
        ActivityResult a = (ActivityResult) result;

        // -1 is Activity.RESULT_OK; cancelled and other results are ignored.
        if (a.getResultCode() != -1) return;
        Intent intent = a.getData();
        if (intent == null) return;

        LiveGiftBean liveGiftBean = (LiveGiftBean) intent.getSerializableExtra("liveGiftBean");
        if (liveGiftBean == null) return;
        // Without a room session nothing is built, sent or shown.
        if (frag.liveRoomSession == null) return;

        LiveMsgEntity asMsg = new LiveMsgEntity();
        asMsg.setType(16);
        LiveMsgEntity.Gift gift = new LiveMsgEntity.Gift();
        gift.setGiftCnt(liveGiftBean.getCount());
        gift.setSvgUrl(liveGiftBean.getCartoon_url());
        gift.setGiftUrl(liveGiftBean.getImg());
        // Rejects incomplete gifts: both URLs must be non-empty and the count non-zero. For
        // example, a bean with count 0 sends nothing.
        if (TextUtils.isEmpty(gift.getGiftUrl()) || TextUtils.isEmpty(gift.getSvgUrl()) || gift.getGiftCnt() == 0) {
            return;
        }
        asMsg.setGift(gift);
        asMsg.setAvatar(frag.currentUser.getAvatar());
        // When the nickname is empty, the local RTM uid as text is used instead, so the message
        // always has a name.
        if (!TextUtils.isEmpty(frag.currentUser.getNickname())) {
            asMsg.setName(frag.currentUser.getNickname());
        } else {
            asMsg.setName(String.valueOf(UserPrefs.getRtmUid()));
        }
        // The target uid is set to the local user's RTM uid.
        asMsg.setTargetUid(UserPrefs.getRtmUid());
        frag.addLocalMessage(asMsg);
        frag.liveRoomSession.sendMessage(asMsg);
        frag.postToUi(new MessageRefreshTask(frag, asMsg, 0));
    }
}
