/*
 * Turns a JSON string into a CommonArrayResp of LiveGiftBean by reading the "items" array and
 * copying each object's id, cost, img, name and cartoon_url into a new bean.
 */
package com.alroza.milsay.ui.activity.liveGift.Model

import com.alroza.milsay.bean.CommonArrayResp
import com.alroza.milsay.parser.JSONParser
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LiveGiftsParser : JSONParser<CommonArrayResp<LiveGiftBean>>() {
    @Throws(JSONException::class)
    override fun parse(json: String): CommonArrayResp<LiveGiftBean> {
        // Throws JSONException if the text is not a JSON object; after this, only opt getters are
        // used, so missing fields fall back to defaults.
        val data = JSONObject(json)
        val response = CommonArrayResp<LiveGiftBean>()
        // A missing or non-array "items" value yields an empty response.
        val items: JSONArray? = data.optJSONArray("items")
        if (items != null) {
            for (i in 0 until items.length()) {
                val item = items.optJSONObject(i)
                // Entries that are not objects are skipped, so the result can be shorter than the
                // array.
                if  (item != null) {
                    val bean = LiveGiftBean()
                    bean.id = item.optInt("id")
                    // A missing cost becomes NaN, which later displays as "NaN💎".
                    bean.cost = item.optDouble("cost")
                    bean.img = item.optString("img")
                    bean.name = item.optString("name")
                    bean.cartoon_url = item.optString("cartoon_url")
                    response.addItems(bean)
                }
            }
        }
        return response
    }

}
