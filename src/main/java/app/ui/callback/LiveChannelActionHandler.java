/*
 * Serves three fragment callbacks. When remark nicknames load, it shows the first entry's nickname
 * on the UI thread. Confirming the close dialog leaves the channel with reason doClose_dialog. A
 * duration picker result turns its index into a toast, then hides the tip view and refreshes the
 * fragment state.
 */
package app.ui.callback;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alroza.milsay.bean.MarkNickName;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

import java.util.List;

import app.dialog.ConfirmDialog;
import app.mark.MarkNickNameListener;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;

/**
 * 处理备注昵称加载、关闭弹窗及时长选择结果
 */
public final class LiveChannelActionHandler implements ConfirmDialog.DialogConfirmListener,
        ActivityResultCallback, MarkNickNameListener {

    public final LiveChannelFragment fragment;

    public LiveChannelActionHandler(LiveChannelFragment liveChannelFragment) {
        this.fragment = liveChannelFragment;
    }

    @Override
    public void onMarkNickNameLoaded(List markNickNameList) {
        LiveChannelFragment frag = this.fragment;
        // Stops when the activity is gone or the list is null or empty; only the first entry is
        // read, and only a non-empty nickname is shown.
        if (frag.getActivity() == null || frag.getActivity().isFinishing() || markNickNameList == null || markNickNameList.isEmpty()) {
            return;
        }
        MarkNickName markNameBean = (MarkNickName) markNickNameList.get(0);
        if (!TextUtils.isEmpty(markNameBean.getNickname())) {
            // The view update goes through runOnUiThread, so it runs on the main thread whichever
            // thread delivered the list.
            frag.getActivity().runOnUiThread(() -> frag.showMarkName(markNameBean));
        }
    }

    @Override
    public void onConfirm(int which) {
        LiveChannelFragment frag = this.fragment;
        // The which argument is ignored, so any confirm leaves the channel.
        frag.leaveChannel("doClose_dialog");
    }

    @Override
    public void onActivityResult(Object result) {
        LiveChannelFragment frag = this.fragment;
        ActivityResult a = (ActivityResult) result;
        // -1 is RESULT_OK; any other result does nothing at all, not even the refresh.
        if (a.getResultCode() != -1) return;
        Intent intent = a.getData();
        // A missing intent or index extra shows a string-resource toast and skips the refresh
        // below.
        if (intent == null || !intent.hasExtra("index")) {
            frag.showToast(frag.getString(2131886706));
            return;
        }
        int index = intent.getIntExtra("index", 0);
        // The index maps to a number put into the format string: 0 gives 5, 1 gives 10 and 2 gives
        // 20. Any other index shows no toast but still hides the tip and refreshes.
        if (index == 0) {
            frag.showToast(String.format(frag.getString(2131886709), 5));
        } else if (index == 1) {
            frag.showToast(String.format(frag.getString(2131886709), 10));
        } else if (index == 2) {
            frag.showToast(String.format(frag.getString(2131886709), 20));
        }
        frag.tipView.setVisibility(View.GONE);
        frag.refreshState();
    }
}
