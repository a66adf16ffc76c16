package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class TextRecyclerBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView title;

    /**
     * The TextView argument comes first and is stored as title; no separate root is passed.
     */
    public TextRecyclerBinding(@NonNull TextView textView, @NonNull RecyclerView recyclerView) {
        this.title = textView;
        this.recyclerView = recyclerView;
    }
}
