/*
 * Runs one long Robolectric scenario of the one-to-one chat against the test's backend and IM
 * server, with a second NIM client in the consultant's place. The member and the consultant
 * exchange a text and an image, and the image is followed into the preview and saved to the
 * gallery. The test then checks the backend's daily quota, following, revoking and ending a paid
 * service. The static helpers turn screen state into plain values: row lays out the list so a
 * holder exists, bubble finds a message widget inside it, shown reads the adapter's contents,
 * waitFor polls for slow image loads, and upload stores a PNG over HTTP. Later steps depend on
 * earlier ones: the revoke looks up received.get(0), and the quota counts the text sent first.
 */
package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.R;
import com.alroza.milsay.bean.NewImChatBean;
import com.alroza.milsay.ui.widget.NewImChatImageView;
import com.alroza.milsay.ui.widget.NewImChatTextView;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One-to-one chat: a member writes to a consultant, whose own IM client (a second client) answers, and saves a photo it sends; its daily quota, follow and paid service. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {
    @Test
    public void aTypedMessageReachesTheConsultantTheAnswerShowsAndAPaidServiceEndsInItsRating() throws Exception {
        BackendServer server = BackendServer.start();
        Member.logIn(server, "13800000017");
        // The member's IM account is "acc" followed by the backend uid of the phone, so this is
        // the sender id the consultant's client must see.
        String me = "acc" + server.uidOfPhone("13800000017");
        // The consultant's own client, logged in to the IM server with a token of its own.
        String consultant = "acc10000";
        NimServer.registerAccount(consultant, "consultant-token", "星语老师");
        NimCore peer = new NimCore();
        peer.login(new LoginInfo(consultant, "consultant-token"));
        List<IMMessage> received = new ArrayList<>();
        // Passing true registers the observer, so received gathers every batch the peer gets and
        // its size counts the messages that crossed the IM server.
        peer.observeReceiveMessage(received::addAll, true);

        // The chat as the app's notification opens it; a member who doesn't follow the consultant has three messages a day.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImChatActivity.class).putExtra("SessionId", consultant);
        // setup runs create, start, resume and visible, so the chat has inflated its binding and
        // started loading before the asserts.
        ActivityController<ImChatActivity> opened = Robolectric.buildActivity(ImChatActivity.class, intent).setup();
        ImChatActivity chat = opened.get();
        // The pause gives the backend time to answer the request that fills the send-count text.
        Member.run(1500);
        assertEquals("您可以发3条私信，关注后可再发10条", chat.binding.imChatSendNumberTv.getText().toString());
        // No consultation ordered: nothing to end.
        assertEquals(View.GONE, chat.binding.imChatEndService.getVisibility());
        assertEquals(View.GONE, chat.binding.imChatServiceTip.getVisibility());
        // The text input shows first; the voice toggle brings the record button in its place.
        assertEquals(View.GONE, chat.binding.imChatVoiceTv.getVisibility());
        // The voice image toggles the two inputs; the second click below switches back so that
        // imChatEdit is shown again for typing.
        chat.binding.imChatVoiceImg.performClick();
        assertEquals(View.VISIBLE, chat.binding.imChatVoiceTv.getVisibility());
        assertEquals(View.GONE, chat.binding.imChatEdit.getVisibility());
        chat.binding.imChatVoiceImg.performClick();
        chat.binding.imChatEdit.setText("老师您好，想问问事业");
        chat.binding.imChatSendTv.performClick();
        Member.run(1000);
        // Exactly one message must arrive; a duplicate send would make the size 2.
        assertEquals(1, received.size());
        assertEquals(me, received.get(0).getFromAccount());
        assertEquals("老师您好，想问问事业", received.get(0).getContent());
        assertTrue(shown(chat).contains("老师您好，想问问事业"));
        // A successful send clears the input.
        assertEquals("", chat.binding.imChatEdit.getText().toString());

        // The answer is addressed to the member's account as a P2P session; false is the resend
        // flag, so it goes out as a new message.
        peer.sendMessage(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "你好，请说说具体情况"), false);
        Member.run(1000);
        assertTrue(shown(chat).contains("你好，请说说具体情况"));
        RecyclerView list = chat.binding.newImChatRecycler;
        // The newest message sits at the last adapter position; row binds it and bubble digs the
        // text widget out of it to read tv_content.
        TextView answer = bubble(row(list, chat.messageAdapter.messages.size() - 1), NewImChatTextView.class).findViewById(R.id.tv_content);
        assertEquals("你好，请说说具体情况", answer.getText().toString());
        // A positive height shows the bubble was measured with its text rather than left
        // collapsed.
        assertTrue(answer.getHeight() > 0);

        // A photo that the consultant keeps on the backend's storage, sent with its http address: it shows in its row,
        // a tap opens the preview, and a long press there saves it to the gallery.
        String address = upload(server, "photo.png");
        IMMessage photo = MessageBuilder.createImageMessage(me, SessionTypeEnum.P2P, new File("photo.png"), "photo.png");
        ((ImageAttachment) photo.getAttachment()).setUrl(address);
        peer.sendMessage(photo, false);
        Member.run(500);
        View photoBubble = bubble(row(list, chat.messageAdapter.messages.size() - 1), NewImChatImageView.class);
        ImageView shownPhoto = photoBubble.findViewById(R.id.riv_chat);
        // The bitmap arrives asynchronously, so waitFor polls; if the five seconds run out, the
        // assert below fails.
        waitFor(() -> shownPhoto.getDrawable() instanceof BitmapDrawable);
        assertTrue(shownPhoto.getDrawable() instanceof BitmapDrawable);
        photoBubble.performClick();
        // getNextStartedActivity pops the recorded intent without starting anything, so the
        // preview is built from it by hand on the next lines.
        Intent toPreview = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(List.of(address), toPreview.getStringArrayListExtra("imgs"));
        ForumPreviewActivity preview = Robolectric.buildActivity(ForumPreviewActivity.class, toPreview).setup().get();
        // Fragment 0 is the preview page that holds the large image.
        ImageView big = preview.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.preview_image);
        waitFor(() -> big.getDrawable() != null);
        big.performLongClick();
        // The long press adds the save sheet as the second fragment, index 1, which the next line
        // reads.
        Member.run(300);
        ((DialogFragment) preview.getSupportFragmentManager().getFragments().get(1)).requireDialog().findViewById(R.id.save_btn).performClick();
        ShadowContentResolver gallery = Shadows.shadowOf(preview.getContentResolver());
        // Saving finishes off the main thread, so the test polls the shadow resolver's insert log
        // before counting it.
        waitFor(() -> !gallery.getInsertStatements().isEmpty());
        assertEquals(1, gallery.getInsertStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getInsertStatements().get(0).getUri());
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // The backend counts the send: back in the chat, two are left.
        opened.pause().resume();
        Member.run(1000);
        assertEquals("您可以发2条私信，关注后可再发10条", chat.binding.imChatSendNumberTv.getText().toString());
        // Following from the chat restores the day's messages.
        chat.binding.imChatFocus.performClick();
        // After following, the quota is ten for the day and the follow button is hidden.
        Member.run(1000);
        assertEquals("关注成功，已恢复消息次数", ShadowToast.getTextOfLatestToast());
        assertEquals("今天您可以向Ta发送10条私信", chat.binding.imChatSendNumberTv.getText().toString());
        assertEquals(View.GONE, chat.binding.imChatFocus.getVisibility());

        // A long press on one's own message revokes it: it leaves the list, and the consultant's copy is gone.
        List<NewImChatBean> beans = chat.messageAdapter.messages;
        // Finds the member's own first message by its uuid, which matches the copy the consultant
        // received; beans that are null or have no message are skipped, and get throws if none
        // matches.
        int mine = beans.indexOf(beans.stream().filter(b -> b != null && b.getMessage() != null
                && received.get(0).getUuid().equals(b.getMessage().getUuid())).findFirst().get());
        bubble(row(list, mine), NewImChatTextView.class).performLongClick();
        Member.run(500);
        assertFalse(shown(chat).contains("老师您好，想问问事业"));
        List<IMMessage> kept = new ArrayList<>();
        // kept collects whatever the consultant's client still holds under that uuid, so an empty
        // list means the revoke reached its side.
        peer.queryMessageListByUuid(List.of(received.get(0).getUuid())).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                kept.addAll(result);
            }
        });
        assertEquals(0, kept.size());

        // A consultation bought in pages outside the project, in service for half an hour: the chat opened again ends it.
        String order = server.paidOrder(server.uidOfPhone("13800000017"), 10000, 30);
        // A fresh chat is opened from the same intent so that it loads the order that now exists.
        chat = Robolectric.buildActivity(ImChatActivity.class, intent).setup().get();
        Member.run(1500);
        assertEquals(View.VISIBLE, chat.binding.imChatEndService.getVisibility());
        chat.binding.imChatEndService.performClick();
        // In the latest dialog, clicking cancel_order_reason goes on to end the service, which
        // leads to the rating screen checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_order_reason).performClick();
        Member.run(1000);
        Intent rating = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(MasterServiceEvaluationActivity.class.getName(), rating.getComponent().getClassName());
        assertEquals(order, rating.getStringExtra("orderId"));
        // Once the service has ended, its button is hidden again.
        assertEquals(View.GONE, chat.binding.imChatEndService.getVisibility());
    }

    /** The list's row at this position, scrolled to and laid out. */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition alone only requests a layout; the exact 1080 by 1920 measure and the
        // layout make the list bind the row, so the holder lookup returns a holder instead of
        // null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search for the first view of the given class, the starting view included;
     * answers null when the tree holds none.
     */
    private static View bubble(View view, Class<? extends View> kind) {
        if (kind.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup group && i < group.getChildCount(); i++) {
            View found = bubble(group.getChildAt(i), kind);
            if (found != null) return found;
        }
        return null;
    }

    /** Stores a small PNG in the backend's storage and answers its address. */
    private static String upload(BackendServer server, String key) throws Exception {
        // The key names the stored object, and the same key forms the returned address.
        HttpURLConnection post = (HttpURLConnection) new URL(server.url + "upload?key=" + key).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            // A blank 40 by 30 RGB image is encoded as PNG straight into the request body; closing
            // the stream ends the body before the response code is read.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        assertEquals(200, post.getResponseCode());
        // The address is built rather than read from the response, so the backend must serve the
        // stored object at upload/ plus the key.
        return server.url + "upload/" + key;
    }

    /** Lets the app work until done, for at most five seconds (an image loads on Glide's own threads). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Fifty rounds of 100 milliseconds give the five-second limit; a timeout returns quietly
        // and leaves the caller's assert to fail.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) Member.run(100);
    }

    private static List<String> shown(ImChatActivity chat) {
        List<String> texts = new ArrayList<>();
        // Collects each message's content; placeholder beans with no message are skipped.
        for (NewImChatBean bean : chat.messageAdapter.messages) if (bean != null && bean.getMessage() != null) texts.add(bean.getMessage().getContent());
        return texts;
    }
}
