package app.ui.callback

import com.alroza.milsay.ui.fragment.AttentionFragment
import kotlin.jvm.internal.Lambda

class AttentionListFallbackCallback(private val fragment: AttentionFragment) : Lambda<Unit>(1), Function1<ArrayList<Any?>, Unit> {
    override fun invoke(entities: ArrayList<Any?>) {
        val adapter = fragment.adapter
        if (adapter != null) {
            // Used when fewer than four recommendations exist; the list is shown as given.
            adapter.setData(entities)
        }
    }
}
