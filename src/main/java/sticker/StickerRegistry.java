/*
 * Builds the three sticker packs once, keyed by folder name; the synchronized accessor makes
 * concurrent first calls share one instance.
 */
package sticker;

import java.util.HashMap;

/**
 * The sticker packs by folder name: the built-in ajmd, xxy and lt, whose stickers are the assets
 * under sticker/<name>. One registry for the process.
 */
public final class StickerRegistry {
    private static StickerRegistry instance;

    public final HashMap<String, StickerPack> packs = new HashMap<>();

    private StickerRegistry() {
        String[] names = {"ajmd", "xxy", "lt"};
        for (int i = 0; i < names.length; i++) {
            // The second argument is the pack's index in names: ajmd 0, xxy 1, lt 2.
            packs.put(names[i], new StickerPack(names[i], i));
        }
    }

    public static synchronized StickerRegistry getInstance() {
        if (instance == null) {
            instance = new StickerRegistry();
        }
        return instance;
    }
}
