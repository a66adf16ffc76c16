/*
 * One click listener whose behaviour is fixed by clickType. Type 0 opens the opposite user's
 * homepage through the app scheme, but not in service chats. Type 1 sends the typed text, type 2
 * opens the gift dialog, and any other value opens the report screen and closes the popup.
 */
package com.alroza.milsay.ui.activity

import app.info.AppInfo
import android.content.Intent
import android.view.View
import com.alroza.milsay.MyApplication
import com.alroza.milsay.R
import com.umeng.analytics.MobclickAgent
import app.network.ApiClient
import app.network.RxActivityTransformer
import app.net.callback.PreferenceStore
import app.helper.UrlUtils

class ImChatClickListener2(
    private val imChatActivity: ImChatActivity,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (clickType) {
            0 -> {
                if (!imChatActivity.isServiceChat && imChatActivity.oppositeUser != null) {
                    val intentMap = HashMap<String, Any>()
                    // The outer null check covers only oppositeUser; a null user inside it throws
                    // on the !! here.
                    intentMap["uid"] = imChatActivity.oppositeUser!!.user!!.id

                    // The map is encoded into the intent query parameter, giving a URI like
                    // "<scheme>://homepage?intent=<encoded map>".
                    val intentJson = UrlUtils.encodeParams(intentMap)
                    UrlUtils.handleUriForResult(
                        imChatActivity, 3,
                        imChatActivity.resources.getString(R.string.app_scheme) +
                                "://homepage?intent=$intentJson"
                    )
                }
            }
            1 -> {
                // Both actions are built up front. With checking off, only sendMessageAction runs.
                // With checking on, both go to ImChatRequestCallback, which acts on the check
                // result.
                val sendTextAction = SendTextAction(imChatActivity)
                val sendMessageAction = SendMessageAction(imChatActivity)
                // With content checking switched on, the text is checked by the server before it is sent
                if (!PreferenceStore.getInstance().getBoolean(
                        "check_status_" + AppInfo.getVersionName(MyApplication.getInstance()), false
                    )
                ) {
                    sendMessageAction.invoke()
                } else {
                    val content = imChatActivity.binding.imChatInput.text.toString()
                    ApiClient(null).service.checkContent(content)
                        .compose(RxActivityTransformer(imChatActivity))
                        .subscribe(ImChatRequestCallback(imChatActivity, sendMessageAction, sendTextAction as () -> Unit))
                }
            }
            2 -> {
                if (imChatActivity.oppositeUser != null) {
                    MobclickAgent.onEvent(imChatActivity, "chat_gift_clicked")
                    val intentMap = HashMap<String, Any>()
                    intentMap["uid"] = imChatActivity.oppositeUser?.user!!.id
                    // position records which screen opened the gift dialog, here always "imchat".
                    intentMap["position"] = "imchat"

                    val json = UrlUtils.encodeParams(intentMap)
                    UrlUtils.handleUri(
                        imChatActivity,
                        imChatActivity.resources.getString(R.string.app_scheme) +
                                "://givegiftsdialog?intent=$json"
                    )
                }
            }
            else -> {
                val oppositeUser = imChatActivity.oppositeUser
                if (oppositeUser != null) {
                    // If the user or id is missing, no report screen opens, but the popup is still
                    // dismissed below.
                    val uid = oppositeUser.user?.id?.toString()
                    if (uid != null) {
                        val reportIntent = Intent(
                            imChatActivity,
                            ReportActivity::class.java
                        )
                        reportIntent.putExtra("uid", uid)
                        reportIntent.putExtra("r", "im")
                        reportIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        imChatActivity.startActivity(reportIntent)
                    }
                    if (imChatActivity.popupWindow != null) {
                        imChatActivity.popupWindow!!.dismiss()
                    }
                }
            }
        }
    }
}
