package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.helper.AppsFlyerHelper as MessageActionsTouchListener
import app.helper.AvatarPushHelper as RealNameAlterSubmitLogic
import app.helper.UserInfoFetcher
import com.alroza.milsay.R
import com.alroza.milsay.bean.HomeMessageBean
import com.alroza.milsay.bean.attachment.AstroAttachment
import com.alroza.milsay.bean.attachment.CustomAttachment
import com.alroza.milsay.bean.attachment.MyCustomAttachment
import com.alroza.milsay.ui.widget.CircleImageView
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact

/**
 * Shows recentContacts only when listType is exactly 1. Any other value, including null, shows
 * homeMessages. getItemCount and onBindViewHolder must keep this same test.
 */
class RecentContactAdapter (private val context: Context, private val listType: Int?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var recentContacts: ArrayList<RecentContact> ?= null
    var homeMessages: ArrayList<HomeMessageBean> ?= null
    var itemClickListener: RecentContactActionListener ?= null
    var selectionListener: MessageSelectionListener ?= null
    var isSelectMode = false
    private val serviceMessageType: String = "serviceMessage"
    var keyword = ""
    /**
     * Keyed by adapter position, not by contact. An entry is only created when a row is bound in
     * select mode.
     */
    val selectionStates: HashMap<Int, Boolean> = HashMap()
    /** Page name that the chat screen opened from a row is told it came from ("r"). */
    var referrer: String? = null
    /** The contacts whose rows are ticked in select mode. */
    val selectedItems: ArrayList<RecentContact>
        get() = ArrayList(selectionStates.filterValues { it }.keys.sorted().mapNotNull { recentContacts?.getOrNull(it) })

    @SuppressLint("NotifyDataSetChanged")
    fun invertSelection() {
        // Only positions already present are flipped. Rows never bound in select mode have no
        // entry, so they start as false when first bound. Assigning to existing keys does not
        // change the map's structure, so iterating here does not throw.
        for ((key, value) in selectionStates) {
            selectionStates[key] = !value
        }

        // Any visible row's checkbox may have changed, so every row is rebound.
        notifyDataSetChanged()
    }

    fun getPreviewText(recentContact: RecentContact?): String {
        if (recentContact == null) {
            return ""
        }
        // Custom messages get a fixed label per attachment type. Other message types show their
        // raw content.
        if (recentContact.msgType === MsgTypeEnum.custom) {
            if (recentContact.attachment == null) {
                return ""
            }
            // Assumes every custom attachment is a CustomAttachment. "astro" and "service" also
            // assume their subclasses, and a mismatched class throws ClassCastException.
            val customAttachment = recentContact.attachment as CustomAttachment
            val customType: String = customAttachment.type ?: return ""
            when (customType) {
                "card" -> return context.getString(R.string.zq_variable_name196)
                "href" -> return context.getString(R.string.zq_msg_body_browser_link)
                "astro" -> return (customAttachment as AstroAttachment).custom_astro?.title ?: ""
                "image" -> return context.getString(R.string.zq_user_card)
                "service" -> return (customAttachment as MyCustomAttachment).title
                "comment" -> return context.getString(R.string.zq_user_comment)
                "invite_chat", "chat" -> return context.getString(R.string.chat_message_tail)
                else -> return ""
            }
        } else {
            return recentContact.content
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.app_recent_contact_item, parent, false)
        return RecentViewHolder(view)
    }

    class RecentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: ImageView = itemView.findViewById(R.id.select_checkbox)
        val topTagView: ImageView = itemView.findViewById(R.id.top_tag_view)
        val avatar: CircleImageView = itemView.findViewById(R.id.avatar_view)
        val nameView: TextView = itemView.findViewById(R.id.name_view)
        val contentView: TextView = itemView.findViewById(R.id.content_view)
        val timeView: TextView = itemView.findViewById(R.id.time_view)
        val unreadCountView: TextView = itemView.findViewById(R.id.unread_count_view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as RecentViewHolder
        val itemView = holder.itemView
        val timeView = holder.timeView
        val contentView = holder.contentView
        val avatarView = holder.avatar
        val unreadCountView = holder.unreadCountView
        // Home message rows have no time, selection or long-press.
        if (listType == null || listType != 1) {
            val messageBean = homeMessages?.get(position)
            if (messageBean?.messageType == serviceMessageType) {
                holder.avatar.setImageResource(R.drawable.avatar_kf)
                itemView.setOnClickListener(LiveChannelToolAction(messageBean, 1, this))
            }
            holder.nameView.text = messageBean?.messageName
            contentView.text = messageBean?.messageContent
            timeView.text = ""
            // Only an exact 0 hides the badge. A null bean or null count still shows it.
            if (messageBean?.messageUnCount == 0) {
                unreadCountView.visibility = View.GONE
            } else {
                unreadCountView.visibility = View.VISIBLE
                unreadCountView.text =
                    messageBean?.messageUnCount?.toString()
            }
        } else {
            val recentContact = recentContacts?.get(position)
            if (isSelectMode) {
                holder.checkBox.visibility = View.VISIBLE
                // Seeds false so invertSelection has an entry to flip for this row.
                if (selectionStates[position] == null) {
                    selectionStates[position] = false
                }
                val isSelected = selectionStates[position]
                if (isSelected != null) {
                    holder.checkBox.isSelected = isSelected
                }
            } else {
                holder.checkBox.visibility = View.GONE
            }
            RealNameAlterSubmitLogic.loadAvatar(avatarView, recentContact?.contactId ?: "")
            // The name arrives through a callback, not during this call, and is written to
            // whichever holder was passed in here.
            recentContact?.contactId?.let { contactId ->
                UserInfoFetcher.loadUserInfo({ userInfo ->
                    holder.nameView.text = userInfo.name
                }, contactId)
            }
            contentView.text = getPreviewText(recentContact)
            // Left null when there is no contact, which shows empty text.
            timeView.text = recentContact?.let { MessageActionsTouchListener.formatMessageTime(it.time) }
            if (recentContact?.unreadCount == 0) {
                unreadCountView.visibility = View.GONE
            } else {
                unreadCountView.visibility = View.VISIBLE
                unreadCountView.text = recentContact?.unreadCount?.toString()
            }
            if (recentContact != null) {
                // Any non-zero tag shows the top tag and the white_two background. Rows with a
                // null contact keep whatever background they had.
                if (recentContact.tag != 0L) {
                    holder.topTagView.visibility = View.VISIBLE
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white_two))
                } else {
                    holder.topTagView.visibility = View.INVISIBLE
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
                }
            }
            // Both listeners keep the position from bind time.
            itemView.setOnClickListener(
                ContactClickListener(recentContact, this, holder, position)
            )
            itemView.setOnLongClickListener(ListLongClickListener(recentContact, this, position))
        }
    }

    override fun getItemCount(): Int {
        return if (listType == null || listType != 1) {
            homeMessages?.size ?: 0
        } else {
            recentContacts?.size ?: 0
        }
    }

    interface RecentContactActionListener {
        fun onItemClick(contact: RecentContact, position: Int)
    }

    interface MessageSelectionListener {
        /**
         * Takes wildcard collections, so callers must cast the contents themselves.
         */
        fun onSelectionChanged(selectedItems: ArrayList<*>, states: HashMap<*, *>)
    }

}
