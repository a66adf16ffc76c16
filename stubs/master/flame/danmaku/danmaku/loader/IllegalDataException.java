// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served; a renderer, not rebuilt): danmaku data that cannot be read.
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {
    public IllegalDataException(Throwable cause) {
        super(cause);
    }
}
