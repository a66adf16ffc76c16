package com.alroza.milsay.ui.activity;

import androidx.annotation.NonNull;

import com.alroza.milsay.R;
import com.alroza.milsay.bean.ForumEntity;
import com.google.gson.Gson;

import java.net.URLEncoder;

import org.json.JSONObject;

import app.helper.UrlUtils;
import app.network.ApiException;
import app.network.ApiObserver;

/**
 * Handles the dice post submission. On success it opens the pay-password dialog with the forum
 * entity serialized into the URI.
 */
public final class DiceSubmitCallback extends ApiObserver {

    public final DiceGameActivity activity;

    public DiceSubmitCallback(DiceGameActivity diceGameActivity) {
        this.activity = diceGameActivity;
    }

    @Override
    public final void onException(@NonNull ApiException apiException) {
        int i = DiceGameActivity.DEFAULT_STATE;
        // On failure the progress dialog is only dismissed. No error is shown.
        this.activity.dismissDialog();
    }

    @Override
    public final void onStart() {
        int i = DiceGameActivity.DEFAULT_STATE;
        this.activity.showDialog();
    }

    @Override
    public final void onSuccess(Object obj) {
        com.google.gson.JsonObject jsonObject = (com.google.gson.JsonObject) obj;
        int i = DiceGameActivity.DEFAULT_STATE;
        DiceGameActivity diceGameActivity = this.activity;
        diceGameActivity.dismissDialog();
        // The response id is read from data.id, and reading it assumes both keys are present.
        if (!diceGameActivity.isFinishing() && jsonObject != null) {
            String str = jsonObject.get("data").getAsJsonObject().get("id").getAsString();
            // forum is dereferenced here before the null check below, so the check never guards
            // this line.
            diceGameActivity.forum.setCircle_id(str);
            ForumEntity forumEntity = diceGameActivity.forum;
            if (forumEntity != null) {
                forumEntity.setPost_alias("dice");
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("json", new Gson().g(diceGameActivity.forum));
                    // The JSON is URL-encoded so its quotes and braces can sit inside the intent
                    // query parameter. The result comes back under request code 4.
                    UrlUtils.handleUriForResult(diceGameActivity, 4, diceGameActivity.getResources().getString(R.string.scheme) + "://paypassworddialog?intent=" + URLEncoder.encode(jSONObject.toString(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
