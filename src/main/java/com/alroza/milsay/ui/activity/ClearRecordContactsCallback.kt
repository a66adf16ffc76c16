/*
 * Handles the recent-session result for the clear-record screen. On code 200 with data it creates
 * or empties the activity's two contact lists, then puts each non-null contact into recentContacts
 * when its contactId is in accids and into selectedContacts otherwise. When selectedContacts ends
 * up non-empty, it shows the toolbar, hides moreText and hands the record adapter a typeList with
 * one more empty entry.
 */
package com.alroza.milsay.ui.activity

import android.view.View
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.model.RecentContact

/**
 * 拉取最近会话的回调，把返回的联系人按是否在 accids 中拆成 recentContacts 与 selectedContacts 两组。
 */
class ClearRecordContactsCallback(val activity: ClearRecordActivity) : RequestCallbackWrapper<List<RecentContact?>>() {
    override fun onResult(code: Int, data: List<RecentContact?>?, exception: Throwable?) {
        // Any other code, or a null list, leaves both lists and the views as they were.
        if (code != 200 || data == null) return

        val keenList = activity.recentContacts
        // Existing lists are cleared rather than replaced, so earlier results are never appended
        // to.
        if (keenList == null) activity.recentContacts = ArrayList()
        else keenList.clear()

        val noneList = activity.selectedContacts
        if (noneList == null) activity.selectedContacts = ArrayList()
        else noneList.clear()

        // 按 accids 把会话项归到 recentContacts 或 selectedContacts
        for (item in data) {
            item ?: continue
            if (activity.accids.contains(item.contactId)) {
                activity.recentContacts?.add(item)
            } else {
                activity.selectedContacts?.add(item)
            }
        }

        // selectedContacts 非空时显示 toolbarLayout、隐藏 moreText，并向 typeList 追加一个空项后刷新适配器
        if (activity.selectedContacts!!.size > 0) {
            activity.binding.toolbarLayout.visibility = View.VISIBLE
            activity.binding.moreText.visibility = View.GONE
            activity.typeList.add("")
            activity.recordAdapter?.apply {
                tags = this@ClearRecordContactsCallback.activity.typeList
                notifyDataSetChanged()
            }
        }
    }
}
