/*
 * One Robolectric test of the rating screen against a local BackendServer. It signs a member in,
 * makes a finished order, opens the screen for it, lowers the first bar to 4 and taps the keyword
 * chip at position 1. A send with no text is refused with a toast and stores no mark; after text
 * is typed the send button turns selected and the stored mark carries both stars, the text and the
 * keyword id, and the screen finishes.
 */
package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.KeywordAdapter;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Rating a finished consultation: stars, a keyword chip and text reach the backend, and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {
    @Test
    public void starsKeywordsAndTextReachTheOrder() throws Exception {
        BackendServer server = BackendServer.start();
        Member.signIn(server, "13800000019");
        String order = server.finishedOrder(server.uidOfPhone("13800000019"), 10000);
        MasterServiceEvaluationActivity rating = Robolectric.buildActivity(MasterServiceEvaluationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MasterServiceEvaluationActivity.class).putExtra("orderId", order)).setup().get();
        Member.run(1000);
        // Each bar shows the 5 that it sends until tapped, beside the name of its mark; the close reads 关闭.
        assertEquals(5f, rating.binding.thirdRatingBar.getRating(), 0f);
        assertEquals("服务质量", ((TextView) ((ViewGroup) rating.binding.firstRatingBar.getParent()).getChildAt(0)).getText().toString());
        assertEquals("关闭", ((TextView) ((ViewGroup) rating.binding.coverImage.getParent()).getChildAt(1)).getText().toString());
        rating.binding.firstRatingBar.setRating(4f);
        // Measure and layout make the list create holders; findViewHolderForAdapterPosition
        // returns null for rows never laid out.
        rating.binding.listKeywords.measure(0, 0);
        rating.binding.listKeywords.layout(0, 0, 720, 400);
        // The chip at position 1 is the one whose id, 2, the keywords field is expected to hold.
        rating.binding.listKeywords.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The chosen chip's holder rebound to another keyword, as scrolling recycles it, shows that keyword unchosen.
        KeywordAdapter.KeywordViewHolder chosen = (KeywordAdapter.KeywordViewHolder) rating.binding.listKeywords.findViewHolderForAdapterPosition(1);
        // Binding the chosen chip's holder to position 0 checks that the selection follows the
        // keyword, not the holder.
        rating.getKeywordAdapter().bindViewHolder(chosen, 0);
        assertFalse(chosen.getKeywordText().isSelected());
        // Binds it back to position 1 so the list shows the chosen chip again before the send.
        rating.getKeywordAdapter().bindViewHolder(chosen, 1);

        rating.binding.tvSubmit.performClick();
        // With the text still empty, the tap reaches no backend call.
        assertNull(server.orderMark(order));
        assertEquals("你还没有填写评价哦", ShadowToast.getTextOfLatestToast());
        rating.binding.inputText.setText("老师很耐心");
        // Typed text turns the send button selected.
        assertTrue(rating.binding.tvSubmit.isSelected());
        rating.binding.tvSubmit.performClick();
        Member.run(1000);
        JsonObject mark = server.orderMark(order);
        // 4 from the first bar set above; the other stars stay at 5.
        assertEquals(4f, mark.get("quality_star").getAsFloat(), 0f);
        assertEquals(5f, mark.get("reply_star").getAsFloat(), 0f);
        assertEquals("老师很耐心", mark.get("mark_content").getAsString());
        // The keywords go as a JSON array of ids.
        assertEquals("[2]", mark.get("keywords").toString());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // A saved mark closes the screen.
        assertTrue(rating.isFinishing());
    }
}
