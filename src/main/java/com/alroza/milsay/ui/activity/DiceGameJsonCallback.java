/*
 * Receives a JSON reply for DiceGameActivity and, while the activity is not finishing, writes the
 * answer into it. Status 0 puts the "content" text on screen, and a "to_new_ask" field, when
 * present, is copied into the activity's stage whatever the status; errors and the start of the
 * request are ignored.
 */
package com.alroza.milsay.ui.activity;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import app.network.ApiException;
import app.network.ApiObserver;

public final class DiceGameJsonCallback extends ApiObserver {
    public final DiceGameActivity activity;

    public DiceGameJsonCallback(DiceGameActivity diceGameActivity) {
        super();
        this.activity = diceGameActivity;
    }

    @Override
    public final void onSuccess(Object result) {
        JsonObject jsonObject = (JsonObject) result;
        DiceGameActivity diceGameActivity = this.activity;
        if (!diceGameActivity.isFinishing()) {
            if (jsonObject != null) {
                if (jsonObject.get("status").getAsInt() == 0) {
                    // Escaped line breaks sent as backslash-n text become real newlines, e.g.
                    // "a\\nb" shows on two lines.
                    diceGameActivity.binding.contentText.setText(jsonObject.get("content").getAsString().replace("\\n", "\n"));
                }
                if (jsonObject.has("to_new_ask")) {
                    diceGameActivity.stage = jsonObject.get("to_new_ask").getAsInt();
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
