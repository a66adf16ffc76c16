/*
 * Checks two things MainActivity's start does against a BackendServer. First, the IM login uses
 * the account the backend issues, and caches its accid, token and a per-uid flag in
 * PreferenceStore. When the cached token has gone stale, the app must refresh it and log in again.
 * Second, on a vendor phone, the push register id is stored with a vendor prefix at login and
 * reported to the server as the device token when the main screen starts. A client of its own
 * reads and renews the IM account straight from the backend, to compare with what the app cached.
 */
package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.net.callback.PreferenceStore;
import app.network.ApiService;
import app.network.ApiClient;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.mixpush.core.MixPushClient;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** What MainActivity's start does behind its tabs: the IM login and the report of the vendor push token. */
@RunWith(RobolectricTestRunner.class)
// The IM client and the preferences outlive a test: the first start, with nothing cached, comes first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainStartTest {
    @Test
    public void imLogsInWithTheBackendsAccountAndRetriesAStaleTokenRefreshed() throws Exception {
        BackendServer server = BackendServer.start();
        Member.signIn(server, "13800000031");
        int uid = server.uidOfPhone("13800000031");
        // Used only to read and renew the IM account on the backend, outside the activity.
        ApiService api = new ApiClient(null).api;
        Robolectric.buildActivity(MainActivity.class).setup();
        // 4000 ms covers the account fetch and the IM login that follows it.
        Member.run(4000);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        // The flag key carries the uid, for example uid 10000 gives "nim_login_10000".
        assertTrue(PreferenceStore.getDefault().getBoolean("nim_login_" + uid, false));
        assertEquals(api.getNimAccount().blockingFirst().get("accid").getAsString(), PreferenceStore.getDefault().getString("nim_accid"));

        // A later start, after the backend renewed the IM token (as another device's refresh does): the cached one is stale.
        String renewed = api.refreshNimToken().blockingFirst().get("token").getAsString();
        // Logs the IM client out, so the next start cannot reuse the live session and must log in
        // with the stale cached token.
        imOfANewProcess();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The longer run leaves room for the failed login, the refresh and the retry.
        Member.run(7000);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        String current = api.getNimAccount().blockingFirst().get("token").getAsString();
        // The app refreshed once more during the retry, so the backend's current token is newer
        // than the one renewed above, and that newer one is what got cached.
        assertNotEquals(renewed, current);
        assertEquals(current, PreferenceStore.getDefault().getString("nim_token"));
    }

    @Test
    public void pushTokenOfAVendorPhoneIsStoredAndReported() throws Exception {
        // Manufacturer and brand are set before the server starts and the login runs, so the push
        // platform is picked for this vendor from the start.
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setBrand("Xiaomi");
        BackendServer server = BackendServer.start();
        Member.logIn(server, "13800000032");
        String token = MixPushClient.getInstance().notificationPlatform.getRegisterId(RuntimeEnvironment.getApplication());
        // The stored value is the vendor prefix, a colon and the register id.
        assertEquals("xiaomi:" + token, PreferenceStore.getDefault().getString("pushToken"));

        Robolectric.buildActivity(MainActivity.class).setup();
        Member.run(1000);
        // The report lands on the server under device.device_token, unchanged from the stored
        // value.
        assertEquals("xiaomi:" + token, server.device(server.uidOfPhone("13800000032"))
                .getAsJsonObject("device").get("device_token").getAsString());
    }

    /** The IM client as a new app process has it, not logged in: the in-process one of the earlier start is put out of its session. */
    private static void imOfANewProcess() {
        NIMClient.getService(AuthService.class).login(new LoginInfo("", ""));
    }
}
