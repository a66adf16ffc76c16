/*
 * Opens the dice screen from its deep link, starts the game and draws, then checks that the
 * backend's three dice, the help text and the tag list are shown. A question shorter than five
 * characters leaves submit disabled; a longer one is trimmed and sent. The request for the pay
 * dialog carries the forum post as JSON nested inside the URI.
 */
package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import backend.BackendServer;

import com.alroza.milsay.Member;
import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Dice divination: start, draw, the backend's dice shown, a question sent on to the pay dialog. */
@RunWith(RobolectricTestRunner.class)
public class DiceTest {
    @Test
    public void drawnDiceAreShownAndTheQuestionGoesToPayment() throws Exception {
        BackendServer server = BackendServer.start();
        Member.signIn(server, "13800000036");
        DiceGameActivity dice = Robolectric.buildActivity(DiceGameActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("milsayplus://diceask"))).setup().get();
        // The tag cloud is filled before the game starts.
        assertTrue(dice.binding.tagCloud.getChildCount() > 0);
        dice.binding.infoText.performClick();
        assertEquals(View.VISIBLE, dice.binding.gameLayout.getVisibility());

        dice.binding.followButton.performClick();
        // The 5000 wait covers the draw and the backend's reply before the result is read.
        Member.run(5000);
        assertEquals(3, dice.diceDetail.getResult().size());
        // The game's help text that the backend holds.
        assertFalse(dice.binding.contentText.getText().toString().isEmpty());
        assertEquals(3, dice.binding.tagList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, dice.binding.likeImage.getVisibility());

        // The one question input and its 提交: under 5 characters it stays off, a longer question is sent.
        dice.binding.inputText.setText("能过吗");
        // "能过吗" has 3 characters, under the 5 needed.
        assertFalse(dice.binding.submitButton.isEnabled());
        dice.binding.inputText.setText("  这次面试能过吗？ ");
        // The surrounding spaces are trimmed, as the sent content at the end shows.
        assertTrue(dice.binding.submitButton.isEnabled());
        dice.binding.submitButton.performClick();
        Member.run(1000);
        ShadowActivity.IntentForResult pay = shadowOf(dice).getNextStartedActivityForResult();
        // The pay dialog is started for a result with request code 4.
        assertEquals(4, pay.requestCode);
        String uri = pay.intent.getDataString();
        assertTrue(uri, uri.startsWith("milsayplus://paypassworddialog?intent="));
        // Everything after the first '=' is URL-decoded into JSON whose "json" field is itself a
        // JSON string holding the post, so it is parsed twice.
        JSONObject forum = new JSONObject(new JSONObject(URLDecoder.decode(uri.substring(uri.indexOf('=') + 1), "utf-8")).getString("json"));
        assertEquals("这次面试能过吗？", forum.getString("content"));
        assertEquals("dice", forum.getString("post_alias"));
        // There are as many images as dice.
        assertEquals(3, forum.getJSONArray("images").length());
    }

    /** A member logged in by SMS code, as the login screen does it. */
}
