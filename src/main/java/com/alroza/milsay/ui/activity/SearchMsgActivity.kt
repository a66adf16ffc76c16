/*
 * Searches messages within one session. The sessionId comes from the intent, edits to the search
 * box go to SearchTextWatcher, and results appear in a vertical list whose adapter reports the
 * chosen message location through SearchMsgLocationListener. Cancel and back both hide the
 * keyboard before finishing.
 */
package com.alroza.milsay.ui.activity

import app.adapter.SearchMsgAdapter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import app.ui.binding.EditListBinding
import app.helper.KeyboardHelper
import app.helper.WindowUtils

/** 消息搜索 */
class SearchMsgActivity : BaseAppcompatActivity() {

    lateinit var binding: EditListBinding
    var adapter: SearchMsgAdapter? = null
    var sessionId: String? = null

    override fun handleBack() {
        // Hides the keyboard from the search input before finishing, so it does not stay up over
        // the previous screen.
        KeyboardHelper.instance.hideKeyboard(this, binding.searchInput)

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setFullScreen(this)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.BackgroundColor9)

        binding = EditListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Stays null if the extra is absent.
        sessionId = intent.getStringExtra("sessionId")
        
        binding.resultList.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        adapter = SearchMsgAdapter(this, SearchMsgLocationListener(this)).also {
            binding.resultList.adapter = it
        }

        binding.cancelText.setOnClickListener { handleBack() }

        binding.searchInput.addTextChangedListener(SearchTextWatcher(this))

        binding.clearButton.setOnClickListener {
            // Clearing the Editable is a text change, so the watcher also runs with an empty
            // query.
            binding.searchInput.text.clear()
            binding.clearButton.visibility = View.GONE
        }
    }
}
