/*
 * Collects image upload results for the report screen: each successful upload's URL is appended to
 * the activity's image list and the adapter is redrawn, while a non-null error shows a toast.
 */
package com.alroza.milsay.ui.activity

import com.alroza.milsay.R
import com.alroza.milsay.bean.QiniuUploadResp
import app.helper.ToastHelper
import listener.UploadCallback
import app.network.ApiException

class ReportUploadListener(val activity: ReportActivity) : UploadCallback<Any?> {
    override fun onStart() {}
    override fun onException(e: ApiException?) {
        if(e != null)
            ToastHelper(activity, activity.getString(R.string.toast_previous_illegal_picture)).show()
    }

    override fun onSuccess(code: Int, data: Any?) {
        // The cast is to a nullable type, so a null result is skipped by the check below.
        val resp = (data as QiniuUploadResp?)
        if(resp != null){
            activity.imageList.add(resp.url)
            activity.adapter?.let{
                it.images = activity.imageList
                it.notifyDataSetChanged()
            }
        }
    }
}
