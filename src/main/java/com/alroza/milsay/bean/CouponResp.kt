/*
 * Pairs a canUseCoupon flag, true by default, with a list of CouponItem entries that starts empty.
 */
package com.alroza.milsay.bean

class CouponResp {
    var canUseCoupon: Boolean = true
    /**
     * The list starts empty and its type is non-null.
     */
    var items: ArrayList<CouponItem> = ArrayList()

    /**
     * Every field has a default, so the class is built with its no-argument constructor and then
     * filled by assignment.
     */
    class CouponItem {
        /**
         * 优惠券id
         */
        var id: Int = 0

        /**
         * 优惠券名称
         */
        var name: String? = null

        /**
         * 发放时间
         */
        var createOn: String? = null

        var expireOn: String? = null

        /**
         * 优惠券使用时长
         */
        var expire = 0

        /**
         * 优惠额度
         */
        var value = 0.0

        var validValue = 0.0

        var r: String? = null

        /**
         * 最小消费额度
         */
        var miniCharge = 0.0
        var exclusive = false

        //优惠券规格：需要兑换(true)、不需要兑换(false)
        var needExchange = false

        /**
         * 使用状态
         */
        var useStatus = 0

        /**
         * 优惠券作用范围
         */
        var scope: String? = null

        var uri: String? = null
        var valueStr: String? = null
        var disable = false

        var selected = false
    }
}
