// Stand-in for DanmakuFlameMaster's DanmakuView (master.flame.danmaku, not served; a renderer, not
// rebuilt). It shows the danmakus it is given as plain lines, newest at the bottom, as many as fit,
// each drawn by the context's cache stuffer (the app's own item views, or by default its text). A tap on a line reports that danmaku to the click listener.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    public DrawHandler handler;
    public LinkedList<Long> mDrawTimes = new LinkedList<>();
    private DanmakuContext context = new DanmakuContext();
    private final Danmakus danmakus = new Danmakus();
    private final List<float[]> lineBounds = new ArrayList<>();
    private final List<BaseDanmaku> lineItems = new ArrayList<>();
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private boolean showFps;
    private boolean drawingCache;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        clickListener = listener;
    }

    public void showFPS(boolean show) {
        // Only stored; unlike the library, no frame rate is ever drawn.
        showFps = show;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        // Only stored; drawing here never uses a cache.
        drawingCache = enable;
    }

    /** Makes the handler if there is none. */
    public void prepare() {
        if (handler == null) {
            handler = new DrawHandler(Looper.getMainLooper(), context, this::addDanmaku, this::postInvalidate);
        }
    }

    /** Takes the parser's danmakus and the settings, then tells the callback it is prepared. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        if (config != null) {
            context = config;
        }
        handler = null;
        prepare();
        if (parser != null) {
            IDanmakus initial = parser.getDanmakus();
            if (initial != null) {
                for (BaseDanmaku item : initial.items()) {
                    danmakus.addItem(item);
                }
            }
        }
        handler.post(() -> {
            if (callback != null) {
                callback.prepared();
            }
        });
    }

    public long getCurrentTime() {
        return handler == null ? 0 : handler.currentTime();
    }

    public void stop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void addDanmaku(BaseDanmaku item) {
        danmakus.addItem(item);
        if (callback != null) {
            callback.danmakuShown(item);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        lineBounds.clear();
        lineItems.clear();
        AndroidDisplayer displayer = context.mDisplayer;
        BaseCacheStuffer stuffer = displayer.cacheStuffer;
        TextPaint paint = displayer.paintConfig.PAINT;
        paint.setColor(Color.WHITE);
        // Every line gets white 14sp text scaled by scaleTextSize, not each danmaku's own color
        // and size as in the library.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity * context.scaleTextSize);
        List<BaseDanmaku> items = danmakus.items();
        float bottom = getHeight();
        // Danmaku times and the clock are ignored: every added item is listed from the bottom up,
        // never scrolled across the view.
        for (int i = items.size() - 1; i >= 0 && bottom > 0; i--) {
            BaseDanmaku item = items.get(i);
            stuffer.measure(item, paint);
            float top = bottom - item.height;
            stuffer.draw(item, canvas, 0, top, false, displayer.paintConfig);
            lineBounds.add(new float[]{top, bottom});
            lineItems.add(item);
            bottom = top;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || clickListener == null) {
            // No long press is detected, so onDanmakuLongClick is never called here, unlike the
            // library.
            return event.getAction() == MotionEvent.ACTION_DOWN && clickListener != null || super.onTouchEvent(event);
        }
        Danmakus hit = new Danmakus();
        for (int i = 0; i < lineItems.size(); i++) {
            float[] bounds = lineBounds.get(i);
            if (event.getY() >= bounds[0] && event.getY() < bounds[1]) {
                hit.addItem(lineItems.get(i));
            }
        }
        if (hit.last() == null || !clickListener.onDanmakuClick(hit)) {
            clickListener.onViewClick(this);
        }
        return true;
    }
}
