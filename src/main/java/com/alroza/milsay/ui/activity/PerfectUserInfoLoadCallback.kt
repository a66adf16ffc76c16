/*
 * Fills the profile screen from a loaded profile: onStart shows a dialog, and onSuccess or
 * onException dismisses it, then, unless the activity is finishing, fills the views or toasts the
 * error.
 */
package com.alroza.milsay.ui.activity

import com.bumptech.glide.Glide
import app.helper.UrlUtils
import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.bean.ProfileEntity
import com.luck.picture.lib.utils.ActivityCompatHelper

class PerfectUserInfoLoadCallback(
    private val activity: PerfectUserInfoActivity
) : ApiObserver<Any>() {
    override fun onStart() {
        activity.showDialog()
    }

    override fun onSuccess(data: Any) {
        // A result that is not a ProfileEntity makes this cast throw before the dialog is
        // dismissed.
        val person = data as ProfileEntity
        activity.dismissDialog()
        if (activity.isFinishing) {
            return
        }
        if (ActivityCompatHelper.assertValidRequest(activity)) {
            Glide.with(activity).load(person.avatar).into(
                activity.binding.avatarView
            )
        }
        activity.binding.nicknameInput.setText(person.nickName)
        // Falls back to an empty nickname if the profile has none, matching the empty input.
        activity.nickname = person.nickName ?: ""
        // Gender and birthday come from activity.person, not the loaded profile; 1 checks female,
        // 0 checks male, and any other value changes neither radio.
        if (activity.person.gender == 1) {
            activity.binding.femaleRadio.isChecked = true
        } else if (activity.person.gender == 0) {
            activity.binding.maleRadio.isChecked = true
        }
        // Without a set birthday the save text keeps its current value.
        if (activity.person.isSetBirthday) {
            val label: String = UrlUtils.generationLabel(
                activity.person.year
            )
            activity.binding.saveText.setText(label)
        }
        activity.binding.cancelText.isSelected = true
    }

    override fun onException(e: ApiException) {
        activity.dismissDialog()
        if (activity.isFinishing) {
            return
        }
        activity.showToast(e.message)
    }
}
