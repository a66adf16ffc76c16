/*
 * Walks a tarot reading from the question screen to the paid-question screen against an in-process
 * backend. TarotDisabuseActivity is opened by the app's deep link and refuses a short question. A
 * longer question fetches three cards into its resp field. The test taps through the deck to
 * reveal them, and the activity then starts TarotAskActivity. That screen shows the cards and
 * their meanings, and submitting with a pay password set starts the pay-password dialog link. The
 * link's payload carries the question, the reading id and the price that the earlier tip quoted.
 */
package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.net.callback.PreferenceStore;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.R;
import com.alroza.milsay.bean.TarotDetailResp;
import com.alroza.milsay.bean.TarotDisabuseResp;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A tarot reading: a question of five characters or more, three cards drawn and revealed, then the paid question submitted. */
@RunWith(RobolectricTestRunner.class)
public class TarotTest {
    @Test
    public void threeDrawnCardsLeadToThePaidQuestion() throws Exception {
        BackendServer server = BackendServer.start();
        Member.signIn(server, "13800000037");
        TarotDisabuseActivity tarot = Robolectric.buildActivity(TarotDisabuseActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("milsayplus://tarot"))).setup().get();
        tarot.binding.actionButton.performClick();
        tarot.binding.questionInput.setText("换工作？");
        tarot.binding.actionButton.performClick();
        Member.run(1000);
        // "换工作？" is four characters with the question mark, under the five that the class comment
        // requires, so no reading is fetched and resp stays null.
        assertNull(tarot.resp);

        tarot.binding.questionInput.setText("我该不该换工作？");
        tarot.binding.actionButton.performClick();
        Member.run(5000);
        // Eight characters are accepted; the long wait covers the request that fills resp with
        // three cards.
        assertEquals(3, tarot.resp.getResult().size());
        // The tip text is read now and checked at the end against the price that the question is
        // submitted with.
        String tip = tarot.binding.contentText.getText().toString();
        tarot.binding.actionLayout.performClick();
        Member.run(3000);
        // Each round taps the child at index 1 of the card list, confirms it and waits for the
        // reveal; after three rounds the activity starts the ask screen.
        for (int i = 0; i < 3; i++) {
            tarot.binding.cardRecyclerView.getChildAt(1).performClick();
            Member.run(500);
            tarot.binding.confirmView.performClick();
            Member.run(4000);
        }
        Intent next = shadowOf(tarot).getNextStartedActivity();
        assertEquals(TarotAskActivity.class.getName(), next.getComponent().getClassName());

        TarotAskActivity ask = Robolectric.buildActivity(TarotAskActivity.class, next).setup().get();
        // The reading's own response, against which the ask screen's captions and the submitted
        // tarot_id are compared.
        TarotDisabuseResp cards = tarot.resp;
        assertEquals(cards.getResult().get(2).getCardName(), ask.binding.threeText3.getText().toString());
        // Under each card's caption, its meaning in its orientation.
        ask.binding.resultRecy.measure(0, 0);
        ask.binding.resultRecy.layout(0, 0, 1080, 1920);
        for (int i = 0; i < 3; i++) assertFalse(((TextView) ask.binding.resultRecy.getChildAt(i).findViewById(R.id.signView)).getText().toString().isEmpty());
        // Each caption names its card once with the card's own orientation.
        for (TarotDetailResp card : cards.getResult()) {
            String caption = card.getCardName();
            // An upright card's caption fits the first pattern as one name, a "·" and "正位". A
            // doubled caption such as "名·正位·正位" matches the second pattern and fails.
            assertTrue(caption, caption.matches("[^·]+·" + ("up".equals(card.getOrientation()) ? "正位" : "逆位")) && !caption.matches(".*[正逆]位·.*"));
        }
        // A member who has set a pay password pays the question from the dialog.
        PreferenceStore.getInstance().putBoolean("hasPayPassword", true);
        assertEquals("提交问题", ((TextView) ask.binding.submitLayout.getChildAt(0)).getText().toString());
        ask.binding.submitLayout.performClick();
        // The dialog is started for a result, so the ask screen can receive the dialog's answer.
        ShadowActivity.IntentForResult pay = shadowOf(ask).getNextStartedActivityForResult();
        String uri = pay.intent.getDataString();
        assertTrue(uri, uri.startsWith("milsayplus://paypassworddialog?intent="));
        // The link's query after the first '=' URL-decodes to a JSON object whose "json" field is
        // itself a JSON string, hence two parses to reach the post.
        JSONObject forum = new JSONObject(new JSONObject(URLDecoder.decode(uri.substring(uri.indexOf('=') + 1), "utf-8")).getString("json"));
        assertEquals("我该不该换工作？", forum.getString("content"));
        assertEquals("tarot", forum.getString("post_alias"));
        // The tip names the price that the question is sent with; the question names its reading.
        assertTrue(tip, tip.contains("提问需" + forum.getString("ink_num") + "币"));
        assertEquals(cards.getTarot_id(), forum.getString("tarot_id"));
    }
}
