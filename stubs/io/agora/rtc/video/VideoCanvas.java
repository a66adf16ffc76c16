// Stand-in for Agora RTC's io.agora.rtc.video.VideoCanvas: the view that the RtcEngine stand-in
// would render one user's video into (the stand-in renders nothing).
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
