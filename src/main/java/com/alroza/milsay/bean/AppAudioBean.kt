/*
 * Audio item; playPosition starts at 0 and isPlayer at false.
 */
package com.alroza.milsay.bean

data class AppAudioBean(
    val audio_mins: Int?,
    val audio_url: String,
    var playPosition: Int = 0,
    var isPlayer: Boolean = false

)
