// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served; a renderer, not rebuilt): the paint settings and the cache stuffer that draws danmakus.
package master.flame.danmaku.danmaku.model.android;

import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class AndroidDisplayer {
    public final DisplayerConfig paintConfig = new DisplayerConfig();
    public BaseCacheStuffer cacheStuffer = new SimpleTextCacheStuffer();

    public static class DisplayerConfig {
        public final TextPaint PAINT = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        public final Map<Float, Float> sCachedScaleSize = new HashMap<>();
        public boolean CONFIG_HAS_SHADOW;
        public boolean CONFIG_HAS_STROKE = true;
        public boolean CONFIG_HAS_PROJECTION;
        public float STROKE_WIDTH = 3.5f;
        public boolean isTextScaled;
        public float scaleTextSize = 1.0f;
        public float width;
        public float height;
        public float x;
        public float y;
        public float lastWidth;
        public float lastHeight;
        public float lastX;
        public float lastY;

        public TextPaint createPaint(BaseDanmaku danmaku, boolean fromWorkerThread) {
            // Returns the one shared paint whatever the danmaku, while the library sets the text
            // size and color for each danmaku.
            return PAINT;
        }

        public void prepare(BaseDanmaku danmaku, TextPaint paint, boolean stroke) {
            paint.setStrokeWidth(STROKE_WIDTH);
        }
    }
}
