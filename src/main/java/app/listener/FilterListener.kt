/*
 * The map arrives from the filter popup's adapter, set up in SelectUtils.showFilterSelectWindow.
 */
package app.listener

/** Told the whole filter selection (alias to chosen value, -1 for none) after each tap. */
interface FilterListener {
    fun onFilterChanged(selections: HashMap<String, Int>)
}
