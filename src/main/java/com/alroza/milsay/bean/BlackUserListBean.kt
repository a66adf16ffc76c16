/*
 * Wraps a nullable list of BlackUserBean, so null stays distinct from an empty list.
 */
package com.alroza.milsay.bean

import java.util.ArrayList

data class BlackUserListBean(
    val items: ArrayList<BlackUserBean>?,
)
