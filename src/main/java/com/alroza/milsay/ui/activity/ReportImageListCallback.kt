/*
 * Shows the report's image count out of 3 and keeps the list on the activity. A null list changes
 * nothing.
 */
package com.alroza.milsay.ui.activity

import kotlin.Unit

class ReportImageListCallback(
    private val activity: ReportActivity
) : (ArrayList<*>?) -> Unit {
    override fun invoke(list: ArrayList<*>?) {
        list?.apply {
            activity.binding.countText.text = "$size/3"
            activity.imageList = list as ArrayList<String>
        }
    }
}
