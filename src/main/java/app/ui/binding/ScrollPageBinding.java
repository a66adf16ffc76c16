/*
 * Holds the views of a scrolling page: nested tab-pager and banner bindings, a refresh layout, a
 * scroll view and a discount text. It also keeps one layout found by id under the first
 * constructor argument.
 */
package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alroza.milsay.ui.widget.MyNestedScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.alroza.milsay.R;

public final class ScrollPageBinding {
    @NonNull
    public final BannerBinding bannerBinding;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final MyNestedScrollView scrollView;

    @NonNull
    public final TabPagerBinding tabBinding;

    @NonNull
    public final TextView tvDiscount;

    @NonNull public final RelativeLayout discountLayout;

    /**
     * The first RelativeLayout is only searched for discount_layout; the second is stored as
     * rootLayout.
     */
    public ScrollPageBinding(@NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull TabPagerBinding tabPagerBinding, @NonNull BannerBinding bannerBinding2, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull MyNestedScrollView myNestedScrollView, @NonNull TextView textView) {
        this.rootLayout = relativeLayout2;
        this.tabBinding = tabPagerBinding;
        this.bannerBinding = bannerBinding2;
        this.refreshLayout = smartRefreshLayout;
        this.scrollView = myNestedScrollView;
        this.tvDiscount = textView;
        // findViewById returns null if no view in that first layout's tree has the id
        // discount_layout, and discountLayout is then null.
        this.discountLayout = relativeLayout.findViewById(R.id.discount_layout);
    }
}
