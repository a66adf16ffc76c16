package app.listeners

import android.app.Activity
import android.content.Intent
import android.graphics.Point

import com.alroza.milsay.bean.AlertEntity
import com.alroza.milsay.bean.CommonArrayResp
import com.alroza.milsay.ui.activity.GuideLoginActivity
import com.alroza.milsay.ui.activity.liveGift.Model.LiveGiftBean
import com.alroza.milsay.ui.activity.liveGift.View.LiveGiftBottomActivity
import com.alroza.milsay.ui.widget.PageGridView
import com.google.common.collect.p0_2

import app.common.TrackGroup
import app.dialog.ConfirmDialog
import app.helper.AccountLogoutHelper
import app.net.callback.UserPrefs
import app.trackselection.TrackSelector
import app.util.ListenerSet

/**
 * What owner and value hold depends on the interface method being called. Each method casts them
 * to its own types.
 */
public class LiveGiftCallback(
    val owner: Any?,
    val kind: Int,
    val value: Any?,
) : ListenerSet.Event, TrackSelector.TrackInfo.Factory<TrackSelector.VideoTrackInfo>,
    PageGridView.OnItemClickListener, ConfirmDialog.DialogConfirmListener {
  override fun onConfirm(i: Int) {
    val x = owner as AlertEntity
    val id = value as Activity
    // A null alert, or a null or empty action list, throws before any check runs.
    val alert = x.getAlert()!!
    val actionBean = alert.getAction()!![0]
    val uri = actionBean.getUri()
    if (uri.contains("exit")) {
      UserPrefs.clearSession()
      val d = Intent()
      d.setClass(id, GuideLoginActivity::class.java)
      // The login screen starts in a new task and clears the old one, so back navigation cannot
      // return to the signed-out screens.
      d.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
      id.startActivity(d)
      AccountLogoutHelper.finishAll(id)
    }
  }

  override fun onItemClick(position: Int) {
    val x = owner as LiveGiftBottomActivity
    val resp = value as CommonArrayResp<*>
    // A finishing activity is left untouched, so no selection or grid update happens after it
    // closes.
    if (!x.isFinishing) {
      val size = resp.getItems().size
      // Every item is cleared first, so at most one gift stays selected.
      for (idx in 0 until size) {
        (resp.getItems()[idx] as LiveGiftBean).setSelect(false)
      }
      // A position outside the items throws IndexOutOfBoundsException.
      x.selectedGiftId = (resp.getItems()[position] as LiveGiftBean).getId()
      (resp.getItems()[position] as LiveGiftBean).setSelect(true)
      // If the items are not an ArrayList, the cast fails and gifts keeps its previous value.
      // Selection and grid data still update.
      try {
        @Suppress("UNCHECKED_CAST")
        x.gifts = resp.getItems() as ArrayList<LiveGiftBean>
      } catch (ex: Exception) {
      }
      x.binding.pageGrid.setData(resp.getItems())
    }
  }

  override fun create(
      rendererIndex: Int,
      group: TrackGroup,
      formatSupports: IntArray,
  ): p0_2<TrackSelector.VideoTrackInfo> {
    val parameters = owner as TrackSelector.Parameters
    val mixedMimeTypeSupports = value as IntArray
    val mixedMimeTypeSupport = mixedMimeTypeSupports[rendererIndex]
    val viewportWidth = parameters.viewportWidth
    val viewportHeight = parameters.viewportHeight
    // Smallest pixel count among the formats that still cover the viewport
    var maxPixelCount = Int.MAX_VALUE
    // Int.MAX_VALUE in either viewport dimension means no limit. maxPixelCount then stays at
    // Int.MAX_VALUE and every format is selectable.
    if (viewportWidth != Int.MAX_VALUE && viewportHeight != Int.MAX_VALUE) {
      for (t in 0 until group.length) {
        val format = group.formats[t]
        val w = format.width
        if (w > 0) {
          val h = format.height
          if (h > 0) {
            val maxHeight: Int
            val maxWidth: Int
            // When rotation is allowed and the format's orientation differs from the viewport's,
            // the viewport is swapped to match.
            if (parameters.viewportOrientationMayChange && w > h != viewportWidth > viewportHeight) {
              maxHeight = viewportWidth
              maxWidth = viewportHeight
            } else {
              maxWidth = viewportWidth
              maxHeight = viewportHeight
            }
            // This scales the format to fit the viewport, rounding up. For 1920x1080 into
            // 1280x720, both products are 1382400, giving Point(1280, 720).
            val widthProduct = w * maxHeight
            val heightProduct = h * maxWidth
            val adjustedMaxSize =
                if (widthProduct >= heightProduct) {
                  Point(maxWidth, (heightProduct + w - 1) / w)
                } else {
                  Point((widthProduct + h - 1) / h, maxHeight)
                }
            val formatWidth = format.width
            val pixelCount = formatWidth * h
            // The 98% tolerance lets a format that is slightly smaller than the fitted size still
            // count as covering it.
            if (formatWidth >= (adjustedMaxSize.x * 0.98f).toInt() && h >= (adjustedMaxSize.y * 0.98f).toInt() && pixelCount < maxPixelCount) {
              maxPixelCount = pixelCount
            }
          }
        }
      }
    }
    val builder = com.google.common.collect.w_2.a_2<TrackSelector.VideoTrackInfo>()
    for (t in 0 until group.length) {
      val format = group.formats[t]
      val w = format.width
      val pixelCount: Int
      val h: Int
      // A width or height of -1 means unknown, and the pixel count then stays -1.
      if (w != -1) {
        h = format.height
        pixelCount = if (h != -1) w * h else -1
      } else {
        pixelCount = -1
      }
      // Formats with an unknown size are not selectable once a limit exists.
      val selectableForViewport = maxPixelCount == Int.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixelCount
      builder.c(
          TrackSelector.VideoTrackInfo(
              rendererIndex, group, t, parameters, formatSupports[t], mixedMimeTypeSupport, selectableForViewport))
    }
    return builder.f()
  }

  override fun invoke(listener: Any) {
    when (kind) {
      0 -> (listener as ViewClickListener).onEnabled()
      else -> (listener as ViewClickListener).onDisabled()
    }
  }
}
