/*
 * Receives the reading requested by TarotDisabuseActivity. While the activity is still open, a
 * non-null result is stored in its resp field and an error shows its message as a toast; once the
 * activity is finishing, both are dropped.
 */
package com.alroza.milsay.ui.activity;

import androidx.annotation.NonNull;

import com.alroza.milsay.bean.TarotDisabuseResp;

import app.network.ApiException;
import app.network.ApiObserver;

public final class TarotDisabuseCallback extends ApiObserver {
    public final TarotDisabuseActivity activity;

    public TarotDisabuseCallback(TarotDisabuseActivity tarotDisabuseActivity) {
        super();
        this.activity = tarotDisabuseActivity;
    }

    @Override
    public final void onSuccess(Object resultObj) {
        TarotDisabuseResp resultBean = (TarotDisabuseResp) resultObj;
        TarotDisabuseActivity tarotDisabuseActivity = this.activity;
        if (!tarotDisabuseActivity.isFinishing()) {
            // A null result leaves any earlier resp in place.
            if (resultBean != null) {
                tarotDisabuseActivity.resp = resultBean;
            }
        }
    }

    @Override
    public final void onException(@NonNull ApiException apiException) {
        TarotDisabuseActivity tarotDisabuseActivity = this.activity;
        int i = TarotDisabuseActivity.DEFAULT_INDEX;
        if (tarotDisabuseActivity.isFinishing()) {
            return;
        }
        tarotDisabuseActivity.showToast(apiException.getMessage());
    }

    @Override
    public final void onStart() {
    }
}
