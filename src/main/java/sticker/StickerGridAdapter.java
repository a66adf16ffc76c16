/*
 * Supplies one page of a sticker pack's grid: up to 8 cells starting at offset into pack.stickers.
 * Each cell reuses its view through a ViewHolder tag, looks up the sticker's pack in
 * StickerRegistry, and has Glide load an asset URL for the sticker's image. Only the packs "xxy",
 * "ajmd" and "lt" get a URL; any other sticker loads a null model, so the sticker_default error
 * image is shown. The caption view is always hidden.
 */
package sticker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroza.milsay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class StickerGridAdapter extends BaseAdapter {

    public final Context context;
    public final StickerPack pack;
    public final int offset;

    public StickerGridAdapter(Context context2, StickerPack stickerPack, int i) {
        this.context = context2;
        this.pack = stickerPack;
        this.offset = i;
    }

    public final int getCount() {
        // Eight cells per page; a pack of 19 stickers at offset 16 yields min(3, 8) = 3 cells.
        return Math.min(this.pack.stickers.size() - this.offset, 8);
    }

    public final Object getItem(int i) {
        // Returns the sticker at the absolute index, so position must be below getCount.
        return this.pack.stickers.get(this.offset + i);
    }

    public final long getItemId(int i) {
        return (long) (this.offset + i);
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        ViewHolder viewHolder;
        Context context2 = this.context;
        // A fresh view gets a new ViewHolder stored as its tag; a recycled view's tag is read
        // back, so every view given here must come from this adapter.
        if (view == null) {
            view2 = View.inflate(context2, R.layout.item_grid_album, null);
            viewHolder = new ViewHolder();
            viewHolder.ivIcon = (ImageView) view2.findViewById(R.id.iv_movie_image);
            viewHolder.tvTopic = (TextView) view2.findViewById(R.id.tv_movie_name);
            view2.setTag(viewHolder);
        } else {
            view2 = view;
            viewHolder = (ViewHolder) view.getTag();
        }
        // The absolute sticker index; positions at or past the pack size leave the view untouched.
        int i2 = i + this.offset;
        if (i2 < this.pack.stickers.size()) {
            StickerItem stickerItem = (StickerItem) this.pack.stickers.get(i2);
            String str = null;
            if (stickerItem != null) {
                RequestManager requestManager = Glide.with(context2);
                StickerRegistry stickerRegistry = StickerRegistry.getInstance();
                String str2 = stickerItem.packId;
                StickerPack pack2;
                // The registry's packs map is read under the registry's own lock, the same monitor
                // its synchronized methods use.
                synchronized (stickerRegistry) {
                    pack2 = (StickerPack) stickerRegistry.packs.get(str2);
                }
                // Only these bundled packs are loaded from the app assets
                if (pack2 != null && ("xxy".equals(str2) || "ajmd".equals(str2) || "lt".equals(str2))) {
                    String str3 = stickerItem.fileName;
                    String str4 = !str3.contains(".png") ? str3.concat(".png") : str3;
                    str = "file:///android_asset/sticker/" + pack2.folder + "/" + str4;
                }
                RequestBuilder<Drawable> request = requestManager.load(str);
                // sticker_default replaces failed or null loads, DiskCacheStrategy.ALL caches both
                // source and resized data, and dontAnimate drops the crossfade, which matters when
                // cells are rebound while scrolling.
                request.error(R.drawable.sticker_default).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(viewHolder.ivIcon);
                // The caption is never shown.
                viewHolder.tvTopic.setVisibility(View.GONE);
            }
        }
        return view2;
    }

    /**
     * Caches the two child views found at inflation so rebinding skips findViewById.
     */
    public final class ViewHolder {
        public ImageView ivIcon;
        public TextView tvTopic;
    }
}
