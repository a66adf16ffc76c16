/*
 * Copies fields one by one into new LiveRecommendEntity cards and passes the finished list to the
 * callback on the caller's thread, before the method returns. Both channel paths share
 * fromChannels and differ only in the type string stamped on each card. Followed users have their
 * own loop with fewer fields. No state is kept, so the shared lazy converter and a new one behave
 * alike.
 */
package app.helper

import com.alroza.milsay.bean.LiveListEntity
import com.alroza.milsay.bean.LiveRecommendEntity
import com.alroza.milsay.bean.UserInfo

/**
 * Turns the live list, the recommended channels and the followed users into the cards that
 * LiveCardAdapter shows. A card of type "recommend" is drawn as a recommended expert.
 */
class LiveRecommendConverter {

    /** The live tab's list: every channel becomes a live card. */
    fun items(response: LiveListEntity, onResult: (ArrayList<LiveRecommendEntity>) -> Unit) {
        // If response.live is null, fromChannels yields an empty list and the callback still runs.
        onResult(fromChannels(response.live, "live"))
    }

    /** Followed users: each one links to the user's live room through its chat uri. */
    fun toLiveList(users: List<UserInfo>, onResult: (ArrayList<LiveRecommendEntity>) -> Unit) {
        val cards = ArrayList<LiveRecommendEntity>()
        for (user in users) {
            cards.add(LiveRecommendEntity().apply {
                // An id that is not a whole number becomes uid 0 instead of throwing: "12" gives
                // 12, "u12" gives 0.
                uid = user.id.toIntOrNull() ?: 0
                type = "live"
                avatar = user.avatar
                nickname = user.nickname
                live_cover = user.live_cover
                live_short_icon = user.live_short_icon
                // Users carry live_connecting rather than live_chating; its value is copied into
                // the card's live_chating field.
                live_chating = user.live_connecting
                live_uri = user.chat_uri
            })
        }
        onResult(cards)
    }

    companion object {
        /**
         * Java can call this getter on the class. The converter is built once, under a lock, the
         * first time value is read.
         */
        @JvmStatic
        val converterLazy: Lazy<LiveRecommendConverter> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LiveRecommendConverter() }

        /** Recommended channels, shown when the user follows nobody. */
        @JvmStatic
        fun convertRecommendList(
            list: List<LiveListEntity.RecommendChatEntity>?,
            onResult: (ArrayList<LiveRecommendEntity>) -> Unit
        ) {
            onResult(fromChannels(list, "recommend"))
        }

        private fun fromChannels(list: List<LiveListEntity.RecommendChatEntity>?, cardType: String): ArrayList<LiveRecommendEntity> {
            val cards = ArrayList<LiveRecommendEntity>()
            // A null list adds nothing, so callers always get a list, possibly empty, in the
            // channels' order.
            list?.forEach { channel ->
                cards.add(LiveRecommendEntity().apply {
                    uid = channel.uid
                    type = cardType
                    avatar = channel.avatar
                    // A channel has a single avatar, and it fills both avatar and expert_avatar.
                    expert_avatar = channel.avatar
                    nickname = channel.nickname
                    title = channel.title
                    chat_type = channel.chat_type
                    live_cover = channel.live_cover
                    live_short_icon = channel.live_short_icon
                    live_chating = channel.live_chating
                    price = channel.price
                    hot = channel.hot
                    wait_num = channel.wait_num
                    live_uri = channel.live_uri
                })
            }
            return cards
        }
    }
}
