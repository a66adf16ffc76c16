/*
 * Callback contract with two events: a reset and a pick carrying one string.
 */
package sticker;

public interface StickerListener {
    void onReset();
    void onStickerPicked(String str);
}
