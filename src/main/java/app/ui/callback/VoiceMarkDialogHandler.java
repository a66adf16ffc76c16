/*
 * Serves three fragment callbacks around voice marks and ending a chat. A RESULT_OK result
 * carrying a type extra makes the fragment refresh its marks. Confirming the dialog ends the chat
 * when little time remains. A confirmed voice mark posts the fragment's channel id and mark type
 * to the markList API through RxFragmentTransformer, with the reply going to
 * LiveChannelDialogCallback.
 */
package app.ui.callback;

import android.app.Dialog;
import android.view.View;

import com.alroza.milsay.bean.VoiceMarkRequestBody;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

import java.util.ArrayList;

import app.dialog.ConfirmDialog;
import app.live.VoiceMarkListener;
import app.network.ApiClient;
import app.network.RxFragmentTransformer;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;

public final class VoiceMarkDialogHandler implements ActivityResultCallback, VoiceMarkListener, ConfirmDialog.DialogConfirmListener {
    public final LiveChannelFragment fragment;

    public VoiceMarkDialogHandler(LiveChannelFragment liveChannelFragment) {
        this.fragment = liveChannelFragment;
    }

    @Override
    public void onActivityResult(Object result) {
        LiveChannelFragment frag = this.fragment;
        ActivityResult a = (ActivityResult) result;
        // -1 is RESULT_OK; other results, or data without a type extra, leave the marks untouched.
        if (a.getResultCode() != -1) return;
        if (a.getData() == null || !a.getData().hasExtra("type")) return;
        frag.refreshMarks();
    }

    @Override
    public void onConfirm(int which) {
        LiveChannelFragment frag = this.fragment;
        // Ends the chat only when remainingSeconds is below (extendedMinutes + 1) * 60. For
        // example, with extendedMinutes 2 the limit is 180, so 179 seconds ends the chat and 180
        // does not.
        if (frag.remainingSeconds < (frag.extendedMinutes + 1) * 60) {
            frag.countdownView.setVisibility(View.INVISIBLE);
            frag.closeType = 3;
            frag.finishChat();
        }
    }

    @Override
    public void onVoiceMarkConfirmed(int type, String reportReason, Dialog dialog) {
        LiveChannelFragment frag = this.fragment;
        // The request body holds the type, an empty string and an empty list; the dialog and the
        // type go to LiveChannelDialogCallback with the subscription.
        new ApiClient(null).apiService.markList(frag.channelId,
                new VoiceMarkRequestBody(type, "", new ArrayList<>()))
                .compose(new RxFragmentTransformer<>(frag))
                .subscribe(new LiveChannelDialogCallback(frag, dialog, type));
    }
}
