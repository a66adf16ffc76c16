/*
 * Handles taps on barrage items: when the last tapped item carries an image message, it opens a
 * preview of that single image.
 */
package app.ui.callback

import android.content.Intent
import android.text.TextUtils
import com.alroza.milsay.bean.LiveMsgEntity
import com.alroza.milsay.ui.activity.ForumPreviewActivity
import com.alroza.milsay.ui.fragment.LiveBarrageFragment
import master.flame.danmaku.controller.IDanmakuView
import master.flame.danmaku.danmaku.model.IDanmakus

class LiveDanmakuClickListener(val fragment: LiveBarrageFragment) : IDanmakuView.OnDanmakuClickListener {
    override fun onDanmakuClick(danmakus: IDanmakus): Boolean {
        // Only the last item in the tapped set is examined.
        val latest = danmakus.last()
        // Any item with a payload returns true, even when no preview opens; an item without a
        // payload returns false.
        if (latest?.payload != null) {
            // The payload is cast to LiveMsgEntity, so a payload of any other type throws
            // ClassCastException.
            val liveMsgEntity = latest.payload as LiveMsgEntity
            if (liveMsgEntity.type == 1 && !TextUtils.isEmpty(liveMsgEntity.imgUrl)) {
                val imageList = ArrayList<String>()
                imageList.add(liveMsgEntity.imgUrl)
                val intent = Intent()
                fragment.activity?.let {
                    intent.setClass(it, ForumPreviewActivity::class.java)
                }
                // The preview receives a one-element list and starts at index 0.
                intent.putExtra("position", 0)
                intent.putStringArrayListExtra("imgs", imageList)
                fragment.startActivity(intent)
            }
            return true
        }
        return false
    }

    override fun onDanmakuLongClick(danmakus: IDanmakus) {

    }

    override fun onViewClick(view: IDanmakuView) {

    }
}
