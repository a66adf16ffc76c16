/*
 * Click listener whose click does nothing, so a view can take taps without any action following.
 */
package app.ui.callback;

import android.view.View;

import com.alroza.milsay.ui.fragment.LiveChannelFragment;

public final class LiveChannelEmptyClickListener implements View.OnClickListener {

    public LiveChannelEmptyClickListener() {
    }

    @Override
    public void onClick(View view) {
        // no-op
        int defaultValue = LiveChannelFragment.DEFAULT_VALUE;
    }
}
