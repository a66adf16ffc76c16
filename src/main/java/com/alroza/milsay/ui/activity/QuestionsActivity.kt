/*
 * Hands the quick-ask link to UrlUtils and finishes at once, without showing a layout of its own.
 */
package com.alroza.milsay.ui.activity

import android.os.Bundle
import app.helper.UrlUtils
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity

/**
 * The main screen's ask button: opens the quick-ask page, the app's place for asking a question,
 * and closes itself.
 */
class QuestionsActivity : BaseAppcompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The link is the app_scheme string followed by "://quickask".
        UrlUtils.handleUri(this, getString(R.string.app_scheme) + "://quickask")
        // Finishing right away keeps this empty screen out of the back stack.
        finish()
    }
}
