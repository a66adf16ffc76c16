package app.ui.callback;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alroza.milsay.ui.fragment.LiveChannelFragment;

/**
 * 滚动到底部自动加载更多
 */
public final class LiveScrollLoadListener extends RecyclerView.OnScrollListener {

    public final LiveChannelFragment fragment;

    public LiveScrollLoadListener(LiveChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int i, int i1) {
        super.onScrolled(recyclerView, i, i1);
        // At the bottom, canScrollVertically(1) is false, so the unread count is cleared on every
        // scroll event there; scrollToLatest tolerates repeated calls.
        if (!recyclerView.canScrollVertically(1)) {
            fragment.msgAdapter.scrollToLatest();
        }
    }

}
