/*
 * Static shortcuts that fill a ChoiceDialog.AlertDialogBuilder with title, message, button texts
 * and listeners, then build the dialog and show it at once. show uses fixed title and cancel texts
 * and keeps the builder's default of cancelable true. showConfirm takes every text from the
 * caller, makes the dialog non-cancelable and returns early on a null activity.
 */
package app.dialog;

import app.ui.callback.LiveChannelStatusCallback;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public final class AlertDialogHelper {
    public static void show(
            Activity activity,
            String message,
            String confirmText,
            ChoiceDialog.DialogConfirmListener dialogConfirmListener,
            LiveChannelStatusCallback liveChannelStatusCallback
    ) {
        ChoiceDialog.AlertDialogBuilder alertDialogBuilder =
                new ChoiceDialog.AlertDialogBuilder(activity);

        // dialog title
        alertDialogBuilder.title = "提示";
        // dialog content
        alertDialogBuilder.setMessage(message);
        // confirm action text
        alertDialogBuilder.positiveText = confirmText;
        alertDialogBuilder.positiveListener = dialogConfirmListener;
        // cancel action text
        alertDialogBuilder.negativeText = "取消";
        // The cancel action gets a LiveChannelStatusCallback stored in a DialogConfirmListener
        // field, so that type must implement ChoiceDialog.DialogConfirmListener for this
        // assignment to compile.
        alertDialogBuilder.negativeListener = liveChannelStatusCallback;

        // The builder is new on each call, so build creates a fresh ChoiceDialog every time show
        // runs.
        final ChoiceDialog alertDialog = alertDialogBuilder.build();

        alertDialog.show();
    }

    public static void showConfirm(
            FragmentActivity activity,
            String title, String message,
            String confirmText,
            ChoiceDialog.DialogConfirmListener confirmListener,
            String cancelText,
            ChoiceDialog.DialogConfirmListener cancelListener
    ) {
        // Unlike show, a null activity ends here and nothing is built or shown.
        if (activity == null) return;
        ChoiceDialog.AlertDialogBuilder dialogBuilder =
                new ChoiceDialog.AlertDialogBuilder(activity);
        dialogBuilder.title = title;
        // Non-cancelable blocks back press and outside touches, and DismissClickListener also
        // skips its dismiss when this flag is false.
        dialogBuilder.cancelable = false;
        dialogBuilder.setMessage(message);
        dialogBuilder.negativeText = cancelText;
        dialogBuilder.negativeListener = cancelListener;
        dialogBuilder.positiveText = confirmText;
        dialogBuilder.positiveListener = confirmListener;
        dialogBuilder.cancelCallback = null;

        dialogBuilder.build().show();
    }
}
