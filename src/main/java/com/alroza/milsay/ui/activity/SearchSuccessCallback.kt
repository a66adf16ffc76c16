/*
 * Feeds message-search results into the search screen's adapter and shows or hides the empty-state
 * text.
 */
package com.alroza.milsay.ui.activity

import android.view.View
import com.netease.nimlib.sdk.msg.model.IMMessage

class SearchSuccessCallback(private val activity: SearchMsgActivity,private val keyword:String): (List<*>)->Unit {
    override fun invoke(msgList: List<*>) {
        // An empty result replaces the adapter's list with a new empty one, so earlier matches do
        // not stay visible.
        if (msgList.isEmpty()){
            activity.binding.tvEmpty.visibility = View.VISIBLE
           activity.adapter?.let {
                it.messages = ArrayList<IMMessage>()
                it.notifyDataSetChanged()
            }
        }else{
            activity.binding.tvEmpty.visibility = View.GONE
            activity. adapter?.let {
                // The keyword is set before the messages so the adapter already has it when the
                // refresh redraws rows.
                it.keyword = keyword
            }
            activity. adapter?.let {
                @Suppress("UNCHECKED_CAST")
                it.messages=(msgList as List<IMMessage>)
                it.notifyDataSetChanged()
            }
        }
    }
}
