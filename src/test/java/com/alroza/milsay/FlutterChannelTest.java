/*
 * Robolectric tests that drive the app's Flutter bridge the way Dart code would. call sends a
 * method on the app's channel over the messenger of the engine cached under
 * FlutterBoost.ENGINE_ID, and Answer records the reply. The first test stores a profile, sends the
 * edit event to native and reads getUserInfo back; the second opens FlutterBoost routes, starts
 * the dialog container from its pushed intent and then calls launchUri and shareFiles from it.
 * Both need the application to have started FlutterBoost and cached that engine before a test
 * runs.
 */
package com.alroza.milsay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.net.callback.UserPrefs;
import com.alroza.milsay.bean.Person;
import com.alroza.milsay.ui.activity.FlutterDialogActivity;
import com.alroza.milsay.ui.activity.FlutterNativeActivity;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Flutter side as MyApplication joins it: FlutterBoost set up with FlutterRouteHandler, the
 * engine's method channel answered by AppMethodHandler, and EventTracker's listeners of the events
 * that Flutter pages send to native.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterChannelTest {

    /** What came back to the Dart side of a method call. */
    public static final class Answer implements MethodChannel.Result {
        /**
         * The result of the last success reply; stays null when none came.
         */
        public Object value;
        boolean notImplemented;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // An error reply fails the test at once, so the tests don't check for it.
            throw new AssertionError(errorCode + ": " + errorMessage);
        }

        @Override
        public void notImplemented() {
            // Recorded rather than thrown, so a test can assert that a method has no native
            // handler.
            notImplemented = true;
        }
    }

    /** A call on the app's method channel, made from the engine's side as a Dart page makes it. */
    public static Answer call(String method, Object arguments) {
        Answer answer = new Answer();
        // The tests read the Answer straight after this call, so they rely on the reply arriving
        // before call returns.
        new MethodChannel(FlutterEngineCache.getInstance().get(FlutterBoost.ENGINE_ID).getDartExecutor().getBinaryMessenger(),
                "com.topapp.platform/method_channel").invokeMethod(method, arguments, answer);
        return answer;
    }

    @Test
    public void profileEditedInFlutterComesBackAsTheUserInfo() {
        // The name and lunar flag are set only here; the edit event leaves them, and the name and
        // isLunar asserts check that they survive it.
        Person stored = new Person(1990, 3, 8);
        stored.setName("林秋");
        stored.setIsLunar(1);
        UserPrefs.INSTANCE.savePerson(stored);
        Map<String, Object> edit = new HashMap<>();
        edit.put("nickName", "小满");
        edit.put("gender", 1);
        edit.put("photo", "avatar/7.png");
        edit.put("year", 1995);
        edit.put("month", 6);
        edit.put("day", 18);
        // The edit's photo key comes back under avatar in getUserInfo.
        FlutterBoost.instance().sendEventToNative("updateUserInfoEvent", edit);

        Map<?, ?> info = (Map<?, ?>) call("getUserInfo", null).value;
        assertEquals("小满", info.get("nickName"));
        assertEquals("avatar/7.png", info.get("avatar"));
        assertEquals(1995, info.get("year"));
        assertEquals(18, info.get("day"));
        assertEquals(1, info.get("gender"));
        assertEquals("林秋", info.get("name"));
        assertEquals(1, info.get("isLunar"));
        // openWallet has no native handler, so notImplemented is set and value stays null.
        assertTrue(call("openWallet", null).notImplemented);
        assertTrue(((Map<?, ?>) call("getAppConfig", null).value).containsKey("SYS-VER"));
    }

    @Test
    public void routesOpenTheirContainers() throws Exception {
        // The page FlutterBoost pushes from; its shadow records the intents started from it.
        Activity page = Robolectric.buildActivity(FlutterNativeActivity.class).setup().get();
        Map<String, Object> args = new HashMap<>();
        args.put("uid", 42);
        FlutterBoost.instance().open(new FlutterBoostRouteOptions.Builder().pageName("masterlist").arguments(args).build());
        Intent pushed = shadowOf(page).getNextStartedActivity();
        // A route is pushed as FlutterBoostActivity with the page name under url and the arguments
        // under url_param.
        assertEquals(FlutterBoostActivity.class.getName(), pushed.getComponent().getClassName());
        assertEquals("masterlist", pushed.getStringExtra("url"));
        assertEquals(args, pushed.getSerializableExtra("url_param"));

        // This page name opens the dialog container instead of the plain one.
        FlutterBoost.instance().open(new FlutterBoostRouteOptions.Builder().pageName("recommendcalldialog").build());
        Intent dialog = shadowOf(page).getNextStartedActivity();
        assertEquals(FlutterDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // the container opens from the pushed intent, with the engine that MyApplication cached
        FlutterDialogActivity shown = Robolectric.buildActivity(FlutterDialogActivity.class, dialog).setup().get();
        assertTrue(FlutterEngineCache.getInstance().get(shown.getIntent().getStringExtra("cached_engine_id")) != null);

        // a Flutter page opens an app link from the page on top
        Map<String, Object> link = new HashMap<>();
        // The scheme comes from the app's resources, so the link matches the scheme the router
        // accepts.
        link.put("uri", shown.getString(R.string.app_scheme) + "://wallet");
        assertEquals(true, call("launchUri", link).value);
        // launchUri starts from the top page, the dialog container, not from the first page.
        assertEquals("wallet", shadowOf(shown).getNextStartedActivity().getData().getHost());

        // and shares a file that it wrote: the share sheet gets a content URI that reads the file
        File card = new File(shown.getFilesDir(), "card.txt");
        try (FileWriter writer = new FileWriter(card)) {
            writer.write("签到卡");
        }
        Map<String, Object> share = new HashMap<>();
        share.put("paths", Collections.singletonList(card.getPath()));
        share.put("mimeTypes", Collections.singletonList("text/plain"));
        call("shareFiles", share);
        // The chooser wraps the send intent under EXTRA_INTENT.
        Intent sent = shadowOf(shown).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Reading through the content resolver shows that the FileProvider URI serves the copied
        // content.
        try (Scanner reader = new Scanner(shown.getContentResolver().openInputStream(stream), "UTF-8")) {
            assertEquals("签到卡", reader.nextLine());
        }
    }
}
