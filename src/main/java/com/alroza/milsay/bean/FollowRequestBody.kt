/*
 * Carries two mutable strings, r and live_channel, as one follow request body.
 */
package com.alroza.milsay.bean

data class FollowRequestBody(var r: String, var live_channel: String)
