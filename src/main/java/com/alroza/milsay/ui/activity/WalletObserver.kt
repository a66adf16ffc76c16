/*
 * Loads the diamond list for the wallet screen: it shows a progress dialog, then on success sets
 * orderId and hands the items to the activity's adapter.
 */
package com.alroza.milsay.ui.activity

import com.alroza.milsay.bean.DiamondEntity
import app.network.ApiException
import app.network.ApiObserver

class WalletObserver ( private val activity: WalletActivity): ApiObserver<DiamondEntity>() {
    override fun onException(e: ApiException) {
        activity.dismissDialog()
        // The dialog is dismissed before the finishing check, so it closes even when the result is
        // then dropped.
        if (activity.isFinishing){
            return
        }
        activity.showToast(e.message)
    }

    override fun onStart() {
        activity.showDialog()
    }

    override fun onSuccess(response: DiamondEntity) {
        activity.dismissDialog()
        if (activity.isFinishing){
            return
        }
        response.items?.let {
            // Each item with a non-empty img overwrites orderId, so the last such item's num wins;
            // with img set at indices 1 and 3, index 3's num is kept.
            for (i in it.indices){
                val dizArr=(it[i] as DiamondEntity.DiamondBean).img!!
                if (dizArr.isNotEmpty()){
                    activity.orderId=(it[i] as DiamondEntity.DiamondBean).num.toString()
                }
            }
            activity.helper?.let {
                it.diamonds=response.items!!
                it.notifyDataSetChanged()
            }
        }
    }

}
