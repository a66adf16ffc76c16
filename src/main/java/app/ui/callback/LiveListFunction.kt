package app.ui.callback

import com.alroza.milsay.ui.fragment.LiveFragment
import kotlin.jvm.functions.Function1

class LiveListFunction(private val fragment: LiveFragment) : Function1<ArrayList<*>, Unit> {

    override fun invoke(data: ArrayList<*>) {
        // A null adapter means the data is dropped silently.
        val adapter = fragment.adapter
        adapter?.setData(data)
    }
}
