/*
 * Acts on the recent-contact dialog choice: index 0 deletes the contact along with its server and
 * local history and removes it from the adapter, and any other index toggles its tag and saves the
 * contact.
 */
package app.ui.callback

import android.content.DialogInterface
import com.alroza.milsay.ui.fragment.PrivateChatFragment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.RecentContact

class RecentContactMenuListener(
    private val position: Int,
    private val fragment: PrivateChatFragment,
    private val recent: RecentContact
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // which is the index of the chosen option. The adapter row is removed by position, so
        // position must still match the adapter's list; a stale position removes the wrong row or
        // throws.
        if (which == 0) {
            // 删除最近联系人
            NIMClient.getService(MsgService::class.java).deleteRecentContact(recent)
            // 删除历史记录
            NIMClient.getService(MsgService::class.java)
                .clearServerHistory(recent.contactId, recent.sessionType)
            // 删除本地聊天记录
            NIMClient.getService(MsgService::class.java)
                .clearChattingHistory(recent.contactId, recent.sessionType)
            // 从适配器中移除
            fragment.recentContactAdapter?.recentContacts?.removeAt(position)
            // 刷新适配器
            fragment.recentContactAdapter?.notifyDataSetChanged()
        } else {
            // 如果已经设置了标签，设置取消 否则设置为标签
            if (recent.tag != 0L) {
                // A tag of 0 means no tag, which is the same test the dialog uses to pick its
                // label.
                recent.tag = 0L
            } else {
                // Setting the tag to the current time gives each newly tagged contact a nonzero,
                // increasing value. The list is then refreshed rather than edited in place.
                recent.tag = System.currentTimeMillis()
            }
            // 更新数据库
            NIMClient.getService(MsgService::class.java).updateRecent(recent)
            // 重新加载
            fragment.scheduleRefresh()
        }
    }

}
