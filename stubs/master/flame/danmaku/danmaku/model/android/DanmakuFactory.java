// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served; a renderer, not rebuilt): makes danmakus of a type for a context.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;

public class DanmakuFactory {
    public DanmakuContext sLastConfig;
    public Duration MAX_Duration_Scroll_Danmaku;
    public Duration MAX_Duration_Fix_Danmaku;

    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        sLastConfig = context;
        return new BaseDanmaku(type);
    }

    /**
     * Does nothing in this stub, unlike the library.
     */
    public void updateMaxDanmakuDuration() {
    }
}
