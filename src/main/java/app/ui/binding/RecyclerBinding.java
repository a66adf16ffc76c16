/*
 * Wraps one RecyclerView, passed to the constructor, in the final field itemList.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding {
    @NonNull
    public final RecyclerView itemList;

    public RecyclerBinding(@NonNull RecyclerView recyclerView) {
        this.itemList = recyclerView;
    }
}
