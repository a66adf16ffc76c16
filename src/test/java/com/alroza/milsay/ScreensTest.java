/*
 * Opens every activity that the installed package lists, one after another under Robolectric, and
 * records each failure instead of stopping at the first one, so a single run names every screen
 * that breaks. The backend, the device id and the stored privacy version are set once before the
 * loop, so every screen starts from the same state.
 */
package com.alroza.milsay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import app.net.callback.PreferenceStore;
import backend.BackendServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every screen that the manifest declares opens: its view binding inflates, its layout measures and its first requests are answered. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void everyScreenOfTheManifestOpens() throws Exception {
        // One backend serves every screen that the loop opens.
        BackendServer.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f");
        PreferenceStore.getDefault().putString("privacy_version", "2");
        ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        StringBuilder failed = new StringBuilder();
        for (ActivityInfo screen : screens) {
            try {
                // Class.forName throws for a listed name that has no class, and asSubclass throws
                // for a class that is not an Activity; both land in the catch, the same as a crash
                // in setup.
                Robolectric.buildActivity(Class.forName(screen.name).asSubclass(Activity.class)).setup();
                // Each of the five rounds sleeps 20 ms of real time and then idles the main looper
                // for 100 ms, so replies from background threads can arrive and their posted
                // callbacks can run. Errors from a screen's first requests are then caught here
                // and charged to that screen.
                for (int i = 0; i < 5; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
            } catch (Throwable t) {
                // Catching Throwable records assertion errors too; each failure adds one line of
                // the form "name: throwable".
                failed.append(screen.name).append(": ").append(t).append('\n');
            }
        }
        // Comparing against the empty string puts the full list of failures into the assertion
        // message.
        assertEquals("", failed.toString());
    }
}
