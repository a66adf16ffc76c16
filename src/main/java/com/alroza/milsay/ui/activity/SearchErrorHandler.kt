/*
 * Shows a toast with the search error code and reveals the empty-state view on SearchMsgActivity.
 * The code must be a Number and is shown as an integer, so 3.0 appears as 3.
 */
package com.alroza.milsay.ui.activity

import android.view.View
import kotlin.jvm.internal.Lambda

class SearchErrorHandler(val activity: SearchMsgActivity) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(code: Any?) {
        val codeValue = (code as Number).toInt()
        val message = "搜索出错:$codeValue"
        activity.showToast(message)
        val binding = activity.binding
        binding.tvEmpty.setVisibility(View.VISIBLE)
    }
}
