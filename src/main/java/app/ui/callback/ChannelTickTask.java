/*
 * Timer task bound to one live channel fragment; each run forwards to the fragment's onTick
 * through postToUi.
 */
package app.ui.callback;

import android.annotation.SuppressLint;

import com.alroza.milsay.ui.fragment.LiveChannelFragment;

import java.util.TimerTask;

public final class ChannelTickTask extends TimerTask {
    public final LiveChannelFragment fragment;

    public ChannelTickTask(LiveChannelFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void run() {
        // 计时回调在子线程，交给主线程刷新
        fragment.postToUi(fragment::onTick);
    }
}
