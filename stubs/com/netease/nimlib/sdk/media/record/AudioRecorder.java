// Stand-in for the NIM SDK's AudioRecorder, a device: no microphone is read. A recording is an empty file in the
// cache folder whose length is the time between start and completion; the limit (in seconds) is reported when it
// passes.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable maxTimeReached = this::reachMaxTime;
    private File file;
    private long startTime;
    private boolean recording;

    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        if (recording) {
            return;
        }
        callback.onRecordReady();
        File dir = new File(context.getCacheDir(), "nim-audio");
        file = new File(dir, "record-" + System.currentTimeMillis() + ".aac");
        try {
            if (!dir.isDirectory() && !dir.mkdirs() || !file.createNewFile()) {
                throw new IOException("can't create " + file);
            }
        } catch (IOException e) {
            file = null;
            callback.onRecordFail();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        recording = true;
        handler.postDelayed(maxTimeReached, maxDuration * 1000L);
        callback.onRecordStart(file, recordType);
    }

    /** Ends the recording: cancel drops it, otherwise it is reported with its length in milliseconds. */
    public void completeRecord(boolean cancel) {
        if (!recording) {
            return;
        }
        File recorded = stop();
        if (cancel) {
            recorded.delete();
            callback.onRecordCancel();
        } else {
            callback.onRecordSuccess(recorded, SystemClock.elapsedRealtime() - startTime, recordType);
        }
    }

    /** Ends a recording that reached its limit: a success of the given length in seconds, or a failure. */
    public void handleEndRecord(boolean isSuccess, int duration) {
        if (file == null) {
            return;
        }
        File recorded = stop();
        if (isSuccess) {
            callback.onRecordSuccess(recorded, duration * 1000L, recordType);
        } else {
            recorded.delete();
            callback.onRecordFail();
        }
    }

    public void destroyAudioRecorder() {
        if (recording) {
            stop().delete();
        }
        handler.removeCallbacks(maxTimeReached);
        file = null;
    }

    private File stop() {
        handler.removeCallbacks(maxTimeReached);
        recording = false;
        File recorded = file;
        file = null;
        return recorded;
    }

    private void reachMaxTime() {
        // The file stays until handleEndRecord says what becomes of it.
        recording = false;
        callback.onRecordReachedMaxTime(maxDuration);
    }
}
