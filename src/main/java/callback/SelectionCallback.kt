/*
 * A single-method listener that an image grid calls with the number of picks still allowed.
 */
package callback

/** Told how many more photos may still be picked after the grid changes. */
interface SelectionCallback {
    fun onSelect(count: Int)
}
