/*
 * Confirm-dialog listener for the private chat fragment. Either answer records in user prefs that
 * the chat popup was shown, and only confirming then toggles the fragment's edit mode.
 */
package app.ui.callback;

import com.alroza.milsay.ui.fragment.PrivateChatFragment;

import app.net.callback.UserPrefs;
import app.callback.ConfirmDialogListener;

public final class PrivateChatConfirmListener implements ConfirmDialogListener {

    public final PrivateChatFragment fragment;

    public PrivateChatConfirmListener(PrivateChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // The shown flag is saved before the mode changes.
        UserPrefs.INSTANCE.markChatPopupShown();
        fragment.toggleEditMode();
    }

    @Override
    public void onCancel() {
        UserPrefs.INSTANCE.markChatPopupShown();
    }
}
