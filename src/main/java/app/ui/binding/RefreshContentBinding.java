/*
 * Groups a SmartRefreshLayout with two nested bindings, a text-and-list header and a text footer,
 * all assigned from the constructor.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshContentBinding {
    @NonNull
    public final TextRecyclerBinding headerBinding;

    @NonNull
    public final TextOnlyBinding footerBinding;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * The TextRecyclerBinding becomes headerBinding and the TextOnlyBinding becomes footerBinding.
     * These two and the refresh layout are the only fields.
     */
    public RefreshContentBinding(@NonNull LinearLayout linearLayout, @NonNull TextRecyclerBinding textRecyclerBinding, @NonNull TextOnlyBinding textOnlyBinding, @NonNull SmartRefreshLayout smartRefreshLayout) {
        this.headerBinding = textRecyclerBinding;
        this.footerBinding = textOnlyBinding;
        this.refreshLayout = smartRefreshLayout;
    }
}
