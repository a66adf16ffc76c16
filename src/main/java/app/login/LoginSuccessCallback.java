/*
 * Continues a login after AccountLogoutHelper.handleLoginSuccess reports success for the response
 * stored on OneLoginManager. It closes the authorization page and stores the account's
 * source_promote value. It then routes on the stored birth data: a set birthday with a gender
 * other than -1 counts as a login and opens MainActivity. Anything else counts as a registration
 * and goes on either to openPerfectInfo or to a first-post-id fetch.
 */
package app.login;

import android.content.Context;
import android.content.Intent;

import com.alroza.milsay.ui.activity.MainActivity;
import com.geetest.onelogin.OneLoginHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import app.helper.AccountLogoutHelper;
import app.helper.ForumInterlocutionHelper;
import app.helper.LiveBusHelper;
import app.net.callback.PreferenceStore;
import app.net.callback.UserPrefs;
import app.ui.callback.ActionDispatcher;

public final class LoginSuccessCallback implements AccountLogoutHelper.LoginCallback {
    public final OneLoginManager manager;

    public LoginSuccessCallback(OneLoginManager oneLoginManager) {
        this.manager = oneLoginManager;
    }

    @Override // app.helper.AccountLogoutHelper.LoginCallback
    public final void onPrepare() {
    }

    @Override // app.helper.AccountLogoutHelper.LoginCallback
    public final void onSuccess() {
        OneLoginHelper.with().stopLoading();
        OneLoginHelper.with().dismissAuthActivity();
        OneLoginManager oneLoginManager = this.manager;
        // Reads manager.loginResp, which finishLogin leaves non-null on the path that builds this
        // callback; the value is stored under the key channelNum.
        PreferenceStore.getInstance().putInt(oneLoginManager.loginResp.getAccountInfo().getSource_promote(), "channelNum");
        HashMap<String, String> map = new HashMap<>();
        Context context = oneLoginManager.activity;
        // For example, a set birthday with gender -1 still falls to the registration branch below.
        if (oneLoginManager.loginResp.getBirth().isSetBirthday() && oneLoginManager.loginResp.getBirth().getGender() != -1) {
            map.put("login_type", "login");
            MobclickAgent.onEvent(context, "One_enter_clicked", map);
            LiveBusHelper.postString("login_success", "login_success");
            PreferenceStore.getInstance().putBoolean("is_login", true);
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        map.put("login_type", "register");
        MobclickAgent.onEvent(context, "One_enter_clicked", map);
        // Only source_promote 1 with the jump-detail flag off fetches the first post id.
        // Source_promote 2, or any value with the flag on, opens perfectinfo instead.
        if (oneLoginManager.loginResp.getAccountInfo().getSource_promote() != 1 || UserPrefs.INSTANCE.isJumpDetailEnabled()) {
            OneLoginManager.openPerfectInfo(oneLoginManager);
        } else {
            ForumInterlocutionHelper.instance.getValue();
            ForumInterlocutionHelper.fetchFirstPostId(new ActionDispatcher(2, this));
        }
    }
}
