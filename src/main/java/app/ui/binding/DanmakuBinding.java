package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import master.flame.danmaku.ui.widget.DanmakuView;

public final class DanmakuBinding {
    @NonNull
    public final TextView bottomText;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView topText;

    @NonNull
    public final DanmakuView danmakuView;

    /**
     * The root LinearLayout is dropped. The first TextView becomes bottomText and the second
     * topText.
     */
    public DanmakuBinding(@NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout, @NonNull DanmakuView danmakuView2, @NonNull TextView textView, @NonNull TextView textView2) {
        this.contentLayout = relativeLayout;
        this.danmakuView = danmakuView2;
        this.bottomText = textView;
        this.topText = textView2;
    }
}
