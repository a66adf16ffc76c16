/*
 * Creates AskToolViewHolder rows that all share one NewGardenFragment; a null view throws, and
 * reset keeps nothing.
 */
package app.ui.callback

import android.view.View
import app.holder.HolderCreator
import com.alroza.milsay.ui.fragment.NewGardenFragment

class AskToolViewHolderFactory(val fragment: NewGardenFragment) : HolderCreator {
    override fun reset() {}
    override fun createHolder(view: View?): AskToolViewHolder {
        return AskToolViewHolder(fragment, view!!)
    }
}
