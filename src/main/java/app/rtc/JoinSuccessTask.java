/*
 * Carries a channel name and uid to a later run, which calls onRtcJoined on handler.fragment with
 * exactly the values given to the constructor.
 */
package app.rtc;

import app.ui.callback.LiveChannelEventHandler;

/**
 * Posted on the UI thread when the live channel page has joined RTC (LiveChannelEventHandler).
 */
public final class JoinSuccessTask implements Runnable {
    public final LiveChannelEventHandler handler;
    public final String channel;
    public final int uid;

    public JoinSuccessTask(LiveChannelEventHandler handler, String channel, int uid) {
        this.handler = handler;
        this.channel = channel;
        this.uid = uid;
    }

    @Override
    public void run() {
        handler.fragment.onRtcJoined(channel, uid);
    }
}
