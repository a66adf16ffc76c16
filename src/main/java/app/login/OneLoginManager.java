/*
 * Coordinates a one-tap login through OneLoginHelper and keeps the state that its listener and the
 * two callback classes share. authListener records the authorization page as it is created and
 * shows a progress dialog while loading. On a result with status 200 it posts an
 * ErrorCallbackRunnable carrying process_id, token and authcode to a handler on a private
 * background thread; any other result ends the attempt as failed. LoginCallback stores the parsed
 * response in loginResp. finishLogin is the common end point: it either hands that response on or
 * clears it, then drops the dialog and the page reference.
 */
package app.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.handlers.ErrorCallbackRunnable;
import app.helper.AccountLogoutHelper;
import app.helper.UrlUtils;


import com.alroza.milsay.bean.LoginResp;
import com.alroza.milsay.ui.activity.VoiceActivityCanvasView;
import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class OneLoginManager {
    public final RxAppCompatActivity activity;
    /**
     * Backed by the HandlerThread started in the constructor, so work posted from onResult runs
     * off the thread that delivered the result.
     */
    public final Handler handler;
    public final VoiceActivityCanvasView callback;
    /**
     * Set by onAuthActivityCreate and cleared by finishLogin; while it is null, onLoginLoading
     * shows no dialog.
     */
    public Activity currentActivity = null;
    public ProgressDialog loadingDialog = null;
    public String serviceUri = null;
    /**
     * Written by LoginCallback, read by LoginSuccessCallback, and set to null by finishLogin
     * whenever it finishes without success.
     */
    public LoginResp loginResp = null;
    public final AbstractOneLoginListener authListener = new AbstractOneLoginListener() {
        @Override
        public final void onLoginLoading() {
            Log.d("TAG", "开始加载 loading");
            Activity activity = OneLoginManager.this.currentActivity;
            if (activity != null) {
                // The dialog is cancelable by the user, and finishLogin dismisses whatever
                // reference is still held.
                OneLoginManager.this.loadingDialog = ProgressDialog.show(activity, null, "一键登录取号中", true, true);
            }
        }

        @Override
        public final void onResult(JSONObject jsonObject) {
            OneLoginManager oneLoginManager = OneLoginManager.this;
            // optInt only feeds the log. The getInt below throws on a missing status, and the
            // catch then sends the result down the failure path.
            Log.i("TAG", "取号结果为：" + jsonObject.optInt("status"));
            try {
                if (jsonObject.getInt("status") == 200) {
                    // Returning here skips the failure handling that closes the method.
                    oneLoginManager.handler.post(new ErrorCallbackRunnable(oneLoginManager, jsonObject.getString("process_id"), jsonObject.getString("token"), jsonObject.optString("authcode"), 1));
                    return;
                }
                // For these two codes, whose branch logs that the back key closed the page, the
                // attempt ends as failed and the method returns before dismissAuthActivity. A
                // missing errorCode throws and ends in the shared failure path.
                if (jsonObject.getString("errorCode").equals("-20301") || jsonObject.getString("errorCode").equals("-20302")) {
                    OneLoginManager.finishLogin(oneLoginManager, Boolean.FALSE);
                    Log.d("TAG", "用户点击返回键关闭了授权页面");
                    return;
                } else if (jsonObject.getString("errorCode").equals("-20303")) {
                    Log.d("TAG", "用户点击切换账号");
                }
            } catch (JSONException unused) {
            }
            OneLoginManager.finishLogin(oneLoginManager, Boolean.FALSE);
            OneLoginHelper.with().dismissAuthActivity();
        }

        @Override
        public final void onSwitchButtonClick() {
            super.onSwitchButtonClick();
        }

        @Override
        public final void onRequestTokenSecurityPhone(String phone) {
            super.onRequestTokenSecurityPhone(phone);
        }

        @Override
        public final void onAuthActivityCreate(Activity activity) {
            Log.d("TAG", "当前弹起授权页面:".concat(activity.getClass().getSimpleName()));
            OneLoginManager.this.currentActivity = activity;
        }

        @Override
        public final void onAuthWebActivityCreate(Activity activity) {
            Log.d("TAG", "当前弹起授权Web页面:".concat(activity.getClass().getSimpleName()));
        }

        @Override
        public final void onLoginButtonClick() {
            Log.d("TAG", "当前点击了登录按钮");
        }

        @Override
        public final void onBackButtonClick() {
            super.onBackButtonClick();
        }

        @Override
        public final void onAuthActivityResult(int requestCode, int resultCode, Intent data) {
            super.onAuthActivityResult(requestCode, resultCode, data);
        }

        @Override
        public final void onPrivacyClick(String privacyName, String privacyUrl) {
            Log.d("TAG", "当前点击了隐私条款名为：" + privacyName + "---地址为:" + privacyUrl);
        }

        @Override
        public final void onPrivacyCheckBoxClick(boolean isCheck) {
            Log.d("TAG", "当前点击了CheckBox, CheckBox 选择状态:" + isCheck);
        }
    };

    public OneLoginManager(RxAppCompatActivity rxAppCompatActivity, VoiceActivityCanvasView voiceActivityCanvasView) {
        this.activity = rxAppCompatActivity;
        this.callback = voiceActivityCanvasView;
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        HandlerThread handlerThread = new HandlerThread("oneLogin-demo");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Builds parameters with is_new_user 1 and the current serviceUri and encodes them with
     * UrlUtils.encodeParams. It then hands UrlUtils.handleUri a perfectinfo URI whose scheme comes
     * from a string resource of the activity.
     */
    public static void openPerfectInfo(OneLoginManager oneLoginManager) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("is_new_user", 1);
        map.put("service_uri", oneLoginManager.serviceUri);
        String intentParams = UrlUtils.encodeParams(map);
        RxAppCompatActivity rxAppCompatActivity = oneLoginManager.activity;
        UrlUtils.handleUri(rxAppCompatActivity, rxAppCompatActivity.getString(2131886737) + "://perfectinfo?intent=" + intentParams);
    }

    /**
     * Runs the success path when success is true and a response has been stored, otherwise clears
     * the stored response, then dismisses the dialog and drops the auth page reference.
     */
    public static void finishLogin(OneLoginManager oneLoginManager, Boolean success) {
        LoginResp loginResp = oneLoginManager.loginResp;
        // Boolean.TRUE.equals treats a null flag as failure. A true flag with no stored response
        // also takes the clearing branch.
        if (Boolean.TRUE.equals(success) && loginResp != null) {
            LoginSuccessCallback successCallback = new LoginSuccessCallback(oneLoginManager);
            // loginResp is left set here because LoginSuccessCallback reads it once
            // handleLoginSuccess reports success.
            AccountLogoutHelper.handleLoginSuccess(oneLoginManager.activity, loginResp, successCallback);
        } else {
            oneLoginManager.loginResp = null;
        }
        ProgressDialog progressDialog = oneLoginManager.loadingDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
            oneLoginManager.loadingDialog = null;
        }
        // Dropping the page reference makes a later onLoginLoading skip the dialog until
        // onAuthActivityCreate records a new page.
        oneLoginManager.currentActivity = null;
    }
}
