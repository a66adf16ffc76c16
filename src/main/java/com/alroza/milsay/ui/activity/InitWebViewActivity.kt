/*
 * Opens the URL passed in the "url" extra in a WebView with JavaScript enabled. A nested
 * WebChromeClient drives a progress bar and copies the page title into a text view as loading
 * proceeds.
 */
package com.alroza.milsay.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.alroza.milsay.R
import androidx.core.content.ContextCompat
import app.ui.binding.WebPageBinding

class InitWebViewActivity : AppCompatActivity() {

    companion object {
        const val ZERO_VALUE = 0
    }

    lateinit var binding: WebPageBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.status_bar_default)
        binding = WebPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        try {
            val url = intent.getStringExtra("url")
            binding.webView.settings.javaScriptEnabled = true
            // Setting any WebViewClient keeps link navigation inside this WebView instead of
            // handing it to another app.
            val webViewClient = WebViewClient()
            binding.webView.webChromeClient = MyWebChromeClient()
            binding.webView.webViewClient = webViewClient
            // With no "url" extra nothing is loaded and the WebView stays blank.
            if (url != null) binding.webView.loadUrl(url)
        } catch (e: Exception) {
            // Setup failures are only logged; the cover image listener below is still attached.
            e.printStackTrace()
        }

        binding.coverImage.setOnClickListener(MultiClickListener(5, this))
    }

    inner class MyWebChromeClient : WebChromeClient() {
        /** Chrome 当页面加载过程中执行progress处理代码  */
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            try {
                // At 100 the bar hides. Any lower value reshows it, so a second load, say 100 then
                // 30, hides the bar and then shows it again at 30.
                if (newProgress == 100) binding.progressBar.visibility = View.GONE else {
                    if (binding.progressBar.visibility == View.GONE) binding.progressBar.visibility =
                        View.VISIBLE
                    binding.progressBar.progress = newProgress
                }
                // The title is refreshed on every progress callback. The empty catch drops any
                // exception, including one from a null view.
                binding.messageText.text = view!!.getTitle()
            } catch (e: Exception) {
            }
        }
    }
}
