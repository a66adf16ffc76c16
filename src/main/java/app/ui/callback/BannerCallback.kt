/*
 * Drives the company-page banner request and pairs a loading dialog with its result. On success
 * the banner is shown or hidden depending on whether items exist. A non-empty list attaches the
 * banner to the fragment's view lifecycle, with an adapter over those items and a circle
 * indicator.
 */
package app.ui.callback

import com.scwang.smart.refresh.layout.constant.RefreshState
import android.view.View
import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.bean.ChatBannerEntity
import com.alroza.milsay.ui.fragment.CompanyFragment
import com.youth.banner.indicator.CircleIndicator

class BannerCallback(val fragment: CompanyFragment) : ApiObserver<Any?>() {
    override fun onException(e: ApiException) {
        fragment.dismissDialog()
    }
    override fun onStart() {
        if (fragment.binding.refreshLayout.state != RefreshState.Refreshing) fragment.showDialog() //加载中Dailog 避免是下拉刷新的情况
    }

    override fun onSuccess(o: Any?) {
        // Any response that is not a ChatBannerEntity throws ClassCastException here.
        val bean = o as ChatBannerEntity
        fragment.dismissDialog()
        // The dialog is dismissed before this check, so it still closes when the activity is gone
        // or finishing.
        if (fragment.activity == null || fragment.activity?.isFinishing == true) return
        if (bean.items.isNullOrEmpty()) {
            fragment.binding.bannerBinding.banner.visibility = View.GONE
        } else {
            fragment.binding.bannerBinding.banner.visibility = View.VISIBLE

            bean.items?.let {
                fragment.binding.bannerBinding.banner
                    .addBannerLifecycleObserver(fragment.viewLifecycleOwner)
                    .setAdapter(CompanyBannerAdapter(fragment, it))
                    .setIndicator(CircleIndicator(fragment.requireContext()))
            }
        }
    }

}
