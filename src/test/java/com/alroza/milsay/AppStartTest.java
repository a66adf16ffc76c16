/*
 * Runs the real launch path under Robolectric with native graphics: SplashActivity is set up and
 * advanced on the main looper, and the one activity it starts is built from its intent and shown.
 * One test starts with nothing stored and expects the guide login screen. The other signs a member
 * in, stores a profile and starts the SDKs first, then expects MainActivity. After each step save
 * writes a dump of the visible views and a PNG, so the screens can be inspected afterwards.
 */
package com.alroza.milsay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.net.callback.PreferenceStore;
import app.net.callback.UserPrefs;
import backend.BackendServer;
import com.alroza.milsay.bean.Person;
import com.alroza.milsay.ui.activity.GuideLoginActivity;
import com.alroza.milsay.ui.activity.MainActivity;
import com.alroza.milsay.ui.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start as the system runs it: MyApplication (from the manifest) against the backend stand-in,
 * then the launcher activity, its splash with the ad, and the screen it moves on to. Each step leaves
 * a text dump of the visible views and a PNG of the screen in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppStartTest {
    /**
     * Started once for the class; the member test signs its account in against it.
     */
    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = BackendServer.start();
    }

    @Test
    public void firstStartShowsTheSplashThenTheGuide() throws Exception {
        // Named to run first under the name ordering, before any member is signed in.
        Activity next = start("newInstall");
        assertTrue(next instanceof GuideLoginActivity);
    }

    @Test
    public void memberStartShowsTheSplashThenMain() throws Exception {
        deviceId();
        PreferenceStore.getDefault().putString("privacy_version", "2");
        // Logged in by SMS code as the login screen does it, and the account's answer stored by the app.
        Member.signIn(server, "13800000002");
        Person person = new Person(1995, 6, 18);
        person.setGender(0);
        person.setNickName("小满");
        UserPrefs.INSTANCE.savePerson(person);
        // initSdks runs only after the consent and the account are stored, the same order
        // Member.logIn follows.
        MyApplication.getInstance().initSdks();
        Activity next = start("member");
        assertTrue(next instanceof MainActivity);
    }

    /** Runs the launcher activity through its splash and returns the activity it starts next, shown. */
    private static Activity start(String state) throws Exception {
        deviceId();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // 800 ms in, the splash has drawn; the skip control must already be visible and the PNG
        // captures it.
        Member.run(800);
        save(splash.get(), state + "-1-splash");
        SplashActivity activity = splash.get();
        assertEquals(View.VISIBLE, activity.getBinding().tvSkip.getVisibility());
        // After 2.5 more seconds, 3.3 s in all, the splash has started its next screen.
        Member.run(2500);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Member.run(1000);
        // the splash moves on once, when its countdown ends: one next screen
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Robolectric records started activities without launching them, so the test builds the
        // named class itself with the same intent.
        Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        Member.run(1500);
        save(next, state + "-2-next");
        return next;
    }

    /** A device has an Android id; Robolectric's settings start without one. */
    private static void deviceId() {
        // Any fixed non-empty value serves; Member.signIn writes the same one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f");
    }

    /**
     * Public so other tests can save screens too. Writes name.txt, holding the activity's class
     * and then the view tree, and name.png of the decor view.
     */
    public static void save(Activity activity, String name) throws Exception {
        File dir = new File("target/screens");
        // mkdirs returns false when the folder already exists; the result is not needed.
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            out.println(activity.getClass().getName());
            dump(root, "", out);
        }
        // Width and height are at least 1 because createBitmap rejects a zero size, as from a
        // decor view not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"))) {
            // The quality argument has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /**
     * Prints each visible view indented two spaces per level: its class name, #id when the id has
     * a resource name, quoted text for a TextView, and its bounds as [left,top widthxheight]
     * relative to the parent, for example "Button #ok [40,600 280x96]".
     */
    private static void dump(View view, String indent, PrintWriter out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            // View.NO_ID and ids made at run time have no entry name, so the lookup throws
            // Resources.NotFoundException, a RuntimeException, and id stays empty.
            id = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            // a view without an id, or with one made at run time
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text
                + " [" + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight() + "]");
        // Children are dumped in child-index order, one level deeper each time.
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ", out);
        }
    }
}
