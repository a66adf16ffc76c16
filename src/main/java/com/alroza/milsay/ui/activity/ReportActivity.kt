/*
 * Shows a report page for a user. The page takes the target uid from intent extras or from the
 * intent's JSON and offers a horizontal list for attaching pictures. Image callbacks and the count
 * listener both receive the activity. Submission goes through MultiClickListener with code 14. The
 * system back key is swallowed, so the page closes only through the on-screen back button or
 * handleBack.
 */
package com.alroza.milsay.ui.activity

import app.adapter.PhotoGridAdapter
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import app.ui.binding.ReportBinding
import app.helper.WindowUtils

/** 举报页面 */
class ReportActivity : BaseAppcompatActivity() {

    lateinit var binding: ReportBinding
    var userId: String? = null
    var imageList: ArrayList<String> = ArrayList()
    var adapter: PhotoGridAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 自定义用StatusBarColor
        WindowUtils.setStatusBarColor(this, R.color.colorPrimary)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.colorPrimary)

        binding = ReportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Reads the uid from the plain extra first.
        if (intent.hasExtra("uid")) {
            userId = intent.getStringExtra("uid")
        }
        if (intent.hasExtra("r")) {
            val reason = intent.getStringExtra("r")
        }

        // The JSON is read after the extras, so its uid replaces the extra's value when both are
        // present.
        val jsonData = getIntentJson()
        jsonData?.let {
            if (it.has("uid")) {
                userId = it.optString("uid")
            }
            if (it.has("r")) {
                val reason = it.optString("r")
            }
        }

        binding.pictureList.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        // The picture list scrolls horizontally, and the adapter reports image actions back
        // through a callback that holds this activity.
        adapter = PhotoGridAdapter(this, ReportImageListCallback(this)).also {
            binding.pictureList.adapter = it
        }

        // The click listener receives the activity and code 14.
        binding.submitButton.setOnClickListener(MultiClickListener(14, this))

        // 返回
        binding.backButton.setOnClickListener {
            finish()
        }
        // The count listener is attached after the adapter is created and bound.
        adapter?.countListener = ReportImagePermissionCallback(this)
    }

    override fun handleBack() {
        finish()
    }

    /**
     * Returning true consumes the system back key, so pressing it leaves the page open. The
     * on-screen back button finishes it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 禁止通过系统返回键返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {

        const val DEFAULT_TYPE = 0

    }
}
