// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served; a renderer, not rebuilt): the named filters of a context and their data.
package master.flame.danmaku.controller;

import java.util.HashMap;
import java.util.Map;

public class DanmakuFilters {
    public final Map<String, BaseDanmakuFilter> filters = new HashMap<>();

    public BaseDanmakuFilter registerFilter(String name, boolean primary) {
        // The primary flag is ignored and any name gets a plain data holder, not the library's
        // built-in filter for that tag.
        BaseDanmakuFilter filter = new BaseDanmakuFilter();
        filters.put(name, filter);
        return filter;
    }

    public static class BaseDanmakuFilter {
        public Object data;

        public void setData(Object data) {
            this.data = data;
        }
    }
}
