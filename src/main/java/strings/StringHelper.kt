/*
 * Null and empty both give the default; text of only spaces counts as given and comes back
 * unchanged.
 */
package strings

/** Picks a passed-in text over a default: the value when it is given and not empty, else the default. */
object StringHelper {
    @JvmStatic
    fun resolve(value: String?, label: String, default: String): String =
        if (value.isNullOrEmpty()) default else value
}
