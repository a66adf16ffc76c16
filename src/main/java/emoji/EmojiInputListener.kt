/*
 * Each press arrives as one string, which the signature allows to be null.
 */
package emoji

/** Told of each key of the emoji panel: an emoji's code, or "/DEL" for the delete key. */
interface EmojiInputListener {
    fun onKeyPressed(key: String?)
}
