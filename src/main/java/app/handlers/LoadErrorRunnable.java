/*
 * Delivers a load error on the thread that runs it. The load info, media data, IOException and
 * canceled flag travel as typed fields, and the two untyped arguments are cast by type. Type 0
 * sends the error to the playlist's analytics collector using the window index and period id
 * paired by PlaylistManager.ForwardingEventListener. Any other type sends it to a source event
 * listener using the dispatcher's stored window index and period id.
 */
package app.handlers;

import android.util.Pair;

import java.io.IOException;

import source.LoadEventInfo;
import source.MediaLoadData;
import source.MediaSource;
import source.SourceEventListener;

public final class LoadErrorRunnable implements Runnable {
    public final int type;
    public final Object arg1;
    public final Object arg2;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final IOException error;
    public final boolean wasCanceled;

    @Override
    public final void run() {
        int i = this.type;
        Object second = this.arg2;
        Object first = this.arg1;
        switch (i) {
            case 0:
                PlaylistManager.ForwardingEventListener forwardingEventListener = (PlaylistManager.ForwardingEventListener) first;
                Pair pair = (Pair) second;
                // pair.first is the playlist-wide window index built by Integer.valueOf, so
                // unboxing it here cannot hit null.
                forwardingEventListener.playlistManager.analyticsCollector.onLoadError(((Integer) pair.first).intValue(), (MediaSource.MediaPeriodId) pair.second, this.loadEventInfo, this.mediaLoadData, this.error, this.wasCanceled);
                return;
            default:
                // For this path, first must be the dispatcher that supplies window and period, and
                // second must be the listener.
                SourceEventListener.SourceDispatcher dispatcher = (SourceEventListener.SourceDispatcher) first;
                ((SourceEventListener) second).onLoadError(dispatcher.windowIndex, dispatcher.mediaPeriodId, this.loadEventInfo, this.mediaLoadData, this.error, this.wasCanceled);
                return;
        }
    }

    /**
     * The two untyped arguments come first and type comes last, matching the order the runnables
     * posted by ForwardingEventListener use.
     */
    public LoadErrorRunnable(Object arg1, Object arg2, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled, int type) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }
}
