/*
 * Models a master order with its creation time, end time and status, plus nested master,
 * instruction list and coupon objects that may each be null.
 */
package com.alroza.milsay.bean

class MasterOrderResp {
    var created_at: String = ""
    var end_time: Int = 0
    var status = 0
    /**
     * Stays null until assigned, so readers must null-check master and coupon before reading their
     * fields.
     */
    var master: MasterBean? = null
    var instruction: ArrayList<String>? = null
    var coupon: CouponBean? = null

    class MasterBean {
        var pay_price = 0
        var user_id = 0
        var price = 0
        var ser_name = ""
        var accid = ""
        var nickname = ""
        var avatar = ""
    }

    class CouponBean {
        var name: String = ""
        var id = 0
        var value = 0
    }
}
