/*
 * Pairs a SmartRefreshLayout with a nested RecyclerBinding that holds the list, both set from the
 * constructor.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshRecyclerBinding {
    @NonNull
    public final RecyclerBinding listBinding;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * The list is reached as listBinding.itemList, one level down through the nested binding.
     */
    public RefreshRecyclerBinding(@NonNull LinearLayout linearLayout, @NonNull RecyclerBinding recyclerBinding, @NonNull SmartRefreshLayout smartRefreshLayout) {
        this.listBinding = recyclerBinding;
        this.refreshLayout = smartRefreshLayout;
    }
}
