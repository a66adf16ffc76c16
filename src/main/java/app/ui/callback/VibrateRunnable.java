/*
 * Stops a vibrator on the UI thread in two steps. Mode 0 can run on any thread and reposts a copy
 * of itself with mode 1 through the fragment's activity. Mode 1 cancels the vibrator unless the
 * activity is gone or finishing.
 */
package app.ui.callback;

import android.os.Vibrator;

import com.alroza.milsay.ui.fragment.LiveChannelFragment;

/**
 * 切到主线程后停止震动
 */
public final class VibrateRunnable implements Runnable {

    public final int mode;
    public final LiveChannelFragment fragment;
    public final Vibrator vibrator;

    public VibrateRunnable(LiveChannelFragment fragment, Vibrator vibrator, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.vibrator = vibrator;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Mode 0 reads the activity without a null check, so the fragment must still be
                // attached when this runs.
                fragment.getActivity().runOnUiThread(new VibrateRunnable(fragment, vibrator, 1));
                return;
            default:
                if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }
                // A null vibrator is skipped, so the repost is harmless when no vibrator was
                // obtained.
                if (vibrator != null) {
                    vibrator.cancel();
                }
        }
    }

}
