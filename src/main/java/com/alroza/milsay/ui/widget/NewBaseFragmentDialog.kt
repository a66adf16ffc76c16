package com.alroza.milsay.ui.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Base of the small dialogs in ui/widget: the subclass names its layout and fills its views in
 * initView (or setupViews); the window is transparent so the layout draws its own card.
 */
abstract class NewBaseFragmentDialog : DialogFragment() {

    abstract fun getLayoutId(): Int

    open fun initView(view: View) {}

    open fun setupViews(view: View) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupViews(view)
    }
}
