/*
 * Cancel listener that show installs on each dialog: on cancel it reads the dialog's
 * cancelCallback and, if set, casts it to VoiceCancelCallback and reads the default call state.
 * The cast throws ClassCastException for any other CancelCallback.
 */
package app.dialog;

import android.content.DialogInterface;

import app.call.VoiceCancelCallback;

import com.alroza.milsay.ui.activity.VoiceActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final ChoiceDialog alertDialog;

    public DialogCancelListener(ChoiceDialog choiceDialog) {
        alertDialog = choiceDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ChoiceDialog.CancelCallback cb = this.alertDialog.cancelCallback;
        if (cb != null) {
            VoiceCancelCallback voiceCb = (VoiceCancelCallback) cb;

            int callState = VoiceActivity.DEFAULT_CALL_STATE;
        }
    }
}
