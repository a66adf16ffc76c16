package com.alroza.milsay.ui.activity

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alroza.milsay.R
import com.alroza.milsay.ui.widget.PermissionsDialog
import com.umeng.analytics.MobclickAgent
import app.helper.ConfirmClickListener
import app.helper.DismissClickListener as DialogCloseListener
import app.helper.PermissionRequester
import app.helper.UrlUtils
import app.network.ApiClient
import app.network.RxActivityTransformer
import com.hjq.permissions.PermissionUtils as ArrayHelper
import com.hjq.permissions.XXPermissions as PermissionChecker

class ImChatClickListener(
    val activity: ImChatActivity,
    val clickType: Int
) : View.OnClickListener {

    companion object {
        private const val TYPE_USER_INFO = 0
        private const val TYPE_PURCHASE = 1
        private const val TYPE_IMAGE = 2
        private const val TYPE_EXIT = 3
    }

    override fun onClick(view: View) {
        when (clickType) {
            TYPE_USER_INFO -> {
                val userId = activity.oppositeUser?.user?.id
                // Id 0 is treated like a missing user, so no profile request is made.
                if (userId != null && userId != 0) {
                    val userIdStr = userId.toString()
                    ApiClient(null).api.getUserInfo(userIdStr)
                        .compose(RxActivityTransformer(activity))
                        .subscribe(ImChatStatusCallback(activity))
                }
            }
            TYPE_PURCHASE -> {
                MobclickAgent.onEvent(activity, "1_chat_buy")
                // Only the click is logged when the opposite user has no purchase link.
                val link = activity.oppositeUser?.user?.impurchase_uri
                if (link != null) {
                    UrlUtils.handleUri(activity, link)
                }
            }
            TYPE_IMAGE -> {
                val permissions = arrayOf(
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.CAMERA"
                )
                val hasPermissions = PermissionChecker.isGranted(
                    activity,
                    ArrayHelper.asArrayList(*permissions)
                )
                // The request goes straight ahead when the permissions already count as granted;
                // otherwise the explanation dialog comes first and ImChatPermissionAction carries
                // on from there.
                if (hasPermissions) {
                    val permissionRequester = PermissionRequester(activity)
                    permissionRequester.request(
                        arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"),
                        ImChatPermissionResultHandler(activity)
                    )
                } else {
                    // Explains the camera and storage permissions before they are requested
                    val permissionsDialog = PermissionsDialog(
                        "file",
                        "需要申请您的“相机权限”、“存储权限”，用于聊天时发送图片",
                        ImChatPermissionAction(activity)
                    )
                    permissionsDialog.show(activity.supportFragmentManager, "")
                }
            }
            TYPE_EXIT -> {
                activity.finish()
            }
            else -> {
                MobclickAgent.onEvent(activity, "chat_more_clear")
                val clickListener = ImChatClearHistoryListener(activity)
                // Showing a Dialog on a finishing activity can leak its window or crash, so the
                // dialog is skipped then.
                if (!activity.isFinishing) {
                    val dialog = Dialog(activity, 2131952880)
                    val contentView: View = LayoutInflater.from(activity)
                        .inflate(2131492950, null)
                    dialog.setContentView(contentView)
                    val window = dialog.window
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    window!!.setLayout(-1, -2)
                    dialog.setCancelable(true)
                    dialog.show()

                    val cancel = contentView.findViewById<TextView>(R.id.cancel)
                    val confirm = contentView.findViewById<TextView>(R.id.confirm)
                    // The listeners are bound after show(); cancel only closes, confirm closes and
                    // runs the clear-history listener.
                    cancel.setOnClickListener(DialogCloseListener(dialog, 2))
                    confirm.setOnClickListener(ConfirmClickListener(dialog, clickListener, 1))
                }
                val popupWindow = activity.popupWindow
                // The popup is dismissed whether or not the dialog was shown.
                popupWindow?.dismiss()
            }
        }
    }
}
