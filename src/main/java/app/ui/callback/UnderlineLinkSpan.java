/*
 * Clickable text span that does nothing on click and only restyles its text: after the default
 * link styling, it sets the color from an app color resource and forces an underline.
 */
package app.ui.callback;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alroza.milsay.ui.fragment.LiveChannelFragment;

import androidx.core.content.ContextCompat;

public final class UnderlineLinkSpan extends ClickableSpan {
    public final LiveChannelFragment fragment;

    public UnderlineLinkSpan(LiveChannelFragment liveChannelFragment) {
        this.fragment = liveChannelFragment;
    }

    @Override
    public void onClick(@NonNull View view) {
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // requireActivity throws if the fragment is detached when the span is drawn.
        ds.setColor(ContextCompat.getColor(this.fragment.requireActivity(), 2131099780));
        ds.setUnderlineText(true);
    }
}
