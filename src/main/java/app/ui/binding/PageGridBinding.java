package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alroza.milsay.ui.widget.PageGridView;

public final class PageGridBinding {
    @NonNull
    public final Button submitButton;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final RelativeLayout emptyLayout;

    @NonNull
    public final PageGridView pageGrid;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView titleText;

    /**
     * The root layout is accepted but never stored, so no field exposes it. Arguments arrive in a
     * different order from the fields; the second RelativeLayout becomes emptyLayout and the third
     * contentLayout, so swapping them at a call site compiles but mislabels the views.
     */
    public PageGridBinding(@NonNull RelativeLayout relativeLayout, @NonNull Button button, @NonNull EditText editText, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3, @NonNull TextView textView, @NonNull TextView textView2, @NonNull PageGridView pageGridView) {
        this.submitButton = button;
        this.searchInput = editText;
        this.clearIcon = imageView;
        this.emptyLayout = relativeLayout2;
        this.contentLayout = relativeLayout3;
        this.titleText = textView;
        this.countText = textView2;
        this.pageGrid = pageGridView;
    }
}
