/*
 * Click handler for the menu controls of the live channel fragment, with the constructor's type
 * choosing the action. The actions open the input panel, show the anchor's profile through the RTM
 * client and launch the gift screen. They also close the more, close and pay-hint dialogs, and
 * open a magic voice dialog that is created once and cached on the fragment. Screens start through
 * launchers held by the fragment, so their results come back to it.
 */
package app.ui.callback;

import android.content.Intent;
import android.view.View;

import app.adapter.LiveChannelRtmClient;
import com.alroza.milsay.ui.activity.LiveRoomActivity;
import com.alroza.milsay.ui.activity.liveGift.View.LiveGiftBottomActivity;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;
import com.alroza.milsay.ui.widget.LiveMagicVoieDialog;

public final class LiveChannelMenuClickListener implements View.OnClickListener {

    public final int type;
    public final LiveChannelFragment fragment;

    public LiveChannelMenuClickListener(LiveChannelFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View it) {
        switch (type) {
            case 0: {
                fragment.inputPanel.open();
                return;
            }
            case 1: {
                LiveChannelRtmClient liveChannelRtmClient = fragment.rtmClient;
                // Both the RTM client and the anchor profile must be present; otherwise the click
                // does nothing.
                if (liveChannelRtmClient != null && fragment.anchorInfo != null) {
                    liveChannelRtmClient.showUserInfo(fragment.anchorInfo.getRtm_uid(), true);
                    return;
                }
                return;
            }
            case 2: {
                int defaultValue = LiveChannelFragment.DEFAULT_VALUE;
                // A missing or finishing activity cannot host a new screen, so the click is
                // dropped.
                if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(), LiveGiftBottomActivity.class);
                // The gift screen gets the fragment's gift extra under key "r" and the live
                // entity, both read at click time.
                intent.putExtra("r", fragment.giftExtra);
                intent.putExtra("liveEntity", fragment.liveEntity);
                fragment.giftLauncher.launch(intent);
                return;
            }
            case 3: {
                fragment.moreDialog.dismiss();
                return;
            }
            case 4: {
                // Only a visible close dialog triggers the resume notice, so a click after the
                // dialog is dismissed does nothing.
                if (fragment.closeDialog.isShowing()) {
                    int defaultValue = LiveRoomActivity.DEFAULT_VALUE;
                    LiveRoomActivity.ActivityHelper.notifyResumed(fragment.getActivity());
                    fragment.closeDialog.dismiss();
                }
                return;
            }
            case 5: {
                int defaultValue = LiveChannelFragment.DEFAULT_VALUE;
                // The tip confirmation runs before the pay hint dialog is dismissed.
                fragment.onTipConfirmed();
                fragment.payHintDialog.dismiss();
                return;
            }
            default: {
                int defaultValue = LiveChannelFragment.DEFAULT_VALUE;
                if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }
                // The dialog and its listener are built on first use and kept on the fragment, so
                // later clicks reuse the same instance.
                if (fragment.magicVoiceDialog == null) {
                    fragment.magicVoiceDialog = new LiveMagicVoieDialog();
                    fragment.magicVoiceDialog.listener = new LiveChannelActionHandler(fragment);
                }
                LiveMagicVoieDialog liveMagicVoieDialog = fragment.magicVoiceDialog;
                // The isAdded check stops the same dialog fragment from being shown again while it
                // is already attached.
                if (!liveMagicVoieDialog.isAdded()) {
                    fragment.magicVoiceDialog.show(fragment.getChildFragmentManager(), fragment.magicVoiceDialog.getFragmentTag());
                    return;
                }
                return;
            }
        }
    }
}
