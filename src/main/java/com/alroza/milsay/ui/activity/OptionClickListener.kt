/*
 * One click listener serves two uses, chosen by category. Category 0 builds a toast for the
 * card-reveal flow, and any other value toggles a tag in a RecordTypeAdapter. The holder and view
 * are untyped and cast per category, so arguments of the wrong kind throw ClassCastException.
 */
package com.alroza.milsay.ui.activity

import android.view.View
import android.widget.ImageView
import com.alroza.milsay.R
import app.adapter.RecordTypeAdapter

class OptionClickListener(
    private val holder: Any,
    private val view: Any,
    private val type: String,
    private val category: Int,
) : View.OnClickListener {
    override fun onClick(view1: View) {
        when (category) {
            0 -> {
                // Category 0 expects the card-reveal listener and an ImageView whose tag is an Int
                // from 0 to 2.
                val h = holder as TarotCardRevealListener
                val t = ((view as ImageView).tag as Int)
                val activity = h.activity
                val format = StringBuilder().append("$type," + activity.getString(2131886731))
                // A tag outside 0 to 2 appends no middle part. The toast then holds only the type,
                // the prefix string and the order instructions.
                when (t) {
                    0 -> format.append(activity.getString(R.string.s_complaint))
                    1 -> format.append(activity.getString(R.string.s_refund))
                    2 -> format.append(activity.getString(R.string.s_info_amend))
                }
                format.append(activity.getString(R.string.s_tarot_order_instructions))
                val msg = format.toString()
                activity.showToast(msg)
            }

            else -> {
                val h = holder as RecordTypeAdapter.TagViewHolder
                val adapter = view as RecordTypeAdapter
                // The icon's current selection decides the direction: selected removes the type
                // and unselected adds it. The icon state is then flipped, and the listener
                // receives the whole tag collection.
                if (h.icon.isSelected) {
                    if (adapter.defaultTags.contains(type)) {
                        adapter.defaultTags.remove(type)
                    }
                } else {
                    adapter.defaultTags.add(type)
                }
                h.icon.isSelected = !h.icon.isSelected
                adapter.listener?.onTagsSelected(adapter.defaultTags)
            }
        }
    }
}
