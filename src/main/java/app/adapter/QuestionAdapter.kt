/*
 * Shows each entry of questions as a row with its content and its created_at_hm time. The row
 * count is the list size, so an empty list shows no rows.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alroza.milsay.R
import com.alroza.milsay.bean.QuestionListEntity

class QuestionAdapter(context: FragmentActivity) : RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>() {

    val context: Context = context
    /**
     * onBindViewHolder indexes this list directly, so it must not shrink before the adapter is
     * notified.
     */
    var questions: ArrayList<QuestionListEntity.QuestionEntity> = ArrayList()
    var mode: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_question_item, parent, false)
        return QuestionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val questionEntity = questions[position]
        holder.contentView.text = questionEntity.content
        holder.timeView.text = questionEntity.created_at_hm

        // The empty listener makes the row clickable, but a tap runs no code.
        holder.itemView.setOnClickListener {
        }
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    /**
     * Both ids must exist in layout_question_item, or findViewById returns null and these non-null
     * properties throw when the holder is created.
     */
    class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentView: TextView = itemView.findViewById(R.id.tv_content)
        val timeView: TextView = itemView.findViewById(R.id.tv_time)
    }
}
