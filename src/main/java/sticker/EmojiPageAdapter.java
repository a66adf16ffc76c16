/*
 * Supplies one page of the emoji grid, starting at offset into EmojiStore.entries. A page has at
 * most 28 cells: cell 27, or the cell just past the last entry, shows the delete key, and the
 * others show the emoji image at offset plus position.
 */
package sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alroza.milsay.R;

public final class EmojiPageAdapter extends BaseAdapter {
    public final Context context;
    public final int offset;

    public EmojiPageAdapter(Context context2, int i) {
        this.context = context2;
        this.offset = i;
    }

    public final int getCount() {
        // The extra one reserves the delete cell after the last entry. With 50 entries and offset
        // 28 the page has min(23, 28) = 23 cells, the last one being delete.
        return Math.min(EmojiStore.entries.size() - this.offset + 1, 28);
    }

    public final Object getItem(int i) {
        // Items are not exposed; callers identify a cell by getItemId instead.
        return null;
    }

    public final long getItemId(int i) {
        // The id is the absolute entry index, offset plus position.
        return (long) (this.offset + i);
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    public final View getView(int i, View view, ViewGroup viewGroup) {
        BitmapDrawable drawable = null;
        // A new item view is inflated on every call; the recycled view argument is not used.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_emoji, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_emoji);
        int size = EmojiStore.entries.size();
        int i2 = this.offset + i;
        // The last cell of a page and the cell after the last emoji show the delete key
        if (i == 27 || i2 == size) {
            imageView.setBackgroundResource(R.drawable.ic_face_delete);
        } else if (i2 < size) {
            String str = null;
            // With the count above, i2 never exceeds size here, so this check only guards a
            // negative offset.
            if (i2 >= 0 && i2 < EmojiStore.entries.size()) {
                str = ((EmojiStore.EmojiEntry) EmojiStore.entries.get(i2)).code;
            }
            if (str != null) {
                drawable = EmojiStore.loadDrawable(this.context, str);
            }
            // A null drawable, from a missing code or a failed load, leaves the cell with no
            // background.
            imageView.setBackgroundDrawable(drawable);
        }
        return inflate;
    }
}
