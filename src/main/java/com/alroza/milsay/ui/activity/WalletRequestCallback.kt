/*
 * Handles the payment-options response for WalletActivity, showing a loading dialog while the
 * request runs. A show_type of 0 shows the plain wallet layout. Any other value, or none, builds a
 * three-column diamond grid and requests the recharge list. The payment items then fill
 * activity.adapter. The first item's type and name become the default selection before the pay
 * notes are requested, and WalletNotesCallback handles that result.
 */
package com.alroza.milsay.ui.activity

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.DiamondAdapter
import com.alroza.milsay.bean.PaymentResp
import com.yalantis.ucrop.decoration.GridSpacingItemDecoration
import app.net.callback.PayNoteCallback
import app.helper.AppsFlyerHelper
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import app.network.RxActivityTransformer

class WalletRequestCallback(val activity: WalletActivity) : ApiObserver<Any>() {
    override fun onStart() {
        activity.showDialog()
    }

    override fun onException(exception: ApiException) {
        activity.dismissDialog()
        if (activity.isFinishing) return
        activity.showToast(exception.message)
    }

    override fun onSuccess(result: Any) {
        val paymentResp = result as PaymentResp
        activity.dismissDialog()
        if (activity.isFinishing) return

        activity.paymentList = paymentResp.items
        val showType = paymentResp.show_type
        // A missing show_type is treated like a non-zero one, so the grid layout is the default.
        if (showType == null || showType != 0) {
            activity.binding.newWalletLayout.visibility = View.VISIBLE
            activity.binding.tvRecharge.visibility = View.VISIBLE

            val gridLayout = GridLayoutManager(activity as Context, 3)
            activity.binding.recyclerView.layoutManager = gridLayout

            val walletAdapter = DiamondAdapter(activity)
            // The adapter is stored on the activity before the recharge list is requested, because
            // WalletObserver and the listener below reach it through activity.helper.
            activity.helper = walletAdapter
            activity.binding.recyclerView.adapter = walletAdapter

            // Ten dp of spacing for the three-column grid, converted to pixels.
            val itemDecoration = GridSpacingItemDecoration(3, AppsFlyerHelper.dpToPx(10.0f), false)
            activity.binding.recyclerView.addItemDecoration(itemDecoration)

            ApiClient(null).api.getRechargeList()
                .compose(RxActivityTransformer(activity))
                .subscribe(WalletObserver(activity))

            // The select listener is set after the recharge request is subscribed, on the adapter
            // read back from activity.helper. If helper is null, no listener is attached.
            val walletAdapter2 = activity.helper
            if (walletAdapter2 != null) {
                walletAdapter2.selectListener = WalletSelectListener(activity)
            }
        } else {
            activity.binding.walletLayout.visibility = View.VISIBLE
        }

        val items = paymentResp.items
        // Null items hide the payment-type label and stop before the adapter update and the
        // pay-notes request. An empty list shows the label but skips the request.
        if (items == null) {
            activity.binding.tvPaymentType.visibility = View.GONE
            return
        }
        activity.binding.tvPaymentType.visibility = View.VISIBLE
        val walletAdapter3 = activity.adapter
        if (walletAdapter3 != null) {
            walletAdapter3.payments = items
            walletAdapter3.notifyDataSetChanged()
        }

        // For example, items [A, B] make A's payType and name the initial amount and pendingText.
        if (items.size > 0) {
            activity.amount = items[0].payType
            activity.pendingText = items[0].name
            ApiClient(null).api.getPayNotes()
                .compose(RxActivityTransformer(activity))
                .subscribe(PayNoteCallback(WalletNotesCallback(activity)))
        }
    }
}
