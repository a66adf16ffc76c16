// Stand-in for Agora RTC's io.agora.rtc.RtcEngineConfig: what RtcEngine.create (stand-in in this
// folder) is given.
package io.agora.rtc;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public IRtcEngineEventHandler mEventHandler;
    public LogConfig mLogConfig;

    public static class LogConfig {
        public String filePath;
        public int fileSize;
        public int level;
    }
}
