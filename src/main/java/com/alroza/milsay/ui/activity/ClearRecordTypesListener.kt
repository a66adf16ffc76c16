/*
 * Copies each tag selection from the record-type adapter into the activity's pendingIds. The clear
 * button is selected only while at least one tag is chosen.
 */
package com.alroza.milsay.ui.activity

import app.adapter.RecordTypeAdapter

class ClearRecordTypesListener(
    private val clearRecordActivity: ClearRecordActivity
) : RecordTypeAdapter.TagSelectionListener {

    override fun onTagsSelected(selectedTags: ArrayList<String>) {
        clearRecordActivity.pendingIds = selectedTags
        clearRecordActivity.binding.clearButton.isSelected = selectedTags.size > 0
    }
}
