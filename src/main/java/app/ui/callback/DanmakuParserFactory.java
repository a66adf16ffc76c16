package app.ui.callback;

import app.danmaku.DanmakuList;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import model.DanmakuParser;

/**
 * Supplies a fresh empty DanmakuList each parse, so the danmaku view starts with no items.
 */
public final class DanmakuParserFactory extends BaseDanmakuParser {
    @Override
    public DanmakuParser parse() {
        return new DanmakuList();
    }
}
