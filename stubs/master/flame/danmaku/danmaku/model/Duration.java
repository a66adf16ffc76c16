// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served; a renderer, not rebuilt): how long a danmaku stays, scaled by a factor.
package master.flame.danmaku.danmaku.model;

public class Duration {
    public long mInitialDuration;
    /**
     * Here factor never changes value, unlike the library.
     */
    public float factor = 1.0f;
    public long value;

    public Duration(long initialDuration) {
        mInitialDuration = initialDuration;
        value = initialDuration;
    }
}
