/*
 * Holds a nullable list of FollowEntity items and a mutable count starting at zero.
 */
package com.alroza.milsay.bean

class FollowerResp {
    var followerList: ArrayList<FollowEntity>? = null

    var count = 0
}
