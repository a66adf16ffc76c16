/*
 * Both outcomes end with onRequestFinished, so the view's loading state ends on success and
 * failure alike. onStart does nothing.
 */
package app.elbezo

import app.network.ApiException
import com.alroza.milsay.bean.CommonArrayResp
import com.alroza.milsay.ui.activity.liveGift.Model.LiveGiftBean
import listener.UploadCallback

/** Hands the backend's gift list, or its error message, to the presenter's view. */
class GiftListCallback(val presenter: LiveGiftPresenter) : UploadCallback<CommonArrayResp<LiveGiftBean>> {
    override fun onStart() {}

    override fun onException(e: ApiException?) {
        // An error without a message shows no toast.
        e?.message?.let { presenter.view.showToast(it) }
        presenter.view.onRequestFinished()
    }

    override fun onSuccess(code: Int, data: CommonArrayResp<LiveGiftBean>?) {
        // A null payload only triggers onRequestFinished.
        data?.let { presenter.view.onGiftsLoaded(it) }
        presenter.view.onRequestFinished()
    }
}
