/*
 * Requests the gift list from the API and passes the observer's start, success and error events to
 * an UploadCallback, with results delivered on the Android main thread.
 */
package com.alroza.milsay.ui.activity.liveGift.Model

import android.app.Activity
import com.alroza.milsay.bean.CommonArrayResp
import listener.UploadCallback
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class LiveGiftModel {

    fun getLiveGifts(activity: Activity, listApiRequestListener: UploadCallback<CommonArrayResp<LiveGiftBean>>) {
        // observeOn moves only the downstream callbacks onto the main thread.
        ApiClient(null).api.getGiftList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<CommonArrayResp<LiveGiftBean>>() {
                override fun onStart() {
                    listApiRequestListener.onStart()
                }
                override fun onSuccess(response: CommonArrayResp<LiveGiftBean>) {
                    // The code passed is always 0; the whole response goes to the caller.
                    listApiRequestListener.onSuccess(0, response)
                }

                override fun onException(e: ApiException) {
                    listApiRequestListener.onException(e)
                }
            })
    }
}
