/*
 * Shows chat messages found by a search, one row each with avatar, sender name, time and a content
 * snippet whose keyword is colored red. The caller assigns messages and keyword, then notifies the
 * adapter; a null list gives no rows. The sender name arrives later through UserInfoFetcher's
 * callback, so the name view is filled after binding returns. Each row's click goes to
 * AdClickListener with this adapter, the code 8 and the message.
 */
package app.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.helper.AppsFlyerHelper as MessageActionsTouchListener
import app.helper.AvatarPushHelper as RealNameAlterSubmitLogic
import app.helper.UserInfoFetcher
import com.alroza.milsay.R
import com.alroza.milsay.ui.activity.AdClickListener
import com.alroza.milsay.ui.widget.CircleImageView
import com.netease.nimlib.sdk.msg.model.IMMessage

class SearchMsgAdapter(
    private val context: Context,
    val onItemClick: (IMMessage) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null means no rows, because getItemCount then returns 0.
     */
    var messages: List<IMMessage>? = null
    var keyword: String? = null

    class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: CircleImageView = itemView.findViewById(R.id.friend_avatar)
        val nameView: TextView = itemView.findViewById(R.id.search_name)
        val contentView: TextView = itemView.findViewById(R.id.search_content)
        val timeView: TextView = itemView.findViewById(R.id.search_time)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.app_search_item, parent, false)

        return SearchViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as SearchViewHolder
        val message = messages?.get(position)

        message?.let {
            // A missing sender account is passed as an empty string.
            RealNameAlterSubmitLogic.loadAvatar(holder.avatar, it.fromAccount ?: "")

            // Without a sender account the name view is left untouched.
            it.fromAccount?.let { fromAccount ->
                UserInfoFetcher.loadUserInfo({ userInfo ->
                    holder.nameView.text = userInfo.name
                }, fromAccount)
            }

            holder.timeView.text = MessageActionsTouchListener.formatMessageTime(it.time)
            var content: String = it.content
            // Null only when keyword is null, which leaves the snippet empty; -1 when the keyword
            // is absent, which shows the whole content unhighlighted.
            val i = keyword?.let { key -> content.indexOf(key) }
            var displayText = ""
            if (i != null) {
                // Long content with the keyword far in is cut at the front
                if (i > 15 && content.length > 20) {
                    val keywordLength = keyword?.length ?: return
                    // Example: content of 50 chars with a 3-char keyword at index 30 gives end 18,
                    // so the snippet starts at 18 and the keyword sits at 12.
                    val end = keywordLength + i - 15
                    content = content.substring(if (end >= content.length) i - 15 else end)
                }
                displayText = content
            }
            val spannableString = SpannableString(displayText)
            // Searched again in the possibly trimmed text, so the highlight falls on the first
            // occurrence left after the cut.
            val startIndex = keyword?.let { key -> spannableString.indexOf(key) }
            if (startIndex != null && startIndex >= 0) {
                val colorSpan =
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.red))
                val keywordLength = keyword?.length ?: return
                spannableString.setSpan(
                    colorSpan,
                    startIndex,
                    startIndex + keywordLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            holder.contentView.text = spannableString
            holder.itemView.setOnClickListener(
                AdClickListener(this, 8, it)
            )
        }
    }

    override fun getItemCount(): Int {
        return messages?.size ?: 0
    }


}
