// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served; a renderer, not rebuilt): the settings of a danmaku view (text, speed, filters, drawing).
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.controller.DanmakuFilters;
import master.flame.danmaku.danmaku.model.GlobalFlagValues;

public class DanmakuContext {
    public enum DanmakuConfigTag {
        DANMAKU_BOLD, DANMAKU_STYLE, DUPLICATE_MERGING_ENABLED, SCROLL_SPEED_FACTOR, SCALE_TEXTSIZE, MAXIMUN_LINES, OVERLAPPING_ENABLE
    }

    public float scaleTextSize = 1.0f;
    public float scrollSpeedFactor = 1.0f;
    public boolean duplicateMergingEnabled;
    public boolean maximumLinesLimited;
    public boolean preventOverlapping;
    public final AndroidDisplayer mDisplayer = new AndroidDisplayer();
    public final GlobalFlagValues mGlobalFlagValues = new GlobalFlagValues();
    public final DanmakuFilters mDanmakuFilters = new DanmakuFilters();
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public DanmakuContext() {
        mDanmakuFactory.sLastConfig = this;
    }

    /** Tells the view that a setting changed; the plain view reads the settings when it draws. */
    public void notifyConfigureChanged(DanmakuConfigTag tag, Object... values) {
    }
}
