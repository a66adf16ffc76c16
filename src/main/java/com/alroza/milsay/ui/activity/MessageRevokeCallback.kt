/*
 * Handles the result of revoking a chat message. On success it removes the row at position from
 * the message adapter's list and refreshes the list; on a failure or an exception it only shows a
 * toast.
 */
package com.alroza.milsay.ui.activity

import com.netease.nimlib.sdk.RequestCallback

/**
 * 撤回请求回调（IM 通道）：成功后从适配器数据集中删除对应行并刷新列表。
 *
 * @property position 待删除条目在 RecyclerView 里的 index
 */
class MessageRevokeCallback(private val activity: ImChatActivity, private val position: Int) : RequestCallback<Void?> {
    override fun onSuccess(param: Void?) {
        activity.showToast("消息撤回成功")
        // 局部 remove + range changed
        activity.messageAdapter?.notifyItemRemoved(position)
        activity.messageAdapter?.apply { notifyItemRangeChanged(position, messages!!.size - position) }
        // 同步从适配器数据源删除
        activity.messageAdapter?.messages?.removeAt(position)
        // 全量刷新一次确保 UI 与数据集一致
        activity.messageAdapter?.notifyDataSetChanged()
    }

    override fun onFailed(code: Int) {
        when (code) {
            // Code 508 gets its own message about the two-minute limit; every other failure code
            // is shown raw.
            508 -> activity.showToast("发送超过两分钟，无法撤回")
            else -> activity.showToast("revoke msg failed, code:" + code)
        }
    }

    override fun onException(ex: Throwable?) {
        // A null exception shows nothing.
        ex?.let { activity.showToast(it.message) }
    }
}
