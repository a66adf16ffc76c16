/*
 * Routes events from the system message list to SystemNewsFragment. A link click opens the URI
 * with the page's event name appended as referrer. A delete asks for confirmation through
 * ChoiceDialog and hands off to SystemNewsDeleteListener. An item click logs an analytics event
 * and sends a read-notice request whose result goes to SystemNewsRequestCallback.
 */
package app.ui.callback

import android.net.Uri
import app.dialog.ChoiceDialog
import app.helper.UrlUtils
import app.network.ApiClient
import app.network.RxFragmentTransformer
import com.alroza.milsay.ui.fragment.SystemNewsFragment
import com.umeng.analytics.MobclickAgent
import app.adapter.SystemMessageAdapter as SendSuccessCallback

class SystemNewsItemListener(val newsFragment: SystemNewsFragment) :
    SendSuccessCallback.UriClickListener {

    override fun onUriClick(uri: String) {
       // Does nothing when the fragment has no activity.
       newsFragment.activity?.let {
           UrlUtils.handleUri(
               it,
               Uri.parse(
                   UrlUtils.appendReferrer(uri, newsFragment.pageEventName)
               ).toString()
           )
       }
    }

    override fun onDelete(position: Int, id: String) {
        val fragmentActivity = newsFragment.activity!!
        val deleteListener = SystemNewsDeleteListener(
            newsFragment,
            position,
            id
        )
        // The confirmation is shown only while the activity is not finishing; confirming hands the
        // position and id to SystemNewsDeleteListener.
        if (!fragmentActivity.isFinishing) {
            val builder = ChoiceDialog.AlertDialogBuilder(fragmentActivity)
            builder.title = "提示"
            builder.setMessage("确定要删除这条消息吗？")
            builder.positiveText = "确定"
            builder.positiveListener = deleteListener
            builder.negativeListener = null
            builder.build()
                .show()
        }
    }

    override fun onItemClick(id: String) {
        MobclickAgent.onEvent(newsFragment.activity, "1_notice_system_clicked")
        // The read request is composed with RxFragmentTransformer for newsFragment, and its result
        // is handled with the clicked id.
        ApiClient(null).api.readNotice(id)
            .compose(RxFragmentTransformer(newsFragment))
            .subscribe(
                SystemNewsRequestCallback(
                    newsFragment,
                    id
                )
            )
    }
}
