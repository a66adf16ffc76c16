/*
 * Posts the chosen message on LiveBusHelper under "locationMessage" as an IMMessage, then leaves
 * the search screen through handleBack.
 */
package com.alroza.milsay.ui.activity

import com.netease.nimlib.sdk.msg.model.IMMessage
import app.helper.LiveBusHelper

class SearchMsgLocationListener(private val activity: SearchMsgActivity) : Function1<IMMessage, Unit> {

    override fun invoke(msg: IMMessage) {
        LiveBusHelper.postTyped(IMMessage::class.java, msg, "locationMessage")
        activity.handleBack()
    }
}
