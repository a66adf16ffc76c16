package com.alroza.milsay.ui.widget

import android.content.Intent
import android.net.Uri
import android.view.View
import app.ui.binding.AppUpdateBinding
import com.alroza.milsay.R
import com.alroza.milsay.bean.AppUpdateEntity
import com.alroza.milsay.ui.activity.ClickDispatchListener
import com.alroza.milsay.ui.activity.ClickDispatcher

/**
 * 版本更新弹框：版本号与更新内容；"立即更新" asks for the notification permission
 * (ClickDispatchListener kind 21) and then opens the new version's download address. A forced
 * update can't be closed.
 */
class AppUpdateDialog(private val resultBean: AppUpdateEntity?) : NewBaseFragmentDialog() {

    // The system rebuilds the dialog through this constructor after its activity is recreated; the
    // rebuilt one has no update to show, so it closes, and the screen's next check shows it anew.
    constructor() : this(null)

    override fun getLayoutId(): Int = R.layout.dialog_app_update

    override fun initView(view: View) {
        val resultBean = resultBean ?: return dismissAllowingStateLoss()
        val binding = AppUpdateBinding.bind(view)
        val force = resultBean.force_update == 1
        isCancelable = !force
        binding.titleText.text = getString(R.string.app_update_title, resultBean.version_name)
        binding.changesText.text = resultBean.changes
        binding.closeImage.visibility = if (force) View.GONE else View.VISIBLE
        binding.closeImage.setOnClickListener(ClickDispatcher(18, this))
        binding.updateButton.setOnClickListener(ClickDispatchListener(21, this))
    }

    /** Opens the download address whatever the answer; the notification only shows progress. */
    fun startUpdate() {
        val activity = activity ?: return
        val resultBean = resultBean ?: return
        if (resultBean.url.isNotEmpty()) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(resultBean.url)))
            } catch (e: Exception) {
            }
        }
        if (resultBean.force_update != 1) dismiss()
    }

    /** The answer to the notification permission request of the update button. */
    class NotificationPermissionCallback(private val dialog: AppUpdateDialog) : (Boolean) -> Unit {
        override fun invoke(granted: Boolean) {
            dialog.startUpdate()
        }
    }
}
