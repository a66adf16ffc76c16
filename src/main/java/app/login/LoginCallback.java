/*
 * Receives the result of a network call made for a OneLoginManager and writes the outcome back
 * into that manager. A JSON success is parsed into a LoginResp stored on the manager. The login
 * then either completes through OneLoginManager.finishLogin, or, for an account flagged as a minor
 * with a notice text, stops at that notice and closes the authorization page. A parse error or an
 * ApiException shows a failure toast, finishes with false so the stored response is cleared, and
 * dismisses the authorization page.
 */
package app.login;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alroza.milsay.bean.LoginResp;
import com.alroza.milsay.parser.LoginParser;
import com.geetest.onelogin.OneLoginHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.helper.AccountLogoutHelper;
import app.helper.ToastHelper;
import app.network.ApiException;
import app.network.ApiObserver;

import org.json.JSONException;

public final class LoginCallback extends ApiObserver {
    public final OneLoginManager manager;

    public LoginCallback(OneLoginManager oneLoginManager) {
        this.manager = oneLoginManager;
    }

    @Override // app.network.ApiObserver
    public final void onStart() {
    }

    @Override // app.network.ApiObserver
    public final void onSuccess(Object obj) {
        // The cast lets null through, and the check below then turns it into a no-op: no toast and
        // no finishLogin.
        JsonElement response = (JsonObject) obj;
        OneLoginManager oneLoginManager = this.manager;
        if (response != null) {
            try {
                oneLoginManager.loginResp = new LoginParser().parse(response.toString());
                LoginResp loginResp = oneLoginManager.loginResp;
                if (loginResp != null) {
                    // Only nonage equal to 1 together with a non-empty notice takes the notice
                    // branch. Nonage 1 with an empty notice still completes the login.
                    if (loginResp.getAccountInfo().getNonage() != 1 || TextUtils.isEmpty(oneLoginManager.loginResp.getAccountInfo().getNonage_notice())) {
                        OneLoginManager.finishLogin(oneLoginManager, Boolean.TRUE);
                    } else {
                        // This branch never calls finishLogin, so the parsed response stays on the
                        // manager.
                        AccountLogoutHelper.showMinorNotice(oneLoginManager.activity, oneLoginManager.loginResp.getAccountInfo().getNonage_notice());
                        OneLoginHelper.with().stopLoading();
                        OneLoginHelper.with().dismissAuthActivity();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                new ToastHelper(oneLoginManager.activity, "登录失败:" + e.getMessage()).show();
                // If parse threw, the assignment above never ran. Finishing with false clears
                // whatever response the manager still held.
                OneLoginManager.finishLogin(oneLoginManager, Boolean.FALSE);
                OneLoginHelper.with().dismissAuthActivity();
            }
        }
    }

    @Override // app.network.ApiObserver
    public final void onException(@NonNull ApiException apiException) {
        OneLoginManager oneLoginManager = this.manager;
        new ToastHelper(oneLoginManager.activity, "登录失败:" + apiException.getMessage()).show();
        OneLoginManager.finishLogin(oneLoginManager, Boolean.FALSE);
        OneLoginHelper.with().stopLoading();
        OneLoginHelper.with().dismissAuthActivity();
    }
}
