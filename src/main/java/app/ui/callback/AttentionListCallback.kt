package app.ui.callback

import com.alroza.milsay.ui.fragment.AttentionFragment
import kotlin.jvm.internal.Lambda

class AttentionListCallback(private val fragment: AttentionFragment) : Lambda<Unit>(1), Function1<ArrayList<Any?>, Unit> {

    override fun invoke(entities: ArrayList<Any?>) {
        val adapter = fragment.adapter
        if (adapter != null) {
            // A missing adapter drops the converted list.
            adapter.setData(entities)
        }
    }
}
