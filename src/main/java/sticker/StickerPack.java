/*
 * A serializable sticker pack identified by its asset folder name. The constructor lists every
 * file under the "sticker/" asset folder of that name and builds one StickerItem per file.
 * Equality and hash code depend only on the folder, so two packs with the same folder are
 * interchangeable as map keys. openAsset opens a file by path relative to the "sticker/" asset
 * folder.
 */
package sticker;

import android.content.Context;

import com.alroza.milsay.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;

public final class StickerPack implements Serializable {
    private static final long serialVersionUID = -81692490861539040L;
    public final String folder;
    public final boolean available;
    /**
     * Transient, so a deserialized pack has a null list until it is rebuilt.
     */
    public transient ArrayList stickers;
    /**
     * Position of the pack, passed in at construction and serialized with it.
     */
    public int index = 0;

    public StickerPack(String str, int i) {
        this.folder = str;
        this.available = true;
        this.index = i;
        ArrayList arrayList = new ArrayList();
        MyApplication myApplication = MyApplication.instance;
        StringBuilder sb = new StringBuilder("sticker/");
        sb.append(str);
        int i2 = 0;
        try {
            String[] list = MyApplication.Companion.getInstance().getResources().getAssets().list(sb.toString());
            int length = list.length;
            while (i2 < length) {
                arrayList.add(new StickerItem(this.folder, list[i2]));
                i2++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.stickers = arrayList;
    }

    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof StickerPack)) {
            return false;
        }
        // The identity check comes after the type check, so null and foreign types are rejected
        // first.
        if (obj == this) {
            return true;
        }
        return ((StickerPack) obj).folder.equals(this.folder);
    }

    public final int hashCode() {
        return this.folder.hashCode();
    }

    /**
     * The path is relative to "sticker/", so callers must include the pack folder; null is
     * returned when the pack is unavailable or the open fails.
     */
    public final InputStream openAsset(Context context, String str) {
        try {
            if (this.available) {
                return context.getResources().getAssets().open("sticker/" + str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
