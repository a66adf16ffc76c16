/*
 * Checks the app-store rating prompt that a Flutter page's event opens once the member has a
 * finished paid chat, against an in-process backend. MainActivity is set up and every activity it
 * started at launch is drained, so the next recorded start can only come from the event. The
 * rating screen is then built twice from the same intent, once to accept and once to decline.
 */
package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.R;
import com.idlefish.flutterboost.FlutterBoost;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Asking for an app-store rating: a Flutter page's storeEvaluationEvent after a finished paid chat. */
@RunWith(RobolectricTestRunner.class)
public class StoreRatingTest {
    @Test
    public void theRatingAskedAfterAPaidChatOpensTheStoreOrCloses() throws Exception {
        BackendServer server = BackendServer.start();
        Member.signIn(server, "13800000040");
        Member.paidChat(server, "13800000040", 10000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Member.run(2000);
        while (shadowOf(main).getNextStartedActivity() != null) ;

        FlutterBoost.instance().sendEventToNative("storeEvaluationEvent", new HashMap<>());
        Member.run(1000);
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), ask.getComponent().getClassName());
        EvaluateActivity rate = Robolectric.buildActivity(EvaluateActivity.class, ask).setup().get();
        assertFalse(((TextView) rate.findViewById(R.id.center_text)).getText().toString().isEmpty());
        rate.binding.rightImage.performClick();
        // Accepting starts a view intent for the store page named by the app's own package name,
        // and the rating screen finishes.
        assertEquals("market://details?id=" + rate.getPackageName(), shadowOf(rate).getNextStartedActivity().getDataString());
        assertTrue(rate.isFinishing());

        // A second instance is built from the same intent because the first has already finished;
        // declining starts nothing but still finishes.
        EvaluateActivity cancel = Robolectric.buildActivity(EvaluateActivity.class, ask).setup().get();
        cancel.binding.leftImage.performClick();
        assertNull(shadowOf(cancel).getNextStartedActivity());
        assertTrue(cancel.isFinishing());
    }
}
