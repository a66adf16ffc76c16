/*
 * Has the same shape as FollowerResp: a nullable FollowEntity list under followerList and a count
 * starting at zero.
 */
package com.alroza.milsay.bean

class FollowingResp {
    var followerList: ArrayList<FollowEntity>? = null

    var count = 0
}
