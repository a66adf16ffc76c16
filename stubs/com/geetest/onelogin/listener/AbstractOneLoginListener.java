// Stand-in for GeeTest OneLogin's AbstractOneLoginListener (not served): the result of a token
// request and the auth page's events; the events do nothing unless overridden.
package com.geetest.onelogin.listener;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public abstract class AbstractOneLoginListener {
    public abstract void onResult(JSONObject jsonObject);

    /**
     * Only onResult is ever called by the OneLoginHelper shown here, so these hooks never run.
     */
    public void onLoginLoading() { }

    public void onSwitchButtonClick() { }

    public void onRequestTokenSecurityPhone(String phone) { }

    public void onAuthActivityCreate(Activity activity) { }

    public void onAuthWebActivityCreate(Activity activity) { }

    public void onLoginButtonClick() { }

    public void onBackButtonClick() { }

    public void onAuthActivityResult(int requestCode, int resultCode, Intent data) { }

    public void onPrivacyClick(String privacyName, String privacyUrl) { }

    public void onPrivacyCheckBoxClick(boolean isCheck) { }
}
