/*
 * Runnable that stores a fragment and a position at creation, then passes that position to the
 * fragment's handlePosition when it runs.
 */
package app.ui.callback;

import com.alroza.milsay.ui.fragment.LiveChannelFragment;

public final class LiveChannelPositionTask implements Runnable {

    public final LiveChannelFragment fragment;
    public final int position;

    public LiveChannelPositionTask(LiveChannelFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.handlePosition(position);
    }
}
