/*
 * The list is untyped and may be null, so implementers cast its entries.
 */
package app.mark

/** Told the remark names found for a user (MarkNickName entries, first one used). */
interface MarkNickNameListener {
    fun onMarkNickNameLoaded(markNickNameList: List<*>?)
}
