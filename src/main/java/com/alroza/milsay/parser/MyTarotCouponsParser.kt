/*
 * Converts a coupon response JSON into a CouponResp. The response holds a canUseCoupon flag and a
 * list of CouponItem, one per element of the items array, each mapped by jsonToItem.
 */
package com.alroza.milsay.parser

import com.alroza.milsay.bean.CouponResp
import com.alroza.milsay.bean.CouponResp.CouponItem
import org.json.JSONObject

class MyTarotCouponsParser : JSONParser<CouponResp?>() {
    /**
     * Maps one coupon object, and null input yields an item with CouponItem's defaults. The
     * expired_at key fills expireOn and description fills scope.
     */
    private fun jsonToItem(jsonObject: JSONObject?): CouponItem {
        val item: CouponItem = CouponItem()
        if (jsonObject == null) {
            return item
        }
        item.id = jsonObject.optInt("id")
        item.name = jsonObject.optString("name")
        item.expireOn = jsonObject.optString("expired_at")
        item.scope = jsonObject.optString("description")
        item.uri = jsonObject.optString("uri")
        return item
    }

    override fun parse(content: String?): CouponResp {
        val jsonObject = JSONObject(content)
        val res = CouponResp()
        if (jsonObject.has("canUseCoupon")) {
            // Only the value 1 gives true and any other number gives false. An absent key leaves
            // the default untouched.
            res.canUseCoupon = jsonObject.optInt("canUseCoupon") == 1
        }
        val jsonArray = jsonObject.optJSONArray("items")
        // When there is no items array, res.items is never assigned.
        if (jsonArray != null) {
            val items: ArrayList<CouponItem> = ArrayList<CouponItem>()
            val length = jsonArray.length()
            for (i in 0 until length) {
                val itemObj: JSONObject? = jsonArray.optJSONObject(i)
                val item = jsonToItem(itemObj!!)
                items.add(item)
            }
            res.items = items
        }
        return res
    }
}
