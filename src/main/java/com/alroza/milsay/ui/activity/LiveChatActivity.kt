/*
 * Lets the user edit text, prefilled from the "content" extra, and returns it to the caller.
 * returnContent hides the keyboard, trims control and space characters from both ends, and sets
 * RESULT_OK with the trimmed "content" and an "isSend" flag. The back key calls it with false
 * instead of doing the default back handling.
 */
package com.alroza.milsay.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import app.click.ClickDispatcher
import com.alroza.milsay.ui.activity.ClickDispatcher as ActivityActionListener
import com.alroza.milsay.MyApplication
import com.alroza.milsay.base.BaseAppcompatActivity
import app.ui.binding.InputRowBinding
import app.helper.WindowUtils

class LiveChatActivity : BaseAppcompatActivity() {

    companion object {
        const val ZERO_VALUE = 0
    }

    lateinit var binding: InputRowBinding
    var content: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setupWindow(this)
        binding = InputRowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        content = intent.getStringExtra("content")
        // isEmpty is true for both null and "", so the field is prefilled only when the extra has
        // text.
        if (!TextUtils.isEmpty(content)) binding.etInput.setText(content)

        binding.etInput.addTextChangedListener(LiveChatTextWatcher(this))
        binding.labelText.setOnClickListener(ClickDispatcher(3, this))
        binding.dividerView.setOnClickListener(ActivityActionListener(4, this))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back still returns the current text, flagged as not sent; returning true consumes
            // the key event.
            returnContent(false)
            return true
        } else super.onKeyDown(keyCode, event)
    }

    override fun handleBack() {
        finish()
    }

    fun returnContent(isSend: Boolean) {
        val tempEditText = binding.etInput
        // The system service is taken from the application context, not from this activity.
        val imm = MyApplication.instance.applicationContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(
                tempEditText.applicationWindowToken,
                0
            )
        }
        val intent = Intent()
        val str = binding.etInput.text.toString()
        // strip leading and trailing characters up to and including the space
        var start = 0
        var end = str.length - 1
        var isEnd = false
        // Start advances first until a character above code 32 appears, then end moves back. For "
        // hi " start stops at 2 and end goes from 4 to 3, giving "hi". For all-blank input start
        // passes end and the result is empty.
        while (start <= end) {
            val result: Boolean = if (!isEnd) {
                str[start].code - 32 <= 0
            } else {
                str[end].code - 32 <= 0
            }
            if (!isEnd) {
                if (!result) {
                    isEnd = true
                } else {
                    start++
                }
            } else {
                if (!result) {
                    break
                }
                end--
            }
        }
        // end is inclusive, hence end + 1; empty input leaves start 0 and end -1, giving "".
        intent.putExtra("content", str.subSequence(start, end + 1).toString())
        intent.putExtra("isSend", isSend)
        // The result code is RESULT_OK for both sending and backing out, so callers must read
        // isSend to tell them apart.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
