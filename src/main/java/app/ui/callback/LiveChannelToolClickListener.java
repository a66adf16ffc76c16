/*
 * Click handler for the tool controls of the live channel fragment, chosen by the type set at
 * construction. It can close the end dialog, handle close, and send a type 2 chat message or open
 * the host panel. It can also ask the user to confirm hanging up, hide the tip, toggle the
 * speakerphone through the RTC engine, or open a recharge screen with the price and remaining
 * time. Fragment fields are read and written directly, so the views, dialogs and manager a branch
 * uses must exist on the fragment.
 */
package app.ui.callback;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.alroza.milsay.bean.LiveMsgEntity;
import com.alroza.milsay.ui.activity.LiveRoomActivity;
import com.alroza.milsay.ui.activity.RenewRechargeDialog;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;
import com.umeng.analytics.MobclickAgent;

import io.agora.rtc.RtcEngine;
import app.helper.LiveRoomSession;
import app.dialog.AlertDialogHelper;

public final class LiveChannelToolClickListener implements View.OnClickListener {

    public final int type;
    public final LiveChannelFragment fragment;

    public LiveChannelToolClickListener(LiveChannelFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View it) {
        switch (type) {
            case 0: {
                fragment.endDialog.dismiss();
                int defaultValue = LiveRoomActivity.DEFAULT_VALUE;
                LiveRoomActivity.ActivityHelper.notifyResumed(fragment.getActivity());
                return;
            }
            case 1: {
                int defaultValue = LiveChannelFragment.DEFAULT_VALUE;
                fragment.onCloseClicked();
                return;
            }
            case 2: {
                // Without the user's profile nothing happens, and that holds for hosts too.
                if (fragment.userInfo == null) return;

                if (!fragment.isHost) {
                    // A viewer builds a type 2 message from their own profile. It is added to the
                    // local list first, then sent through the live manager, then passed to
                    // onMessageSent.
                    LiveMsgEntity liveMsgEntity = new LiveMsgEntity();
                    liveMsgEntity.setType(2);
                    liveMsgEntity.setUid(fragment.userInfo.getRtm_uid());
                    liveMsgEntity.setIdentifier(fragment.identifier);
                    liveMsgEntity.setName(fragment.userInfo.getNickname());
                    fragment.addMessage(liveMsgEntity);
                    fragment.liveManager.sendMessage(liveMsgEntity);
                    fragment.onMessageSent(liveMsgEntity);
                } else {
                    fragment.hostPanel.show();
                }
                return;
            }
            case 3: {
                int defaultValue = LiveChannelFragment.DEFAULT_VALUE;
                // Confirming hands off to VoiceMarkDialogHandler, which holds the fragment.
                AlertDialogHelper.show(fragment.getActivity(),
                        "您确定要挂断此次语音？",
                        "确定",
                        new VoiceMarkDialogHandler(fragment),
                        null);
                return;
            }
            case 4: {
                fragment.tipLayout.setVisibility(View.GONE);
                return;
            }
            case 5: {
                boolean wasSpeakerOn = fragment.isSpeakerOn;
                fragment.isSpeakerOn = !wasSpeakerOn;
                RtcEngine rtcEngine = fragment.liveManager.rtcEngine;
                // Starting at -1 makes a missing engine count as a failure. The flag is then
                // restored and the toast shown, exactly as when the engine rejects the change.
                int enableSpeakerphone = -1;
                if (rtcEngine != null) {
                    enableSpeakerphone = rtcEngine.setEnableSpeakerphone(!wasSpeakerOn);
                }
                if (enableSpeakerphone < 0) {
                    fragment.isSpeakerOn ^= true;
                    fragment.liveManager.getClass();
                    LiveRoomSession.showToast("切换是否外放失败");
                } else {
                    // The button is redrawn only after the engine has accepted the change.
                    fragment.updateSpeakerButton();
                }
                return;
            }
            default:
            {
                int defaultValue = LiveChannelFragment.DEFAULT_VALUE;
                MobclickAgent.onEvent(fragment.getActivity(), "1_Live_warm_clicked");
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(), RenewRechargeDialog.class);
                // The price extra is added only on API 24 and above, where the android.icu
                // BigDecimal used here exists. On older versions the recharge screen gets no
                // price.
                if (Build.VERSION.SDK_INT >= 24) {
                    ApiCompat.noOp();
                    // The price in cents is divided by 100 as a double, so a price of 250
                    // becomes 2.5.
                    double doubleValue = NotificationHelper.newBigDecimal(fragment.price).doubleValue() / 100;
                    intent.putExtra("price", doubleValue);
                }

                // The remaining time is lmTime minus the time already used. For example, lmTime
                // 600, startTime 100 and currentTime 250 give 600 - 150 = 450.
                intent.putExtra("lm_time", fragment.lmTime - (fragment.currentTime - fragment.startTime));
                fragment.rechargeLauncher.launch(intent);
                return;
            }
        }
    }
}
