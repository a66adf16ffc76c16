/*
 * Shows the evaluate layout with two clickable images. onCreate sets up the window, inflates the
 * layout without a parent and checks that the required views exist. It then wraps the root and
 * both images in a DualImageBinding, sets that root as content, and attaches click listeners with
 * codes 1 and 2 that receive this activity. Back just finishes the activity.
 */
package com.alroza.milsay.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.binding.DualImageBinding
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import app.helper.WindowUtils
import androidx.core.content.ContextCompat

class EvaluateActivity : BaseAppcompatActivity() {
    lateinit var binding: DualImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setupWindow(this)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.surface_background_muted)
        val inflate = layoutInflater.inflate(
            R.layout.activity_evaluate, null, false
        )
        // findViewById gives null when the layout lacks the id, and the throw names the resource,
        // e.g. "Missing required view with ID: com.alroza.milsay:id/left_image".
        val leftImage = inflate.findViewById<ImageView>(R.id.left_image)
        if (leftImage == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflate.resources.getResourceName(R.id.left_image)
                )
            )
        }
        val rightImage = inflate.findViewById<ImageView>(R.id.right_image)
        if (rightImage == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflate.resources.getResourceName(R.id.right_image)
                )
            )
        }
        // centerText must be present or creation fails, even though the binding does not receive
        // it.
        val centerText = inflate.findViewById<TextView>(R.id.center_text)
        if (centerText == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflate.resources.getResourceName(R.id.center_text)
                )
            )
        }
        // The cast requires the layout root to be a RelativeLayout; any other root throws
        // ClassCastException here.
        binding = DualImageBinding(inflate as RelativeLayout, leftImage, rightImage)
        setContentView(inflate)
        binding.rightImage.setOnClickListener(ClickDispatchListener(1, this@EvaluateActivity))
        binding.leftImage.setOnClickListener(MultiClickListener(2, this@EvaluateActivity))
    }

    override fun handleBack() {
        finish()
    }
}
