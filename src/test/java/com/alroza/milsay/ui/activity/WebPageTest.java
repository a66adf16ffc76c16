/*
 * Covers how web pages open from three places and how the JavaScript bridge answers a page. The
 * login screen's tappable words and the privacy popup's links each start an activity. Each started
 * intent is fed into a freshly built browser or agreement viewer, and the viewer's last loaded URL
 * is checked. The bridge test signs a member in, opens the help page and fetches the object
 * registered as the page's JavaScript interface. It then calls that object as a page would and
 * reads the reply from the script the web view loads.
 */
package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.helper.UrlUtils;
import app.net.callback.PreferenceStore;
import app.net.callback.UserPrefs;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.R;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pages in the app's web views: agreements and the bridge that a page calls. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @Test
    public void theLoginScreensWordsLoadWhatTheyNameInTheBrowserWithTheAppsUserAgent() throws Exception {
        BackendServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Member.run(1000);
        // Each row pairs a word on screen with text that the loaded URL must contain; the
        // customer-service row checks only the path and the start of its query.
        String[][] pages = {{"用户协议", "https://m.app.example/document/preview/oe7zea2a"},
                {"隐私政策", "https://agreement.example/document/preview/93yzdx25"}, {"客服", "/help/customer?uid="}};
        for (String[] page : pages) {
            // The one view on screen that reads the word opens it.
            ArrayList<View> word = new ArrayList<>();
            login.getWindow().getDecorView().findViewsWithText(word, page[0], View.FIND_VIEWS_WITH_TEXT);
            // Exactly one match is required, so the click below cannot land on another view with
            // the same text.
            assertEquals(page[0], 1, word.size());
            word.get(0).performClick();
            // Created: once resumed, the page hears of it through its bridge.
            WebBrowserActivity web = Robolectric.buildActivity(WebBrowserActivity.class, shadowOf(login).getNextStartedActivity()).create().get();
            assertTrue(shadowOf(web.webView).getLastLoadedUrl(), shadowOf(web.webView).getLastLoadedUrl().contains(page[1]));
            // Both checks hold on the created but not yet resumed activity, so the URL and user
            // agent are set during creation.
            assertTrue(web.webView.getSettings().getUserAgentString().contains(" octapp_secret_andr/"));
        }
    }

    @Test
    public void thePrivacyPopupsLinksLoadInTheAgreementViewer() throws Exception {
        BackendServer.start();
        // Removing the stored privacy version makes the guide screen show its privacy popup again.
        PreferenceStore.getDefault().remove("privacy_version");
        GuideLoginActivity guide = Robolectric.buildActivity(GuideLoginActivity.class).setup().get();
        // The popup is shown from the focus callback, which the test calls directly.
        guide.onWindowFocusChanged(true);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView message = popup.getContentView().findViewById(R.id.message_text);
        // The spans are indexed in step with the pages array: the first link must load the first
        // page.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        String[] pages = {"https://m.docs-site.example/document/preview/oe7zea2a", "https://m.docs-site.example/document/preview/93yzdx25"};
        for (int i = 0; i < pages.length; i++) {
            links[i].onClick(message);
            InitWebViewActivity viewer = Robolectric.buildActivity(InitWebViewActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
            assertEquals(pages[i], shadowOf(viewer.binding.webView).getLastLoadedUrl());
        }
    }

    @Test
    public void theBridgeAnswersTheMemberAndSignsOut() throws Exception {
        BackendServer server = BackendServer.start();
        Member.signIn(server, "13800000037");
        String uid = String.valueOf(server.uidOfPhone("13800000037"));
        String token = UserPrefs.INSTANCE.getUserAccountInfo().getToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UrlUtils.handleUri(main, "milsayplus://webbrowser?intent="
                + URLEncoder.encode(new JSONObject().put("url", server.url + "help/customer?uid=" + uid).toString(), "utf-8"));
        WebBrowserActivity web = Robolectric.buildActivity(WebBrowserActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The object registered under this name is the activity itself, cast to its bridge type.
        BaseJSActivity bridge = (BaseJSActivity) shadowOf(web.webView).getJavascriptInterface("oiwvjsbridge");

        // The reply comes back as a javascript: URL loaded into the web view and names the
        // callback given in the request.
        bridge.getUser("{\"callback\":\"onUser\"}");
        Member.run(200);
        String script = shadowOf(web.webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:oibridge.onUser('"));
        // The payload sits between "('" and "')", so two characters are cut at each end, and
        // doubled backslashes from escaping are collapsed before parsing.
        JSONObject answer = new JSONObject(script.substring(script.indexOf('(') + 2, script.length() - 2).replace("\\\\", "\\"));
        assertEquals(uid, answer.getJSONObject("ret").getString("uid"));
        // tok is md5Token over the uid followed by the stored login token.
        assertEquals(BaseJSActivity.Companion.md5Token(uid + token), answer.getJSONObject("ret").getString("tok"));

        // Signing out empties the stored token, starts the guide login screen and finishes the
        // browser.
        bridge.signOut("{}");
        Intent guide = shadowOf(web).getNextStartedActivity();
        assertEquals(GuideLoginActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("", UserPrefs.INSTANCE.getUserAccountInfo().getToken());
        assertTrue(web.isFinishing());
    }
}
