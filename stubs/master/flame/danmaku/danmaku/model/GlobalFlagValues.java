// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served; a renderer, not rebuilt): counters that tell danmakus to measure, show or filter again.
package master.flame.danmaku.danmaku.model;

public class GlobalFlagValues {
    public int MEASURE_RESET_FLAG;
    public int VISIBLE_RESET_FLAG;
    public int FILTER_RESET_FLAG;
}
