/*
 * Renders each danmaku by binding, measuring and drawing a View from a ViewHolder that subclasses
 * create and bind. The view type is the payload's LiveMsgEntity.type, or 0 for a null payload.
 * measure() must run first: it creates three holders per type, binds and measures holder 0, and
 * stores the size on the danmaku. draw() then binds holder 1 for primary draws or holder 2
 * otherwise, measures it exactly to that stored size and draws it onto the canvas.
 */
package app.danmaku

import android.graphics.Canvas
import android.text.TextPaint
import android.util.SparseArray
import android.view.View
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer.DisplayerConfig as DrawState
import master.flame.danmaku.danmaku.model.BaseDanmaku as DanmakuItem
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer as DanmakuRenderer
import com.alroza.milsay.bean.LiveMsgEntity

/**
 * 基于Adapter的实时弹幕绘制逻辑
 */
abstract class DanmakuViewAdapter<VH : DanmakuViewAdapter.ViewHolder> : DanmakuRenderer() {

  abstract class ViewHolder(itemView: View?) {

    val itemView: View

    init {
      itemView ?: throw IllegalArgumentException("itemView may not be null")
      this.itemView = itemView
    }
  }

  val viewPools = SparseArray<MutableList<VH>>()
  val fixedWidth = -1
  val fixedHeight = -1

  abstract fun bindView(position: Int, holder: VH, danmaku: DanmakuItem, paint: TextPaint)

  abstract fun createHolder(viewType: Int): VH

  final override fun draw(
    danmaku: DanmakuItem,
    canvas: Canvas,
    x: Float,
    y: Float,
    isPrimary: Boolean,
    state: DrawState
  ) {
    // 先找到对应的View
    val type = (danmaku.payload as LiveMsgEntity?)?.type ?: 0
    // A type has a pool only after measure() ran for it, so without one nothing is drawn.
    val holder = viewPools[type]?.let { it[if (isPrimary) 1 else 2] } ?: return

    state.also {
      it.lastWidth = it.width
      it.lastHeight = it.height
      it.lastX = it.x
      it.lastY = it.y
    }

    val paint = state.createPaint(danmaku, isPrimary)
    state.prepare(danmaku, paint, false)
    bindView(type, holder, danmaku, paint)

    val widthSpec = View.MeasureSpec.makeMeasureSpec(
      Math.round(danmaku.width),
      View.MeasureSpec.EXACTLY
    )
    var heightSpec = View.MeasureSpec.makeMeasureSpec(
      Math.round(danmaku.height),
      View.MeasureSpec.EXACTLY
    )
    val itemView = holder.itemView
    itemView.measure(widthSpec, heightSpec)

    // Only non-primary draws translate the canvas to (x, y) and restore it afterwards; primary
    // draws use the canvas's current origin.
    val shouldRestore = if (!isPrimary) {
      canvas.save()
      canvas.translate(x, y)
      true
    } else {
      false
    }
    itemView.layout(0, 0, danmaku.width.toInt(), danmaku.height.toInt())
    itemView.draw(canvas)
    if (shouldRestore) canvas.restore()
  }

  final override fun measure(danmaku: DanmakuItem, paint: TextPaint) {
    val type = (danmaku.payload as LiveMsgEntity?)?.type ?: 0
    // Pools are built lazily, three holders per type on the first measure, and kept in viewPools.
    val holders = viewPools[type] ?: let {
      val list =
        mutableListOf<VH>(
          createHolder(type),
          createHolder(type),
          createHolder(type)
        )
      viewPools.put(type, list)
      list
    }
    val holder = holders[0]
    bindView(type, holder, danmaku, paint)

    val widthSpec = View.MeasureSpec.makeMeasureSpec(fixedWidth, View.MeasureSpec.AT_MOST)
    val heightSpec = View.MeasureSpec.makeMeasureSpec(fixedHeight, View.MeasureSpec.AT_MOST)
    holder.itemView.measure(widthSpec, heightSpec)
    holder.itemView.layout(
      0, 0, holder.itemView.measuredWidth,
      holder.itemView.measuredHeight
    )

    danmaku.width = holder.itemView.measuredWidth.toFloat()
    danmaku.height = holder.itemView.measuredHeight.toFloat()
  }

  final override fun reset() {

  }

  final override fun recycle(danmaku: DanmakuItem) {
    // Clearing the payload makes any later measure or draw of this danmaku use type 0.
    danmaku.payload = null
  }
}
