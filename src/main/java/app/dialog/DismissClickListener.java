/*
 * Click handler for the dialog's close view: it dismisses the underlying Dialog only when the
 * ChoiceDialog is cancelable, and ignores the tap otherwise.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final ChoiceDialog alertDialog;

    public DismissClickListener(ChoiceDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        if (alertDialog.cancelable) {
            alertDialog.dialog.dismiss();
        }
    }
}
