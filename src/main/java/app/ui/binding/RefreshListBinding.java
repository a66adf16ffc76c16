/*
 * Holds a search input, back and clear images, a RecyclerView, a SmartRefreshLayout and two texts,
 * each set directly from a constructor argument; nothing is looked up by id.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshListBinding {
    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ImageView clearImage;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final TextView statusText;

    @NonNull public final EditText titleInput;

    /**
     * The first ImageView becomes backImage and the second clearImage. The first TextView is
     * statusText and the second emptyText.
     */
    public RefreshListBinding(@NonNull RelativeLayout relativeLayout, @NonNull EditText editText, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.searchInput = editText;
        this.backImage = imageView;
        this.clearImage = imageView2;
        this.itemList = recyclerView;
        this.refreshLayout = smartRefreshLayout;
        this.statusText = textView;
        this.emptyText = textView2;
        this.titleInput = editText;
    }
}
