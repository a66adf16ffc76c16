/*
 * Keeps DiceGameActivity's submit button in step with the input on every text change. Text that is
 * not blank and has five or more characters enables the button and gives it the enabled colour;
 * shorter or blank text disables it and switches to the other colour.
 */
package com.alroza.milsay.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RelativeLayout;

public final class DiceGameTextWatcher implements TextWatcher {
    public final DiceGameActivity activity;

    public DiceGameTextWatcher(DiceGameActivity diceGameActivity) {
        this.activity = diceGameActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Input that is empty or only whitespace turns the button off.
        if (charSequence.toString().trim().length() > 0) {
            // Length counts the untrimmed text, so "ab" followed by three spaces is 5 characters
            // and enables the button.
            if (charSequence.length() >= 5) {
                this.activity.binding.submitButton.setEnabled(true);
                this.activity.binding.submitButton.setTextColor(this.activity.getResources().getColor(2131099724));
            } else {
                // Only this short-text branch drops the input layout's bottom alignment; the
                // params are read, changed, then set back so the view picks up the change.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.binding.inputLayout.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                this.activity.binding.submitButton.setEnabled(false);
                this.activity.binding.inputLayout.setLayoutParams(layoutParams);
                this.activity.binding.submitButton.setTextColor(this.activity.getResources().getColor(2131099725));
            }
        } else {
            this.activity.binding.submitButton.setEnabled(false);
            this.activity.binding.submitButton.setTextColor(this.activity.getResources().getColor(2131099725));
        }
    }
}
