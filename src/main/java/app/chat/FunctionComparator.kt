/*
 * Adapts a two-argument comparison function to java.util.Comparator, returning its result
 * unchanged.
 */
package app.chat

import java.util.Comparator

class FunctionComparator<T>(private val comparison: (T, T) -> Int) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return comparison(o1, o2)
    }
}
