/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a loading image, a 10 dp spacer and a
 * status line in one centered row. The refresh layout drives it through RefreshHeader.
 * onStateChanged switches the text and the image's visibility, onStartAnimator starts the image's
 * mask animator, and onFinish sets a success or failure message. It uses the Translate spinner
 * style and ignores primary colors, horizontal drag and auto open.
 */
package com.alroza.milsay.ui.widget;

import androidx.core.content.ContextCompat;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alroza.milsay.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import app.helper.AppsFlyerHelper;

@SuppressLint("RestrictedApi")
public class MyClassicsHeader extends LinearLayout implements RefreshHeader {
    public TextView statusText;
    public XCLoadingImageView loadingView;

    public MyClassicsHeader(Context context,AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout is horizontal by default, so the image, spacer and text sit side by side,
        // centered.
        setGravity(Gravity.CENTER);
        statusText = new TextView(context);
        loadingView = new XCLoadingImageView(context);
        loadingView.setImageResource(R.drawable.icon_head_loading);
        loadingView.setMaskOrientation(4);
        loadingView.setMaskColor(ContextCompat.getColor(getContext(),R.color.color_2E2E52));
        loadingView.setMaskAnimDuration(1000L);
        loadingView.setProgress(100);
        statusText.setTextColor(ContextCompat.getColor(context,R.color.color_FFFFFF));
        statusText.setTextSize(14);
        addView(loadingView, AppsFlyerHelper.dpToPx(24), AppsFlyerHelper.dpToPx(24));
        View view = new View(context);
        // Empty view that serves only as a 10 dp gap between the image and the text.
        addView(view, AppsFlyerHelper.dpToPx(10), AppsFlyerHelper.dpToPx(10));
        addView(statusText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setMinimumHeight(AppsFlyerHelper.dpToPx(60));

    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public final void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public final void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public final boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public final void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public final boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public final void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public final void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        // The animation starts only if the loading view has already created its mask animator.
        ObjectAnimator animator = loadingView.maskAnimator;
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public final int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (success) {
            statusText.setText("刷新完成");
        } else {
            statusText.setText("刷新失败");
        }
        // Milliseconds the header keeps showing the result text before the layout closes it.
        return 300;
    }

    @Override
    public final void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // 按刷新状态的序号切换提示文字和加载图标
        switch (newState.ordinal()) {
            // The cases compare RefreshState ordinals, so they depend on that enum's declaration
            // order; ordinals not listed leave the text and image as they are.
            case 0:
            case 1:
                statusText.setText("下拉开始刷新");
                loadingView.setVisibility(GONE);
                break;
            case 11:
                statusText.setText("正在刷新…");
                loadingView.setVisibility(VISIBLE);
                break;
            case 5:
                statusText.setText("松开刷新~");
                loadingView.setVisibility(VISIBLE);
                break;
            // This case hides only the image and keeps the current text.
            case 14:
                loadingView.setVisibility(GONE);
                break;
        }
    }
}
