// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served; a renderer, not rebuilt): where added danmakus go.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public interface IDrawTask {
    void addDanmaku(BaseDanmaku item);
}
