/*
 * Receives the splash image loaded by Glide and shows the drawable in avatarView. Clearing the
 * load does nothing, so the view keeps whatever drawable it last had.
 */
package com.alroza.milsay.ui.activity

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget as ImageTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 启动页图片加载 target。
 *
 * 加载成功后把 Drawable 直接设置到 avatarView。
 */
class SplashImageTarget(private val activity: SplashActivity) : ImageTarget<Drawable>() {
    override fun onLoadCleared(placeholder: Drawable?) {
        // no-op
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        activity.binding.avatarView.setImageDrawable(resource)
    }
}
