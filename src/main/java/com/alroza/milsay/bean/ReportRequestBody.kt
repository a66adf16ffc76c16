/*
 * Pairs required content text with an image list that may be null.
 */
package com.alroza.milsay.bean

data class ReportRequestBody(
        var content: String,
        var imgs: List<String>?
)
