/*
 * Writes the chosen gender into the activity's person. One checked id maps to 1 and the other to
 * 0; any other checked id leaves the gender unchanged.
 */
package com.alroza.milsay.ui.activity

import android.widget.RadioGroup

/** 完善信息页面性别选择监听 */
class PerfectUserInfoGenderListener(private val perfectUserInfoActivity: PerfectUserInfoActivity) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            2131297203 -> perfectUserInfoActivity.person.setGender(1)
            2131297199 -> perfectUserInfoActivity.person.setGender(0)
        }
    }
}
