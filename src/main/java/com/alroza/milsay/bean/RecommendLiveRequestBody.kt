/*
 * Carries integer limit and page values, both required when constructing.
 */
package com.alroza.milsay.bean

data class RecommendLiveRequestBody(
        var limit: Int,
        var page: Int
)
