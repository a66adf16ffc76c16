/*
 * Key listener for the leave dialog. Pressing back closes the dialog, records leave type 5 and
 * ends the live session through the fragment.
 */
package app.ui.callback;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.alroza.milsay.ui.fragment.LiveChannelFragment;

public final class LiveChannelKeyListener implements DialogInterface.OnKeyListener {

    public final LiveChannelFragment fragment;

    public LiveChannelKeyListener(LiveChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.leaveDialog.dismiss();
            fragment.leaveType = 5;
            fragment.finishLive("");
            return true;
        }
        // Other keys return false, so the dialog's default key handling still applies to them.
        return false;
    }
}
