/*
 * Serializable set of Java-visible string fields, empty by default except the nullable uri, plus
 * an optional audio entity.
 */
package com.alroza.milsay.bean

import java.io.Serializable

class CustomContentInfo : Serializable {
    @JvmField
    var uri: String? = null
    @JvmField
    var circle: String = ""
    @JvmField
    var icon: String = ""
    @JvmField
    var title: String = ""
    @JvmField
    var content: String = ""
    @JvmField
    var comment_id: String = ""

    /**
     * Also Serializable, so a CustomContentInfo whose audioEntity is set can still be serialized.
     */
    class AudioCustomEntity : Serializable {
        /**
         *语音时长
         */
        @JvmField
        var audioMins = 0

        /**
         * 语音链接
         */
        @JvmField
        var audioUrl: String = ""

    }

    /**
     * 语音内容
     */
    @JvmField
    var audioEntity: AudioCustomEntity? = null
}
