/*
 * A back-press callback that finishes the MasterServiceEvaluationActivity it was given, closing
 * that screen when back is pressed.
 */
package com.alroza.milsay.ui.activity;

import app.callback.BackPressCallback;

public final class MasterEvaluationCloseListener implements BackPressCallback {

    public final MasterServiceEvaluationActivity activity;

    public MasterEvaluationCloseListener(MasterServiceEvaluationActivity masterServiceEvaluationActivity) {
        this.activity = masterServiceEvaluationActivity;
    }

    @Override
    public final void onBack() {
        this.activity.finish();
    }
}
