// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served; a renderer, not rebuilt): the click listener of a danmaku view.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.IDanmakus;

public interface IDanmakuView {
    interface OnDanmakuClickListener {
        boolean onDanmakuClick(IDanmakus danmakus);

        void onDanmakuLongClick(IDanmakus danmakus);

        void onViewClick(IDanmakuView view);
    }
}
