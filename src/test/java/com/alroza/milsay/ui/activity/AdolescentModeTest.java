/*
 * Runs teenager mode through a full round trip. The mode page leads to the password screen, where
 * a four-digit code must be typed twice and matched. A mismatch shows a toast, and a match stores
 * the flag and restarts the app through the splash into the reduced tools home. There the title
 * leads back to the password screen, and the same code clears the flag; the splash then ends on
 * the normal main screen. The open helper follows each screen from the intent that the previous
 * screen started, and type fills the code cells.
 */
package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.net.callback.PreferenceStore;
import app.net.callback.UserPrefs;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.MyApplication;
import com.alroza.milsay.R;
import com.alroza.milsay.bean.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Teenager mode, from the page that the settings page outside the project opens. */
@RunWith(RobolectricTestRunner.class)
public class AdolescentModeTest {
    @Test
    public void aPasswordSetTwiceRestartsInTheToolsHomeAndEnteredAgainLeavesIt() throws Exception {
        // A signed-in member with a stored birthday and gender, plus initialised SDKs, gives the
        // home screens a profile to show.
        BackendServer server = BackendServer.start();
        PreferenceStore.getDefault().putString("privacy_version", "2");
        Member.signIn(server, "13800000035");
        Person person = new Person(1995, 6, 18);
        person.setGender(0);
        UserPrefs.INSTANCE.savePerson(person);
        MyApplication.getInstance().initSdks();

        AdolescentModeActivity mode = Robolectric.buildActivity(AdolescentModeActivity.class).setup().get();
        // The tap only starts SetPasswordActivity; open takes it from the started intent and
        // builds it.
        mode.findViewById(R.id.label_text).performClick();
        SetPasswordActivity set = open(mode, SetPasswordActivity.class);
        assertEquals("请设置4位支付密码", set.binding.hintText.getText().toString());
        type(set, "1234");
        assertEquals("请再次输入支付密码", set.binding.hintText.getText().toString());
        // A different second entry brings the mismatch toast; typing 1234 once more is then enough
        // to set the flag.
        type(set, "4321");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(set, "1234");
        // The default of false makes a missing key fail the check.
        assertTrue(PreferenceStore.getDefault().getBoolean("isOpenAdolescent", false));

        // The app restarts from the splash into the tools home.
        NewMainActivity home = open(open(set, SplashActivity.class), NewMainActivity.class);
        // The tools home lists four tools in this mode, and its title becomes the way out.
        assertEquals(4, home.getToolsAdapter().getItemCount());
        assertEquals("退出青少年模式", home.binding.titleText.getText().toString());
        home.binding.titleText.performClick();
        SetPasswordActivity leave = open(home, SetPasswordActivity.class);
        assertEquals("请输入支付密码", leave.binding.hintText.getText().toString());
        type(leave, "1234");
        // The default of true here means only a stored false passes.
        assertFalse(PreferenceStore.getDefault().getBoolean("isOpenAdolescent", true));
        // Leaving also restarts through the splash, but now it ends on MainActivity, not
        // NewMainActivity.
        open(open(leave, SplashActivity.class), MainActivity.class);
    }

    /** The next screen that from started, checked and shown; a splash is let run to its end. */
    private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        // getNextStartedActivity takes the intent out of the queue, so each call sees the next
        // start; a screen that started nothing fails on the null intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The screen is built from the intent that was really started, so its extras reach it.
        T shown = Robolectric.buildActivity(type, next).setup().get();
        // The longer wait gives the splash time to start its next screen, which the following open
        // call then picks up.
        Member.run(type == SplashActivity.class ? 3500 : 500);
        return shown;
    }

    /** Types a code into the cells, which tell of a full code when they are drawn. */
    private static void type(SetPasswordActivity set, String code) throws Exception {
        // Drawing onto an off-screen 720x200 bitmap runs the draw pass without a window; only that
        // pass reports the code.
        set.binding.codeInput.setText(code);
        set.binding.codeInput.draw(new Canvas(Bitmap.createBitmap(720, 200, Bitmap.Config.ARGB_8888)));
        // Gives the screen time to act on the full code before the caller checks the hint, the
        // toast or the flag.
        Member.run(200);
    }
}
