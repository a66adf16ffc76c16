/*
 * Holds three reflective Method slots per entry, with a shared all-null entry and a nullable cache
 * field.
 */
package coroutines

import java.lang.reflect.Method

internal object MethodCache {
    class CacheEntry(
        @JvmField val first: Method?,
        @JvmField val second: Method?,
        @JvmField val third: Method?
    )

    @JvmField
    val empty = CacheEntry(null, null, null)

    @JvmField
    var cache: CacheEntry? = null
}
