/*
 * Leaves two kinds of records at the backend, a finished divination order and a paid chat, then
 * opens the clear-records screen and reads the labels of its rows. The second row is chosen,
 * cleared and confirmed in the dialog; after the success toast only the chat row remains. rows
 * lays out the list so it can read the rows' labels.
 */
package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.network.ApiClient;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Clearing records, on the screen as the settings page opens it. */
@RunWith(RobolectricTestRunner.class)
public class ClearRecordTest {
    @Test
    public void theRecordTypesFromTheBackendAreListedAndTheChosenOneCleared() throws Exception {
        BackendServer server = BackendServer.start();
        Member.logIn(server, "13800000041");
        // A finished divination order and a paid chat leave their records at the backend.
        new ApiClient(null).api.finishOrder(server.finishedOrder(server.uidOfPhone("13800000041"), 10001)).blockingFirst();
        Member.paidChat(server, "13800000041", 10000);

        ClearRecordActivity clear = Robolectric.buildActivity(ClearRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClearRecordActivity.class)).setup().get();
        Member.run(1000);
        // The rows come in a fixed order, chat first and basis second; rows joins them like a
        // list's toString.
        assertEquals("[" + clear.getString(R.string.te_chat) + ", " + clear.getString(R.string.te_basis) + "]", rows(clear.binding.itemList));

        // Row 1 is the basis row; clearing needs both the button and the ok of the confirm dialog.
        clear.binding.itemList.getChildAt(1).performClick();
        clear.binding.clearButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Member.run(1000);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // The list is reloaded after clearing, so only the chat row is left.
        assertEquals("[" + clear.getString(R.string.te_chat) + "]", rows(clear.binding.itemList));
    }

    /**
     * Measures and lays the list out at 720x1280 so the recycler binds its rows, then joins the
     * tv_tag_name text of each child. Only rows that are laid out are counted, which is enough for
     * two rows.
     */
    private static String rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        StringBuilder labels = new StringBuilder("[");
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.append(i > 0 ? ", " : "").append(((TextView) list.getChildAt(i).findViewById(R.id.tv_tag_name)).getText());
        }
        return labels.append("]").toString();
    }
}
