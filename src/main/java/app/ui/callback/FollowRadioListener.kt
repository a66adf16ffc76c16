/*
 * Switches the follow list between two modes when a radio button changes: rbFan sets selected to 0
 * and rbFollow sets it to 1. Paging restarts at 0 before loadData runs.
 */
package app.ui.callback

import android.widget.RadioGroup
import com.alroza.milsay.R
import com.alroza.milsay.ui.fragment.FollowFragment

class FollowRadioListener(private val fragment: FollowFragment) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // An unknown id leaves the selected type unchanged but still reloads.
        if (checkedId == R.id.rbFan) {
            fragment.selected = 0
        } else if (checkedId == R.id.rbFollow) {
            fragment.selected = 1
        }
        fragment.page = 0
        fragment.loadData(fragment.selected)
    }
}
