/*
 * Handles a tap on the call-price popup. When paid calls are enabled, it builds a full-screen
 * dimmed hint dialog the first time and stores the dialog and its views in fields of the fragment.
 * On every tap it then refreshes the two avatars and the price text, rewires the start-call button
 * and shows the dialog if it is hidden. It finally notifies the room activity and dismisses the
 * price popup. The dialog's dismiss listener notifies the activity again when the hint closes.
 */
package app.ui.callback;

import com.bumptech.glide.Glide;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alroza.milsay.R;
import com.alroza.milsay.ui.activity.LiveRoomActivity;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

/**
 * 付费语音提示弹窗的点击回调
 */
public final class CallPricePopupClickListener implements View.OnClickListener {

    public final LiveChannelFragment fragment;
    public final String avatarUrl;
    public final String partnerAvatarUrl;
    public final int pricePerMinute;

    public CallPricePopupClickListener(LiveChannelFragment fragment, String avatarUrl, String partnerAvatarUrl, int pricePerMinute) {
        this.fragment = fragment;
        this.avatarUrl = avatarUrl;
        this.partnerAvatarUrl = partnerAvatarUrl;
        this.pricePerMinute = pricePerMinute;
    }

    @Override
    public final void onClick(View v) {
        // When payCallEnabled is false the tap does nothing, not even dismissing the popup.
        if (fragment.payCallEnabled) {
            // A detached fragment skips the dialog entirely, but the activity notification and
            // popup dismissal below still run.
            if (fragment.getContext() != null) {
                // Built only once per fragment; later taps reuse this dialog and the view
                // references cached on the fragment, which the avatar and text updates below
                // depend on.
                if (fragment.payHintDialog == null) {
                    fragment.payHintDialog = new Dialog(fragment.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
                    WindowManager.LayoutParams params = fragment.payHintDialog.getWindow().getAttributes();
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.MATCH_PARENT;
                    params.x = 0;
                    params.y = 0;
                    params.gravity = Gravity.CENTER;
                    // Dims what lies behind the window to 70 percent; the dim takes effect only
                    // together with FLAG_DIM_BEHIND added below.
                    params.dimAmount = 0.7f;
                    fragment.payHintDialog.getWindow().setAttributes(params);
                    fragment.payHintDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    fragment.payHintDialog.setContentView(R.layout.layout_extra_pay_voice_hint);
                    // A touch outside the hint does not close it.
                    fragment.payHintDialog.setCanceledOnTouchOutside(false);
                    TextView iKnown = fragment.payHintDialog.findViewById(R.id.tv_hint_i_known);
                    fragment.hintMineAvatar = fragment.payHintDialog.findViewById(R.id.civ_hint_mine_avatar);
                    fragment.hintPeerAvatar = fragment.payHintDialog.findViewById(R.id.civ_hint_flutist_avatar);
                    fragment.hintText = fragment.payHintDialog.findViewById(R.id.tv_hint);
                    fragment.hintStartCall = fragment.payHintDialog.findViewById(R.id.tv_hint_start_call);
                    // The acknowledge button is handled by LiveChannelActionClickListener with
                    // mode 3, sharing this fragment.
                    iKnown.setOnClickListener(new LiveChannelActionClickListener(fragment, 3));
                    fragment.payHintDialog.setOnDismissListener(new DialogDismissListener(fragment));
                }
                // An empty or null URL leaves the cached avatar view unchanged, so it may still
                // show an image loaded on an earlier tap.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    Glide.with(fragment.getContext()).load(avatarUrl)
                            .centerCrop().dontAnimate().into(fragment.hintMineAvatar);
                }
                if (!TextUtils.isEmpty(partnerAvatarUrl)) {
                    Glide.with(fragment.getContext()).load(partnerAvatarUrl)
                            .centerCrop().dontAnimate().into(fragment.hintPeerAvatar);
                }

                // pricePerMinute is kept in hundredths; float division turns 250 into 2.5 and 300
                // into 3.0, which prints with a trailing ".0".
                float result1 = (float) pricePerMinute / 100;
                fragment.hintText.setText("与主播语音 " + result1 + "\uD83D\uDC8E/分钟");

                // Set again on every tap, so the start button always uses a
                // LiveChannelMenuClickListener with mode 5 for this fragment.
                fragment.hintStartCall.setOnClickListener(new LiveChannelMenuClickListener(fragment, 5));
                // Showing only when hidden means a repeat tap does not call show on a dialog that
                // is already visible.
                if (!fragment.payHintDialog.isShowing()) {
                    fragment.payHintDialog.show();
                }
            }
            LiveRoomActivity.ActivityHelper.notifyResumed(fragment.getActivity());
            // callPricePop must be non-null here, because it is dismissed without a check.
            fragment.callPricePop.dismiss();
        }
    }

}
