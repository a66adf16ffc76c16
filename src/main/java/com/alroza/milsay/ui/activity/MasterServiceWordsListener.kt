/*
 * Copies the keyword adapter's selected ids onto the evaluation screen and refreshes its submit
 * state. Reaching the adapter's selection limit only shows a toast.
 */
package com.alroza.milsay.ui.activity

import app.helper.ToastHelper
import app.adapter.KeywordAdapter

class MasterServiceWordsListener(
    private val activity: MasterServiceEvaluationActivity,
) : KeywordAdapter.WordsSelectListener {
    override fun onSelectionChanged(wordsList: ArrayList<Int>) {
        activity.selectedKeywordIds = wordsList
        activity.updateSubmitState()
        activity.updateSubmitState()
    }

    override fun onLimitReached() {
        ToastHelper(activity, "最多只能选择三个哦").show()
    }
}
