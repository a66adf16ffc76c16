package com.alroza.milsay.bean

/**
 * Counters and ids default to zero and strings to empty, so an unset login reads as zero retries.
 */
class ChatLoginEntity {
    /**
     * 重试时间（秒）
     */
    var retry_time_in_s = 0

    /**
     * 重试次数
     */
    var retry_count = 0

    /**
     * RTM 用户 id
     */
    var rtm_uid = 0

    /**
     * APP ID
     */
    var appid: String = ""

    var token: String = ""

    var rtm_token: String = ""


}
