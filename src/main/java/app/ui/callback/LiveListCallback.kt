/*
 * Drives the live-list request: on start it shows a loading dialog unless a pull-to-refresh is
 * already running; on success or failure it hides the dialog and finishes the refresh, and on
 * success it also hands the data to the recommend converter.
 */
package app.ui.callback

import com.scwang.smart.refresh.layout.constant.RefreshState
import app.helper.LiveRecommendConverter
import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.bean.LiveListEntity
import com.alroza.milsay.ui.fragment.LiveFragment

class LiveListCallback(val fragment: LiveFragment) : ApiObserver<LiveListEntity>() {
    override fun onSuccess(response: LiveListEntity) {
        fragment.dismissDialog()
        // The refresh layout is touched only while the host activity exists and is not finishing.
        if (fragment.activity != null && fragment.activity?.isFinishing != true) {
            fragment.binding.refreshLayout.finishRefresh(true)
            LiveRecommendConverter.converterLazy.value.items(response, LiveListFunction(fragment))
        }
    }

    override fun onException(e: ApiException) {
        fragment.dismissDialog()
        if (fragment.activity != null && fragment.activity?.isFinishing != true) {
            fragment.binding.refreshLayout.finishRefresh(false)
        }
    }

    override fun onStart() {
        // During a pull-to-refresh the layout's own indicator shows progress, so no dialog is
        // added.
        if (fragment.binding.refreshLayout.state != RefreshState.Refreshing) {
            fragment.showDialog()
        }
    }
}
