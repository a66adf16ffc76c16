/*
 * Draws a 1dp outline with a soft shadow, in the divider color: a line along the top edge with a
 * small arrow pointing down from its middle. The paint and path are rebuilt on each onDraw, and
 * the shape follows the current width.
 */
package com.alroza.milsay.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.alroza.milsay.R
import androidx.core.content.ContextCompat
import app.helper.AppsFlyerHelper

//弹窗提示内容视图
class PoupBottomTipView(context: Context?, attrs: AttributeSet?) : View(
    context, attrs, 0
) {

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 创建画笔
        val backgroundPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.div_color)
            // STROKE draws only the outline, so the area inside the path stays unfilled.
            style = Paint.Style.STROKE
            strokeWidth = AppsFlyerHelper.dpToPx(1f).toFloat()
            setShadowLayer(5f, 0f, 1f, ContextCompat.getColor(context, R.color.black_15))
        }

        // 创建路径
        val backgroundPath = Path().apply {
            reset()
            moveTo(0f, 0f)
            lineTo(
                (width / 2f - AppsFlyerHelper.dpToPx(6f)),
                0f
            ) // 底边中点左侧
            lineTo(
                (width / 2f),
                AppsFlyerHelper.dpToPx(10f).toFloat()
            ) // 箭头尖端
            lineTo(
                (width / 2f + AppsFlyerHelper.dpToPx(6f)),
                0f
            ) // 底边中点右侧
            lineTo(
                width.toFloat(),
                2f
            ) // 底边右侧
            close() // 关闭路径
        }

        // 绘制背景
        canvas.drawPath(backgroundPath, backgroundPaint)
    }


}
