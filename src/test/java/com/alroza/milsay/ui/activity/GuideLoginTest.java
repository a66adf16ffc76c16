/*
 * Covers the guide screen shown before login. On a first start the consent popup appears once the
 * window has focus. Its dead_button accepts and closes the popup, while text_yes declines,
 * finishes the screen and broadcasts an exit. Once consent is stored no popup shows, and the login
 * screen opens only after the agreement is ticked, though the guest button works without it. Both
 * tests share the stored preferences, so the name order fixes which test runs first.
 */
package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.PopupWindow;

import app.net.callback.PreferenceStore;
import app.net.callback.UserPrefs;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.R;


import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The guide screen before login: the privacy consent popup and the way on to the login screen. */
@RunWith(RobolectricTestRunner.class)
// PreferenceStore keeps its stores across the tests of a class: the first start, without consent, comes first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GuideLoginTest {
    @Before
    public void backend() throws Exception {
        // Each test starts its own backend and sets the same device id.
        BackendServer.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f");
    }

    @Test
    public void acceptingThePrivacyPopupStoresTheConsentAndDecliningClosesTheApp() throws Exception {
        // Nothing is stored yet in the first test, so the popup appears.
        PopupWindow popup = consentPopup();
        // dead_button is the one that accepts: the popup closes and the consent is stored.
        popup.getContentView().findViewById(R.id.dead_button).performClick();
        Member.run(500);
        assertFalse(popup.isShowing());
        assertFalse(UserPrefs.INSTANCE.isPrivacyNotAccepted());

        // A stored "1" brings the popup back, while "2" in the next test keeps it away.
        PreferenceStore.getDefault().putString("privacy_version", "1");
        popup = consentPopup();
        popup.getContentView().findViewById(R.id.text_yes).performClick();
        GuideLoginActivity guide = (GuideLoginActivity) popup.getContentView().getContext();
        assertTrue(guide.isFinishing());
        // get(0) is the first broadcast in the app's list, and it must be the exit action.
        assertEquals("com.topapp.exit", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(UserPrefs.INSTANCE.isPrivacyNotAccepted());
    }

    @Test
    public void loginOpensOnlyOnceTheAgreementIsTicked() throws Exception {
        PreferenceStore.getDefault().putString("privacy_version", "2");
        ActivityController<GuideLoginActivity> controller = Robolectric.buildActivity(GuideLoginActivity.class).setup();
        // Called by hand because the popup waits for window focus.
        controller.get().onWindowFocusChanged(true);
        GuideLoginActivity guide = controller.get();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        guide.binding.agreeButton.performClick();
        assertEquals(guide.getString(R.string.no_agree_hint), ShadowToast.getTextOfLatestToast());
        // With the agreement unticked, a tap on agreeButton only shows the hint toast and starts
        // nothing.
        assertNull(shadowOf(guide).getNextStartedActivity());

        guide.binding.guestButton.performClick();
        // Guest browsing opens the web screen even without the tick.
        assertEquals(WebBrowserActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // The tap on loginButton ticks the agreement; the next tap on agreeButton then starts
        // LoginActivity and finishes the guide.
        guide.binding.loginButton.performClick();
        guide.binding.agreeButton.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /** The guide screen as a first start shows it: the consent popup comes up once the window has focus. */
    private static PopupWindow consentPopup() throws InterruptedException {
        ActivityController<GuideLoginActivity> controller = Robolectric.buildActivity(GuideLoginActivity.class).setup();
        controller.get().onWindowFocusChanged(true);
        Member.run(300);
        // The latest popup of the whole application is taken, so it must be the one this screen
        // just showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }
}
