// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served; a renderer, not rebuilt): the
// default cache stuffer, which draws a danmaku as one line of its text (or of its payload).
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SimpleTextCacheStuffer extends BaseCacheStuffer {
    private static CharSequence textOf(BaseDanmaku danmaku) {
        return danmaku.text != null ? danmaku.text : String.valueOf(danmaku.payload);
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint) {
        // Text is measured and drawn as one line, where the library splits it at line breaks.
        CharSequence text = textOf(danmaku);
        danmaku.width = paint.measureText(text, 0, text.length());
        danmaku.height = Math.max(paint.getFontSpacing(), paint.getTextSize());
    }

    @Override
    public void draw(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread, AndroidDisplayer.DisplayerConfig config) {
        CharSequence text = textOf(danmaku);
        TextPaint paint = config.createPaint(danmaku, fromWorkerThread);
        canvas.drawText(text, 0, text.length(), left, top - paint.ascent(), paint);
    }

    @Override
    public void reset() {
    }

    @Override
    public void recycle(BaseDanmaku danmaku) {
    }
}
