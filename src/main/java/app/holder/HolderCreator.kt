/*
 * createHolder must return a holder even when it is given a null view.
 */
package app.holder

import android.view.View

/** Makes the holders of a page menu's cells. */
interface HolderCreator {
    fun reset()

    fun createHolder(view: View?): BaseRecyclerHolder<*>
}
