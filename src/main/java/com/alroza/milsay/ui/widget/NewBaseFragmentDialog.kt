/*
 * Inflates the subclass's layout and keeps the root's layout params. In onStart it applies that
 * width and height to the dialog window. onViewCreated then calls initView and then setupViews, so
 * a subclass may fill its views in either or both.
 */
package com.alroza.milsay.ui.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment

/**
 * Base of the small dialogs in ui/widget: the subclass names its layout and fills its views in
 * initView (or setupViews); the window is transparent so the layout draws its own card.
 */
abstract class NewBaseFragmentDialog : DialogFragment() {

    abstract fun getLayoutId(): Int

    open fun initView(view: View) {}

    open fun setupViews(view: View) {}

    /** The layout root's own size, which the dialog's content frame does not keep; the window takes it. */
    private var rootParams: ViewGroup.LayoutParams? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Inflating against a parent makes the root's layout_width and layout_height produce
        // layout params instead of being dropped. A spare FrameLayout serves as the parent when
        // container is null.
        return inflater.inflate(getLayoutId(), container ?: FrameLayout(inflater.context), false).also { rootParams = it.layoutParams }
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart has shown the dialog. A root without layout params leaves the
        // window size as it was.
        rootParams?.let { dialog?.window?.setLayout(it.width, it.height) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupViews(view)
    }
}
