/*
 * Lists system notices in a RecyclerView with formatted time, title, HTML-rendered content and an
 * unread dot. The caller fills messages and newsStatusMap, and the map decides the dot for each
 * message id. Taps on a row's container go to MultiActionClickListener with this adapter and the
 * code 5. Long presses go to ListLongClickListener with the row position and message.
 */
package app.adapter

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alroza.milsay.R
import com.alroza.milsay.bean.SysMessage
import java.text.SimpleDateFormat
import java.util.Date

class SystemMessageAdapter (context: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var messages = ArrayList<SysMessage>()
    /**
     * The dot shows only when a message id maps to 0; an absent id or any other value hides it.
     */
    var newsStatusMap: HashMap<String, Int> = HashMap()
    var listener: UriClickListener ?= null

    /**
     * Callbacks a host can supply through listener; onDelete receives both the adapter position
     * and the message id.
     */
    interface UriClickListener {
        fun onUriClick(uri: String)

        fun onItemClick(id: String)

        fun onDelete(position: Int, id: String)
    }


    class SystemMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeView = itemView.findViewById<TextView>(R.id.search_time)
        val container = itemView.findViewById<LinearLayout>(R.id.message_container)
        val titleView = itemView.findViewById<TextView>(R.id.message_title)
        val contentView = itemView.findViewById<TextView>(R.id.search_content)
        val unreadDot = itemView.findViewById<View>(R.id.unread_dot)

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.app_system_message_item, parent, false)
        return SystemMessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SystemMessageViewHolder
        var timeStr: String
        val message = messages[position]

        // add_time is in seconds, hence the multiply by 1000; zero or below hides the time view.
        if (message.add_time > 0) {
            viewHolder.timeView.visibility = View.VISIBLE
            timeStr = SimpleDateFormat("yyyy年MM月dd日 HH:mm")
                .format(Date(message.add_time * 1000))
            viewHolder.timeView.text = timeStr
        } else {
            viewHolder.timeView.visibility = View.GONE
        }
        viewHolder.titleView.text = message.title
        // Replaced below by the HTML-parsed version of the same content.
        viewHolder.contentView.text = message.content
        viewHolder.unreadDot.visibility =
            if ((!newsStatusMap.containsKey(message.id) || newsStatusMap[message.id] != 0)) View.GONE else View.VISIBLE
        // Html.fromHtml with a flags argument exists from API 24; older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewHolder.contentView.text = Html.fromHtml(message.content, Html.FROM_HTML_MODE_LEGACY)
        } else {
            viewHolder.contentView.text = Html.fromHtml(message.content)
        }
        viewHolder.container.setOnClickListener(
            MultiActionClickListener(this, 5, message)
        )
        viewHolder.container.setOnLongClickListener(
            ListLongClickListener(this, position, message)
        )
    }

    override fun getItemCount(): Int {
        return messages.size
    }


}
