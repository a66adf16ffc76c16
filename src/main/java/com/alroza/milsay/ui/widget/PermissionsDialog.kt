/*
 * Shows a dialog that cannot be cancelled, explaining why a permission is needed. The constructor
 * chosen sets the permission type, an optional custom text, showType and callbacks. initView then
 * picks the text by type, using the custom text when it is non-empty and a built-in default
 * otherwise. Both buttons get code 22 listeners from two different dispatcher classes, each
 * receiving this dialog.
 */
package com.alroza.milsay.ui.widget

import android.view.View
import android.widget.TextView
import com.alroza.milsay.R
import com.alroza.milsay.ui.activity.ClickActionDispatcher
import com.alroza.milsay.ui.activity.MultiClickListener

class PermissionsDialog() : NewBaseFragmentDialog() {
    //after 在权限后
    var showType: String = "after"

    //权限内容要求
    private var content: String = ""

    //权限类型
    private var contentType: String? = null

    //点击确认事件
    var onConfirm: (() -> Unit)? = null

    //点击取消事件
    var onCancel: (() -> Unit)? = null


    //使用权限的情况
    constructor(contentType: String) : this() {
        // Only the type is set here, so the text is always the built-in default for that type.
        // showType stays "after", and there are no callbacks.
        this.contentType = contentType

    }

    //使用权限前申请
    constructor(contentType: String, content: String, onConfirm: () -> Unit) : this() {
        this.contentType = contentType
        this.content = content
        this.showType = "before"
        this.onConfirm = onConfirm

    }

    //录音权限弹窗
    constructor(onConfirm: () -> Unit, onCancel: () -> Unit) : this() {
        // This text is non-empty, so initView shows it instead of the longer default for "voice".
        this.contentType = "voice"
        this.content = "需要申请您的“录音权限”，用于语音连麦通话。"
        this.showType = "before"
        this.onConfirm = onConfirm
        this.onCancel = onCancel
    }

    override fun getLayoutId(): Int {
        return R.layout.permissions_tip_dialog
    }

    override fun initView(view: View) {
        setCancelable(false)
        // Rebuilt through the no-argument constructor (after the activity is recreated), it has no
        // content type and no callbacks, so it closes.
        if (contentType == null) return dismissAllowingStateLoss()
        val content = view.findViewById<TextView>(R.id.content_permissions)
        val cancle = view.findViewById<TextView>(R.id.go_to_settings)
        val confirm = view.findViewById<TextView>(R.id.known)
        // For example, PermissionsDialog("image") leaves content empty and shows the camera
        // default. Any type not listed here shows an empty text.
        val permissionsName = when (contentType) {
            "image" -> {
                if (this.content.isEmpty()) "需要申请您的“相机权限”，用于聊天时发送图片或上传头像。" else this.content
            }

            "file" -> if (this.content.isEmpty()) "需要申请您的“存储权限”，用于聊天时发送图片或上传头像。" else this.content
            "voice" -> {
                if (this.content.isEmpty()) "需要申请您的“录音权限”，用于聊天时发送语音消息或语音连麦通话。" else this.content
            }

            "notification" -> {
                if (this.content.isEmpty()) "需要通知权限，才能更新安装包。" else this.content
            }

            "live" -> {
                if (this.content.isEmpty()) "需要悬浮窗权限，才能后台使用畅聊/连麦功能。" else this.content
            }

            else -> ""
        }
        //内容
        content.text = permissionsName
        // The listeners receive the dialog itself; onConfirm and onCancel are not called anywhere
        // in this method.
        cancle?.setOnClickListener(MultiClickListener(22, this))
        confirm?.setOnClickListener(
            ClickActionDispatcher(
                22,
                this
            )
        )
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }
}
