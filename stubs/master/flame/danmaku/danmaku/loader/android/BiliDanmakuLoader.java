// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served; a renderer, not rebuilt): reads a stream of Bilibili danmaku XML into a data source.
package master.flame.danmaku.danmaku.loader.android;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class BiliDanmakuLoader {
    public static BiliDanmakuLoader instance;
    public IDataSource<String> dataSource;

    public void load(InputStream stream) throws IllegalDataException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            String text = out.toString(StandardCharsets.UTF_8.name());
            // The whole stream is read at once as UTF-8 text, whereas the library's source hands
            // its parser an open stream.
            dataSource = () -> text;
        } catch (IOException e) {
            throw new IllegalDataException(e);
        }
    }
}
