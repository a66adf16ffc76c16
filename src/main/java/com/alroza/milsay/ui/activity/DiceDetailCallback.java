/*
 * Handles the reply to the dice detail request for a DiceGameActivity. On failure it stops the
 * spin, toasts the error message and swaps the progress bar for the error layout. On success it
 * stores the response, and it shows the result at once only if the progress bar has already
 * reached 100.
 */
package com.alroza.milsay.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.alroza.milsay.bean.DiceDetailResp;

import app.network.ApiException;
import app.network.ApiObserver;

public final class DiceDetailCallback extends ApiObserver {
    public final DiceGameActivity activity;

    public DiceDetailCallback(DiceGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(@NonNull ApiException apiException) {
        DiceGameActivity diceGameActivity = this.activity;
        if (!diceGameActivity.isFinishing()) {
            int i = DiceGameActivity.DEFAULT_STATE;
            diceGameActivity.stopSpinning();
            diceGameActivity.showToast(apiException.getMessage());
            diceGameActivity.binding.progressBar.setVisibility(View.GONE);
            diceGameActivity.binding.errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(Object result) {
        DiceDetailResp resp = (DiceDetailResp) result;
        DiceGameActivity activity = this.activity;
        // A null response or a finishing activity leaves diceDetail as it was.
        if (!activity.isFinishing() && resp != null) {
            activity.diceDetail = resp;
            // Below 100 progress nothing is shown here and only diceDetail is set; at 100 the spin
            // stops and showResult(1) runs.
            if (activity.binding.progressBar.getProgress() >= 100 && 
                activity.diceDetail != null) {
                activity.stopSpinning();
                activity.showResult(1);
            }
        }
    }

    @Override
    public void onStart() {
    }
}
