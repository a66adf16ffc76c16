/*
 * Lists record type tags and gives each row a label looked up from its tag string. A click is
 * handed to OptionClickListener along with the row, this adapter, the tag and the code 1. The
 * selection interface reports chosen tags to whatever object is set as listener.
 */
package app.adapter

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alroza.milsay.R
import com.alroza.milsay.ui.activity.OptionClickListener

class RecordTypeAdapter(
    val activity: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    interface TagSelectionListener {
        fun onTagsSelected(selectedTags: ArrayList<String>)
    }
    
    var tags: ArrayList<String> = ArrayList()
    var listener: TagSelectionListener? = null
    val defaultTags: ArrayList<String> = ArrayList<String>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tagViewHolder: TagViewHolder = holder as TagViewHolder
        // The bounds check matches getItemCount, which returns tags.size, so every bound position
        // passes it.
        if (position < tags.size) {
            val tag: String = tags[position]
            // An empty tag shows the compatibility label. A tag not matched here leaves whatever
            // text the recycled row last had, or the layout's default.
            when (tag) {
                "" -> tagViewHolder.label.text = activity.resources.getString(R.string.te_compatibility)
                "chat" -> tagViewHolder.label.text = activity.resources.getString(R.string.te_chat)
                "ask" -> tagViewHolder.label.text = activity.resources.getString(R.string.te_ai)
                "divination" -> tagViewHolder.label.text = activity.resources.getString(R.string.te_basis)
            }

            tagViewHolder.itemView.setOnClickListener(
                OptionClickListener(
                    tagViewHolder,
                    this,
                    tag,
                    1
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_record_type, parent, false)
        return TagViewHolder(view)
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    /**
     * The icon view is looked up here, but this adapter's binding never changes it.
     */
    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView
        val icon: ImageView

        init {
            label = itemView.findViewById<TextView>(R.id.tv_tag_name)
            icon = itemView.findViewById<ImageView>(R.id.iv_tag_icon)
        }
    }

}
