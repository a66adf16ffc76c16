package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class TextRecyclerBinding {
    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView titleText;

    /**
     * The TextView argument comes first and is stored as titleText; no separate root is passed.
     */
    public TextRecyclerBinding(@NonNull TextView textView, @NonNull RecyclerView recyclerView) {
        this.titleText = textView;
        this.itemList = recyclerView;
    }
}
