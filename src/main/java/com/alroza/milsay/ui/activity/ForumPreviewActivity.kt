/*
 * Builds a pager over the URL list from the intent, one fragment per image. It opens at the
 * requested index and writes the first counter text itself.
 */
package com.alroza.milsay.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import app.ui.binding.ForumPreviewBinding
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.ui.fragment.MyPreviewItemFragment

/**
 * 图片预览：左右翻看 "imgs" 里的图片，从第 "position" 张开始，底部显示 "当前/总数"。
 * Each page is a MyPreviewItemFragment given its URL as "args_item"; ForumPreviewPageListener keeps
 * position and the counter in step.
 */
class ForumPreviewActivity : BaseAppcompatActivity() {

    /**
     * Set first in onCreate; counter and the pager come from it.
     */
    lateinit var binding: ForumPreviewBinding

    @JvmField
    var position = 0

    @JvmField
    var imageUrls: ArrayList<String> = ArrayList()

    lateinit var counter: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ForumPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        counter = binding.counterText
        imageUrls = intent.getStringArrayListExtra("imgs") ?: ArrayList()
        // maxOf keeps the range from becoming 0..-1 on an empty list, which coerceIn would reject
        // by throwing. E.g. position 7 with 3 images becomes 2.
        position = intent.getIntExtra("position", 0).coerceIn(0, maxOf(0, imageUrls.size - 1))

        // Only the visible page is resumed, and this adapter type can drop off-screen fragments
        // and restore their state.
        binding.pager.adapter = object : FragmentStatePagerAdapter(
            supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount() = imageUrls.size

            override fun getItem(index: Int): Fragment = MyPreviewItemFragment().apply {
                arguments = Bundle().apply { putString("args_item", imageUrls[index]) }
            }
        }
        binding.pager.addOnPageChangeListener(ForumPreviewPageListener(this))
        binding.pager.currentItem = position
        // The counter is filled here once for the starting page, e.g. position 2 of 5 shows "3/5".
        counter.text = "${position + 1}/${imageUrls.size}"
        binding.closeImage.setOnClickListener(MultiClickListener(4, this))
    }
}
