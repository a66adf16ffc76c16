/*
 * Runnable posted by the channel event handler; it does one of two jobs, chosen by the mode stored
 * in host. Mode 0 sets up remote video for a user id that matches the host user in a video live
 * room. Any other mode treats the int as an event code and decides whether the fragment leaves the
 * channel, handles a close signal or ignores the event.
 */
package app.ui.callback;

import android.view.SurfaceView;

import com.alroza.milsay.MyApplication;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

import app.helper.LiveRoomSession;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

public final class RemoteStreamRunnable implements Runnable {
    public final int host;
    public final LiveChannelEventHandler eventHandler;
    public final int uid;

    public RemoteStreamRunnable(LiveChannelEventHandler liveChannelEventHandler, int uid, int mode) {
        // The third argument is stored as host and selects the branch; uid holds either a user id
        // or an event code.
        this.host = mode;
        this.eventHandler = liveChannelEventHandler;
        this.uid = uid;
    }

    @Override
    public void run() {
        switch (this.host) {
            case 0:
                // 远端用户为主播且为视频模式时，设置远端视频画面
                LiveChannelFragment liveChannelFragment = this.eventHandler.fragment;
                int uid = this.uid;
                // Only the host's own stream is rendered; other remote users are ignored.
                if (liveChannelFragment.hostUser.getRtm_uid().intValue() != uid) {
                    break;
                }
                // Requires a live session, a non-null session surface view and live mode 1. A new
                // renderer view then replaces the session's surface view, is bound to the uid and
                // is added to the live session.
                if (liveChannelFragment.liveSession != null && liveChannelFragment.liveRoomSession.surfaceView != null && liveChannelFragment.roomInfo.getLiveMode() == 1) {
                    LiveRoomSession liveRoomSession = liveChannelFragment.liveRoomSession;
                    SurfaceView createRendererView = RtcEngine.CreateRendererView(MyApplication.getInstance().getApplicationContext());
                    liveRoomSession.surfaceView = createRendererView;
                    VideoCanvas videoCanvas = new VideoCanvas(createRendererView, 1, uid);
                    liveRoomSession.rtcEngine.setupRemoteVideo(videoCanvas);
                    liveChannelFragment.liveSession.addRemoteView(liveChannelFragment.liveRoomSession.surfaceView);
                    break;
                }
                break;
            default:
                // 根据事件码处理频道状态
                int uid2 = this.uid;
                LiveChannelFragment frag = this.eventHandler.fragment;
                // The leave reason is yuyin_ followed by the code; for example, code 7 gives
                // yuyin_7.
                String str = "yuyin_" + uid2;
                // Codes 0 and 5 are ignored, and so is every code once the activity is gone or
                // finishing.
                if (frag.getActivity() == null || frag.getActivity().isFinishing() || uid2 == 0 || uid2 == 5) {
                    return;
                }
                // Codes 17, 18 and 9 through 15 are ignored, 123 goes to handleCloseSignal, and
                // every other code leaves the channel. For example, 16 leaves with reason
                // yuyin_16, while 12 does nothing.
                switch (uid2) {
                    case 17:
                    case 18:
                        break;
                    case 123:
                        frag.handleCloseSignal();
                        return;
                    default:
                        if (uid2 >= 9 && uid2 <= 15) {
                            return;
                        }
                        frag.leaveChannel(str);
                        return;
                }
        }
    }
}
