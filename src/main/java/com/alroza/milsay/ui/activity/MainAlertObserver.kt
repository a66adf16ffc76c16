/*
 * Turns an alert in a successful API response into a confirm dialog on the main screen. The whole
 * response is parsed into AlertEntity, and the number of actions decides the dialog. One action
 * gives a single button handled by AlertActionHandler, and two give two buttons. Any other count,
 * or a missing alert or action list, shows nothing. Start and error callbacks do nothing.
 */
package com.alroza.milsay.ui.activity

import com.alroza.milsay.R
import com.alroza.milsay.bean.AlertEntity
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.dialog.AlertDialogHelper
import app.helper.AlertActionHandler
import app.listeners.DelegatingCallback
import app.listeners.LiveGiftCallback
import app.network.ApiException
import app.network.ApiObserver

class MainAlertObserver(private val activity: MainActivity) : ApiObserver<JsonObject>() {
    override fun onException(e: ApiException) {
        // Empty implementation
    }

    override fun onStart() {
        // Empty implementation
    }

    override fun onSuccess(response: JsonObject) {
        // The key check only gates parsing; the parsed alert and its action list can still be
        // null, hence the nested checks.
        if (response.has("alert")) {
            val alertObj: AlertEntity? = Gson().fromJson(response, AlertEntity::class.java)
            if (alertObj != null) {
                if (alertObj.alert != null) {
                    if (alertObj.alert!!.action != null) {
                        val actionList = alertObj.alert!!.action!!
                        if (actionList.size == 1) {
                            // In both layouts the dialog title is the update_tips string and the
                            // body is the alert's description; here the single button uses the
                            // first action's label and no second button is passed.
                            val updateContent = activity.getString(R.string.update_tips)
                            AlertDialogHelper.showConfirm(
                                activity,
                                updateContent,
                                alertObj.alert!!.description,
                                actionList[0].label,
                                AlertActionHandler(alertObj, activity, actionList),
                                null,
                                null
                            )
                        } else if (actionList.size == 2) {
                            // With two actions the dialog gets two buttons, each with its own
                            // callback, handled with codes 4 and 6; each button takes its own
                            // action's label.
                            val updateContent = activity.getString(R.string.update_tips)
                            AlertDialogHelper.showConfirm(
                                activity,
                                updateContent,
                                alertObj.alert!!.description,
                                actionList[0].label,
                                LiveGiftCallback(alertObj, 4, activity),
                                actionList[1].label,
                                DelegatingCallback(activity, 6, actionList)
                            )
                        }
                    }
                }
            }
        }
    }
}
