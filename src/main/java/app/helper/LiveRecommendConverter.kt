package app.helper

import com.alroza.milsay.bean.LiveListEntity
import com.alroza.milsay.bean.LiveRecommendEntity
import com.alroza.milsay.bean.UserInfo

/**
 * Turns the live list, the follow list and the recommended channels into the cards that
 * LiveCardAdapter shows, and hands the result to the caller's callback.
 */
class LiveRecommendConverter {

    /** Followed users become live cards; chat_uri is the link to their room. */
    fun toLiveList(items: List<UserInfo>, callback: (ArrayList<Any?>) -> Unit) {
        val cards = ArrayList<Any?>()
        for (user in items) {
            val card = LiveRecommendEntity()
            card.uid = user.id.toIntOrNull() ?: 0
            card.avatar = user.avatar
            card.nickname = user.nickname
            card.title = user.live_keyword
            card.live_cover = user.live_cover
            card.live_short_icon = user.live_short_icon
            card.live_chating = user.live_connecting
            card.live_uri = user.chat_uri
            cards.add(card)
        }
        callback(cards)
    }

    /** A live list becomes its top entries, as "recommend" cards, followed by its channels. */
    fun items(entity: LiveListEntity, callback: (ArrayList<Any?>) -> Unit) {
        val cards = ArrayList<Any?>()
        entity.top?.forEach { top ->
            val card = LiveRecommendEntity()
            card.type = "recommend"
            card.uid = top.expert?.id ?: 0
            card.nickname = top.expert?.nickname ?: ""
            card.expert_avatar = top.expert?.avatar ?: ""
            card.avatar = top.user?.avatar ?: ""
            card.title = top.content ?: ""
            card.hot = top.hot
            card.wait_num = top.wait_num
            card.live_uri = top.live_uri ?: ""
            cards.add(card)
        }
        entity.live?.let { live -> convertRecommendList(live) { cards.addAll(it) } }
        callback(cards)
    }

    companion object {
        @JvmStatic
        val converterLazy: Lazy<LiveRecommendConverter> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LiveRecommendConverter() }

        /** Recommended channels become live cards. */
        @JvmStatic
        fun convertRecommendList(
            list: List<LiveListEntity.RecommendChatEntity>,
            callback: (ArrayList<Any?>) -> Unit
        ) {
            val cards = ArrayList<Any?>()
            for (chat in list) {
                val card = LiveRecommendEntity()
                card.uid = chat.uid
                card.avatar = chat.avatar
                card.nickname = chat.nickname
                card.title = chat.title
                card.chat_type = chat.chat_type
                card.live_cover = chat.live_cover
                card.live_short_icon = chat.live_short_icon
                card.live_chating = chat.live_chating
                card.price = chat.price
                card.live_uri = chat.live_uri
                cards.add(card)
            }
            callback(cards)
        }
    }
}
