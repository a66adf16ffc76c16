/*
 * Supplies a danmaku parser whose parse step always returns a new, empty Danmakus collection, so
 * it never loads any comments.
 */
package app.ui.callback;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public final class DanmakuParserFactory extends BaseDanmakuParser {
    @Override
    public IDanmakus parse() {
        return new Danmakus();
    }
}
