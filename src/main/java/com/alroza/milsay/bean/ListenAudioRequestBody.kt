/*
 * Request body data class holding a single mutable expert_uid integer.
 */
package com.alroza.milsay.bean

data class ListenAudioRequestBody(var expert_uid: Int)
