/*
 * Three required String fields, so expert_uid and status stay strings rather than numbers.
 */
package com.alroza.milsay.bean

data class PrepareRequestBody(
        var expert_uid: String,
        var status: String,
        var r: String
)
