/*
 * Holds a single mutable live_channel string as a request body value.
 */
package com.alroza.milsay.bean

data class WelfareRequestBody(
    var live_channel: String) {
}
