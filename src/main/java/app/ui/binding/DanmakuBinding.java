/*
 * Groups a content layout, a danmaku view and two texts, stored as passed, with two child layouts
 * looked up by id under the LinearLayout argument.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import master.flame.danmaku.ui.widget.DanmakuView;
import com.alroza.milsay.R;

public final class DanmakuBinding {
    @NonNull
    public final TextView bottomText;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView topText;

    @NonNull
    public final DanmakuView danmakuView;

    @NonNull public final LinearLayout slideLayout;

    @NonNull public final LinearLayout fadeLayout;

    /**
     * The first TextView argument becomes bottomText and the second becomes topText.
     */
    public DanmakuBinding(@NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout, @NonNull DanmakuView danmakuView2, @NonNull TextView textView, @NonNull TextView textView2) {
        this.contentLayout = relativeLayout;
        this.danmakuView = danmakuView2;
        this.bottomText = textView;
        this.topText = textView2;
        // These two are searched for in the LinearLayout's tree, and findViewById gives null when
        // no view there carries the id.
        this.slideLayout = linearLayout.findViewById(R.id.slide_layout);
        this.fadeLayout = linearLayout.findViewById(R.id.fade_layout);
    }
}
