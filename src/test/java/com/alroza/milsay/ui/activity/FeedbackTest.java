package com.alroza.milsay.ui.activity;

import static com.alroza.milsay.Member.run;
import static com.alroza.milsay.ui.fragment.MessagesTabTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import app.info.AppInfo;
import app.net.callback.PreferenceStore;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.R;
import com.alroza.milsay.bean.FeedbackMsg;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Feedback: a typed text is sent and the input empties; a picked picture is sent and shows as a picture;
 * a pull-down adds only the newer lines, a pull-up nothing older, and each pull ends; a text that fails to send stays.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Test
    public void aTypedTextIsSentAPickedPictureShowsAsAPictureAndAPullAddsOnlyNewerLines() throws Exception {
        BackendServer server = BackendServer.start();
        PreferenceStore.getDefault().putString("privacy_version", "2");
        Member.signIn(server, "13800000032");
        // The screen as the help page outside the app opens it.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, new Intent()).setup().get();
        run(1000);
        feedback.binding.searchInput.setText("语音通话没有声音");
        // The word 发送 under the input sends.
        ArrayList<View> send = new ArrayList<>();
        feedback.getWindow().getDecorView().findViewsWithText(send, "发送", View.FIND_VIEWS_WITH_TEXT);
        send.get(0).performClick();
        run(1000);
        assertEquals("语音通话没有声音", feedback.getAdapter().getItems().get(0).getContent());
        assertEquals("", feedback.binding.searchInput.getText().toString());

        // The picture that the picker hands back is uploaded and sent.
        File picture = Member.photo("shot.png");
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        new FeedbackImagesCallback(feedback).invoke(List.of(media));
        run(1500);
        RecyclerView list = feedback.binding.itemList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.feedback_image).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.feedback_text).getVisibility());
        ImageView image = row.findViewById(R.id.feedback_image);
        for (int i = 0; i < 30 && image.getDrawable() == null; i++) run(100);
        assertNotNull(image.getDrawable());

        List<FeedbackMsg> items = feedback.getAdapter().getItems();
        SmartRefreshLayout refresh = feedback.binding.refreshLayout;
        // With these two lines sent a reply comes: the pull-down shows it once, at the bottom, and the pull-up finds nothing older.
        reply(server, feedback, "已补发，请查收");
        pull(refresh, 100);
        run(1000);
        assertEquals(3, items.size());
        assertEquals("已补发，请查收", items.get(2).getContent());
        assertEquals(RefreshState.None, refresh.getState());
        pull(refresh, -100);
        run(1000);
        assertEquals(RefreshState.None, refresh.getState());
        assertEquals(3, items.size());
        // The next pull-down still reloads.
        reply(server, feedback, "还有问题请再联系");
        pull(refresh, 100);
        run(1000);
        assertEquals(4, items.size());
        assertEquals("还有问题请再联系", items.get(3).getContent());

        // A text whose send the server answers with an error (here: the address that the setting names is not the server's) stays in the input.
        System.setProperty("app.baseUrl", server.url + "moved/");
        feedback.binding.searchInput.setText("还是没有声音");
        send.get(0).performClick();
        run(1000);
        System.setProperty("app.baseUrl", server.url);
        assertEquals("还是没有声音", feedback.binding.searchInput.getText().toString());
    }

    /** The support desk's line, added at the backend for this device. */
    private static void reply(BackendServer server, FeedbackActivity feedback, String content) throws Exception {
        Member.backend(server, "POST", "feedback/" + AppInfo.getDeviceId(feedback), null, "{\"type\":\"text\",\"content\":\"" + content + "\"}");
    }
}
