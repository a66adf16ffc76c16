/*
 * Writes a JSON answer into TarotDisabuseActivity while it is not finishing: status 0 shows the
 * "content" text, and a present "to_new_ask" value is stored as the activity's cardIndex whatever
 * the status. Errors and the start of the request are ignored.
 */
package com.alroza.milsay.ui.activity;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import app.network.ApiException;
import app.network.ApiObserver;

public final class TarotDisabuseJsonCallback extends ApiObserver {
    public final TarotDisabuseActivity activity;

    public TarotDisabuseJsonCallback(TarotDisabuseActivity tarotDisabuseActivity) {
        super();
        this.activity = tarotDisabuseActivity;
    }

    @Override
    public final void onSuccess(Object result) {
        JsonObject jsonObject = (JsonObject) result;
        TarotDisabuseActivity tarotDisabuseActivity = this.activity;
        if (!tarotDisabuseActivity.isFinishing()) {
            if (jsonObject != null) {
                if (jsonObject.get("status").getAsInt() == 0) {
                    // Backslash-n pairs in the text become real line breaks, e.g. "one\\ntwo"
                    // shows as two lines.
                    tarotDisabuseActivity.binding.contentText.setText(jsonObject.get("content").getAsString().replace("\\n", "\n"));
                }
                // has is checked first, so replies without the field keep the current cardIndex.
                if (jsonObject.has("to_new_ask")) {
                    tarotDisabuseActivity.cardIndex = jsonObject.get("to_new_ask").getAsInt();
                }
            }
        }
    }

    @Override
    public final void onException(@NonNull ApiException e) {
    }

    @Override
    public final void onStart() {
    }
}
