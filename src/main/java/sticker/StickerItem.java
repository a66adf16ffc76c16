/*
 * An immutable pair of strings naming one sticker. Both fields are final and set only in the
 * constructor, and Serializable lets an instance go into a Bundle or Intent extra.
 */
package sticker;

import java.io.Serializable;

/** One sticker of a pack: the pack's folder name and the sticker's asset file name. */
public final class StickerItem implements Serializable {
    public final String packId;
    public final String fileName;

    public StickerItem(String packId, String fileName) {
        this.packId = packId;
        this.fileName = fileName;
    }
}
