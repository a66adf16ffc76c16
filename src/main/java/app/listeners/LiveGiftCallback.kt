/*
 * Serves two callbacks of the live gift screen, and owner and value are cast to different types in
 * each. A confirm takes an AlertEntity and an Activity and signs out on an exit action. An item
 * click takes the gift activity and its list response and selects one gift.
 */
package app.listeners

import android.app.Activity
import android.content.Intent

import com.alroza.milsay.bean.AlertEntity
import com.alroza.milsay.bean.CommonArrayResp
import com.alroza.milsay.ui.activity.GuideLoginActivity
import com.alroza.milsay.ui.activity.liveGift.Model.LiveGiftBean
import com.alroza.milsay.ui.activity.liveGift.View.LiveGiftBottomActivity
import com.alroza.milsay.ui.widget.PageGridView

import app.dialog.ConfirmDialog
import app.helper.AccountLogoutHelper
import app.net.callback.UserPrefs

public class LiveGiftCallback(
    val owner: Any?,
    val kind: Int,
    val value: Any?,
) : PageGridView.OnItemClickListener, ConfirmDialog.DialogConfirmListener {
  override fun onConfirm(i: Int) {
    val x = owner as AlertEntity
    val id = value as Activity
    val alert = x.alert!!
    val actionBean = alert.action!![0]
    val uri = actionBean.uri
    // Only a first action whose uri contains "exit" acts. CLEAR_TASK with NEW_TASK starts the
    // login screen in a fresh task.
    if (uri.contains("exit")) {
      AccountLogoutHelper.forgetSession()
      val d = Intent()
      d.setClass(id, GuideLoginActivity::class.java)
      d.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
      id.startActivity(d)
      AccountLogoutHelper.finishAll(id)
    }
  }

  override fun onItemClick(position: Int) {
    val x = owner as LiveGiftBottomActivity
    val resp = value as CommonArrayResp<*>
    if (!x.isFinishing) {
      val size = resp.getItems().size
      // With three gifts and position 1 the flags end false, true, false, and a position outside
      // the list throws.
      for (idx in 0 until size) {
        (resp.getItems()[idx] as LiveGiftBean).isSelect = false
      }
      x.selectedGiftId = (resp.getItems()[position] as LiveGiftBean).id
      (resp.getItems()[position] as LiveGiftBean).isSelect = true
      try {
        @Suppress("UNCHECKED_CAST")
        x.gifts = resp.getItems() as ArrayList<LiveGiftBean>
      } catch (ex: Exception) {
      }
      x.binding.pageGrid.setData(resp.getItems())
    }
  }
}
