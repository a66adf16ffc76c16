// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served; a renderer, not rebuilt): the handler of a danmaku view. Message 1 starts it at the time in obj; message 11 redraws.
package master.flame.danmaku.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class DrawHandler extends Handler {
    public static final int START = 1;
    public static final int NOTIFY_RENDERING = 11;

    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }

    public final DanmakuContext mContext;
    public final DanmakuTimer timer = new DanmakuTimer();
    public final IDrawTask drawTask;
    private final Runnable redraw;
    private long startedAt = -1;

    public DrawHandler(Looper looper, DanmakuContext context, IDrawTask drawTask, Runnable redraw) {
        super(looper);
        mContext = context;
        this.drawTask = drawTask;
        this.redraw = redraw;
    }

    public long currentTime() {
        if (startedAt >= 0) {
            timer.currMillisecond = android.os.SystemClock.uptimeMillis() - startedAt;
        }
        return timer.currMillisecond;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == START) {
            long from = msg.obj instanceof Long ? (Long) msg.obj : 0L;
            // No update loop runs here, unlike the library: the clock is just uptime since this
            // message plus the Long in obj, or 0 otherwise.
            startedAt = android.os.SystemClock.uptimeMillis() - from;
            redraw.run();
        } else if (msg.what == NOTIFY_RENDERING) {
            redraw.run();
        }
    }
}
