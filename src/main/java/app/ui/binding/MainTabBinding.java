package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alroza.milsay.ui.widget.MainTabHost;

public final class MainTabBinding {
    @NonNull
    public final FloatButtonBinding centerBinding;

    @NonNull
    public final RootDividerBinding topBinding;

    @NonNull
    public final MainTabHost tabHost;

    @NonNull
    public final SingleLayoutBinding leftBinding;

    @NonNull
    public final RowLabelBinding rightBinding;

    /**
     * The root is not stored; each of the four nested bindings goes to a position field, with the
     * divider as top, float button as center, single layout as left and row label as right.
     */
    public MainTabBinding(@NonNull RelativeLayout relativeLayout, @NonNull RootDividerBinding rootDividerBinding, @NonNull FloatButtonBinding floatButtonBinding, @NonNull MainTabHost mainTabHost, @NonNull SingleLayoutBinding singleLayoutBinding, @NonNull RowLabelBinding rowLabelBinding) {
        this.topBinding = rootDividerBinding;
        this.centerBinding = floatButtonBinding;
        this.tabHost = mainTabHost;
        this.leftBinding = singleLayoutBinding;
        this.rightBinding = rowLabelBinding;
    }
}
