/*
 * Turns a JSON string holding an "all" array of city objects into a list of CountryCityEntity, in
 * array order. Each element contributes four string fields.
 */
package com.alroza.milsay.parser

import com.alroza.milsay.bean.CountryCityEntity
import org.json.JSONException
import org.json.JSONObject

class CountryCityParser {

    companion object {

        @JvmStatic
        @Throws(JSONException::class)
        fun parse(content: String?): ArrayList<CountryCityEntity> {
            val result: ArrayList<CountryCityEntity> = ArrayList()

            // Malformed content makes this constructor throw JSONException, which parse declares
            // through @Throws.
            val jsonObj = JSONObject(content)

            // The input must carry an "all" array, because optJSONArray returns null otherwise.
            val jsonArray = jsonObj.optJSONArray("all")
            val `in` = jsonArray.length()
            for (i in 0 until `in`) {
                val entity = CountryCityEntity()
                val itemObj = jsonArray.optJSONObject(i)
                // optString returns its default rather than null for keys that are absent.
                entity.index = itemObj.optString("index")
                entity.cityName = itemObj.optString("cityName")
                entity.shortName = itemObj.optString("shortName")
                entity.code = itemObj.optString("code")
                result.add(entity)
            }
            return result
        }
    }

}
