/*
 * Gift order payload: gift id, count, expert uid, position and channel.
 */
package com.alroza.milsay.bean

data class LiveGiftOrderRequestBody(
    var gift_id: Int,
    var gift_count: Int,
    var expert_uid: Int,
    var position: String,
    var live_channel: String,
)
