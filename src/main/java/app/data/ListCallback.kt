/*
 * One method, given the list or null; the element type is left open.
 */
package app.data

/** Answer of a list lookup; null when the lookup failed. */
interface ListCallback {
    fun onResult(list: List<*>?)
}
