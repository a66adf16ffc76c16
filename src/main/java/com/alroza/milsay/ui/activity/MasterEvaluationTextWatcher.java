/*
 * Watches a text field on a MasterServiceEvaluationActivity and, on every text change, asks the
 * activity to recompute its submit state; the before and after callbacks do nothing.
 */
package com.alroza.milsay.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

public final class MasterEvaluationTextWatcher implements TextWatcher {

    public final MasterServiceEvaluationActivity activity;

    public MasterEvaluationTextWatcher(MasterServiceEvaluationActivity masterServiceEvaluationActivity) {
        this.activity = masterServiceEvaluationActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        MasterServiceEvaluationActivity masterServiceEvaluationActivity = this.activity;
        int i4 = MasterServiceEvaluationActivity.DEFAULT_FLAG;
        // Runs during each edit, before afterTextChanged, so the submit state follows every
        // keystroke, deletion and paste.
        masterServiceEvaluationActivity.updateSubmitState();
    }
}
