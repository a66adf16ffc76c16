/*
 * Callbacks a presenter calls: two carry a request's outcome, and onRequestFinished marks that the
 * request has ended.
 */
package giftview

import com.alroza.milsay.bean.CommonArrayResp
import com.alroza.milsay.ui.activity.liveGift.Model.LiveGiftBean

/** The gift sheet as its presenter sees it: the loaded gift list, a message, the end of a request. */
interface LiveGiftView {
    fun showToast(msg: String)
    fun onGiftsLoaded(value: CommonArrayResp<LiveGiftBean>)
    fun onRequestFinished()
}
