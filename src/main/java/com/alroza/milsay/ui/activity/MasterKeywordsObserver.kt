/*
 * Loads the evaluation keywords while the activity's dialog is shown: it opens on start and is
 * dismissed on both outcomes, and a failure's message is toasted. On success the adapter's keyword
 * list is replaced and fully redrawn. A null list or a null adapter leaves the current keywords as
 * they are.
 */
package com.alroza.milsay.ui.activity

import com.alroza.milsay.bean.KeyWordsResp
import app.helper.ToastHelper
import app.network.ApiException
import app.network.ApiObserver

class MasterKeywordsObserver(private val activity: MasterServiceEvaluationActivity) : ApiObserver<KeyWordsResp>() {
    override fun onException(e: ApiException) {
        activity.dismissDialog()
        ToastHelper(activity, e.message).show()
    }

    override fun onStart() {
        activity.showDialog()
    }

    override fun onSuccess(response: KeyWordsResp) {
        val resp = response
        activity.dismissDialog()
        val keywords = resp.keywords
        if (keywords != null) {
            val adapter = activity.keywordAdapter
            if (adapter != null) {
                adapter.keywords = keywords
                adapter.notifyDataSetChanged()
            }
        }
    }
}
