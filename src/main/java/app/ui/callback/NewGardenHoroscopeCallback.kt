/*
 * On success it shows horoscopeLayout, writes the entity's score as text into emptyText and makes
 * the layout open MultiActionClickListener with code 8 and the entity. Nothing happens when the
 * activity is gone. On error it only invalidates the layout and leaves its visibility as it was.
 */
package app.ui.callback

import android.view.View
import app.adapter.MultiActionClickListener
import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.bean.DailyforcastEntity
import com.alroza.milsay.ui.fragment.NewGardenFragment

class NewGardenHoroscopeCallback(val fragment: NewGardenFragment) : ApiObserver<Any?>() {
    override fun onStart() {}
    override fun onSuccess(o: Any?) {
        val entity = o as DailyforcastEntity
        if (fragment.activity == null || fragment.activity?.isFinishing == true) return
        fragment.binding.horoscopeLayout.visibility = View.VISIBLE
        val color = entity.score.toString()
        fragment.binding.emptyText.text = color
        fragment.binding.horoscopeLayout.setOnClickListener(MultiActionClickListener(fragment, 8, entity))
    }

    override fun onException(e: ApiException) {
        fragment.binding.horoscopeLayout.invalidate()
    }

}
