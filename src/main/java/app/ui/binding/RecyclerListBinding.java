package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerListBinding {
    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView moreText;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final LinearLayout containerLayout;

    /**
     * The RelativeLayout root is not stored. The first TextView becomes emptyText and the second
     * moreText, the reverse of field declaration order.
     */
    public RecyclerListBinding(@NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.containerLayout = linearLayout;
        this.backgroundImage = imageView;
        this.itemList = recyclerView;
        this.emptyText = textView;
        this.moreText = textView2;
    }
}
