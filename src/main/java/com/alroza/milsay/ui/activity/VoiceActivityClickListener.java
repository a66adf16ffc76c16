/*
 * Click handler for the voice call screen whose action code picks one of two behaviours: code 0
 * minimises the call, while any other code closes the balance dialog and ends the call.
 */
package com.alroza.milsay.ui.activity;

import android.content.Intent;
import android.view.View;

import app.helper.LiveBusHelper;
import app.net.callback.UserPrefs;

public final class VoiceActivityClickListener implements View.OnClickListener {
    public VoiceActivityClickListener(VoiceActivity callActivity, int i) {
        action = i;
        activity = callActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = action;
        VoiceActivity activity2 = activity;
        switch (i) {
            case 0:
                // The minimise action is saved in preferences and broadcast under "action_min"
                // before MainActivity opens at index 0 as a new task; the call activity is not
                // finished here.
                UserPrefs.INSTANCE.saveAction("action_chat_min");
                LiveBusHelper.postString("action_min", "action_chat_min");
                Intent intent = new Intent();
                intent.setClass(activity2, MainActivity.class);
                intent.putExtra("index", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity2.startActivity(intent);
                return;
            default:
                // The call ends only when the dialog was showing; a click while it is hidden does
                // nothing.
                if (activity2.balanceDialog.isShowing()) {
                    activity2.balanceDialog.dismiss();
                    activity2.finishCall();
                    return;
                }
                return;
        }
    }

    public final VoiceActivity activity;
    public final int action;
}
