/*
 * Shows keywords in a RecyclerView and keeps the ids of the selected ones in selectedIds, a list
 * that the bound click listener edits directly and reports through the selection listener. Binding
 * reads the selection from that list rather than from the view, so a recycled row shows the right
 * state.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alroza.milsay.R
import com.alroza.milsay.bean.KeyWordsResp

class KeywordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface WordsSelectListener {
        fun onSelectionChanged(selectedIds: ArrayList<Int>)
        fun onLimitReached()
    }

    /**
     * Replacing this list does not notify the adapter, so callers must trigger a refresh
     * themselves.
     */
    var keywords: ArrayList<KeyWordsResp.KeyWordsEntity> = ArrayList<KeyWordsResp.KeyWordsEntity>()
    var listener: WordsSelectListener? = null
    /**
     * Holds entity ids rather than positions, so a row's selection follows its keyword when the
     * list order changes.
     */
    val selectedIds: ArrayList<Int> = ArrayList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val keywordViewHolder: KeywordViewHolder = holder as KeywordViewHolder
        val entity: KeyWordsResp.KeyWordsEntity = keywords[position]
        keywordViewHolder.keywordText.text = entity.keyword
        keywordViewHolder.keywordText.isSelected = selectedIds.contains(entity.id)
        keywordViewHolder.itemView.setOnClickListener(KeywordClickListener(keywordViewHolder,this, entity))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_keyword, parent, false)
        return KeywordViewHolder(view)
    }

    override fun getItemCount(): Int {
        return keywords.size
    }

    class KeywordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val keywordText: TextView

        init {
            keywordText = itemView.findViewById<TextView>(R.id.keyword_text)
        }
    }

}
