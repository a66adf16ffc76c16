/*
 * Click handler for switch-style controls of the live channel fragment, keyed by the type given at
 * construction. One branch shows the anchor's profile. Another opens a bottom popup from a layout
 * with a partly colored message and three clickable children. A third launches the chat screen
 * with the current chat content. The default branch records leave type 3 and asks the fragment to
 * confirm leaving. The popup's children get listeners that hold the popup, so they can act on it.
 */
package app.ui.callback;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.adapter.LiveChannelMenuAction;
import app.adapter.LiveChannelToolAction;
import com.alroza.milsay.ui.activity.LiveChatActivity;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

import androidx.core.content.ContextCompat;

public final class LiveChannelSwitchClickListener implements View.OnClickListener {

    public final int type;
    public final LiveChannelFragment fragment;

    public LiveChannelSwitchClickListener(LiveChannelFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View it) {
        switch (type) {
            case 0: {
                // The request flag is set even when no anchor profile has loaded yet.
                fragment.userInfoRequested = true;
                if (fragment.anchorInfo != null) {
                    // Concatenating with an empty string turns the numeric user id into text.
                    fragment.showUserInfo("" + fragment.anchorInfo.getUser_id());
                    return;
                }
                return;
            }
            case 1: {
                int defaultValue = LiveChannelFragment.DEFAULT_VALUE;
                LayoutInflater from = LayoutInflater.from(fragment.getActivity());
                View inflate = from.inflate(2131493153, null);
                // Width -1 and height -2 are the match-parent and wrap-content layout constants,
                // so the popup spans the full width and sizes its height to its content.
                PopupWindow popupWindow = new PopupWindow(-1, -2);
                popupWindow.setContentView(inflate);
                // Outside touches dismiss the popup, and the transparent background drawable lets
                // that work on older platform versions too.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setAnimationStyle(2131951916);
                popupWindow.showAtLocation(fragment.contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                View findViewById = inflate.findViewById(2131296810);
                View findViewById2 = inflate.findViewById(2131297471);
                TextView textView = (TextView) inflate.findViewById(2131297568);
                String string = fragment.requireActivity().getString(2131886705);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
                // Characters 17 to 21 of the string are colored. Flag 33 is
                // SPAN_EXCLUSIVE_INCLUSIVE, so text inserted at the end of the range takes the
                // color too. The string must be at least 21 characters long, or setSpan throws.
                spannableStringBuilder.setSpan(
                        new ForegroundColorSpan(
                                ContextCompat.getColor(fragment.requireActivity(), 2131099782)),
                        17, 21, 33);
                textView.setText(spannableStringBuilder);
                ((ImageView) findViewById).setOnClickListener(
                        new LiveChannelMenuAction(fragment, 4, popupWindow));
                inflate.findViewById(2131297230).setOnClickListener(
                        new LiveChannelToolAction(fragment, 5, popupWindow));
                findViewById2.setOnClickListener(
                        new PopupClickListener(fragment, popupWindow, 0));
                return;
            }
            case 2: {
                int defaultValue = LiveChannelFragment.DEFAULT_VALUE;
                fragment.getClass();
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(), LiveChatActivity.class);
                // The chat screen receives the fragment's current chat content, and its result
                // returns through chatLauncher.
                intent.putExtra("content", fragment.chatContent);
                fragment.chatLauncher.launch(intent);
                return;
            }
            case 3: {
                fragment.showUserInfo(String.valueOf(fragment.anchorInfo.getUser_id()));
                return;
            }
            default: {
                // Leave type 3 is stored before the confirmation, so the leave flow can read it.
                fragment.leaveType = 3;
                fragment.confirmLeave();
                return;
            }
        }
    }
}
