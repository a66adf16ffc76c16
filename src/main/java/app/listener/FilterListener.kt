package app.listener

/** Told the whole filter selection (alias to value, -1 for none) after every change. */
interface FilterListener {
    fun onFilterChanged(selections: HashMap<String, Int>)
}
