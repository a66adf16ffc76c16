/*
 * Parses the "custom_msg" object of a JSON payload into a CustomTextInfo, reading the title and
 * subtitle first, then an options array, then a sub_title_skip block with its own button array.
 * Each array is rebuilt as a new list that skips elements which are not objects. packData builds
 * no JSON and returns null.
 */
package com.alroza.milsay.bean.attachment

import java.util.ArrayList
import org.json.JSONObject

class HrefAttachment : CustomAttachment("href") {
    var customMsg: CustomTextInfo? = null
    override fun parseData(json: JSONObject?) {
        // json must not be null, because the !! throws a NullPointerException otherwise; without a
        // "custom_msg" key, customMsg is left unchanged.
        if (json!!.has("custom_msg")) {
            customMsg = CustomTextInfo()
            // If "custom_msg" is present but not an object, parsing stops and customMsg stays empty.
            val customMsgJson = json.optJSONObject("custom_msg") ?: return
            customMsg!!.title = customMsgJson.optString("title")
            customMsg!!.sub_title = customMsgJson.optString("sub_title")

            //options
            val optionsJson = customMsgJson.optJSONArray("options")
            if (optionsJson != null) {
                val list = ArrayList<CustomTextInfo.Options>()
                val size = optionsJson.length()
                for (i in 0 until size) {
                    // Non-object entries are dropped, so [{"id":1,"title":"a"}, 5] yields a
                    // one-item list; a missing id or title becomes 0 or "".
                    val item = optionsJson.optJSONObject(i) ?: continue
                    val option = CustomTextInfo.Options()
                    option.id = item.optInt("id")
                    option.title = item.optString("title")
                    list.add(option)
                }
                // An empty or all-invalid array still sets an empty list, whereas a missing array
                // leaves options null.
                customMsg!!.options = list
            }

            // sub_title_skip is set only when that key holds an object; its buttons follow the
            // same skip-invalid rule as options.
            val skipJson = customMsgJson.optJSONObject("sub_title_skip")
            if (skipJson != null) {
                val sub = CustomTextInfo.SubTitleSkip()
                sub.content = skipJson.optString("content")

                val buttonJson = skipJson.optJSONArray("button")
                if (buttonJson != null) {
                    val list1 = ArrayList<CustomTextInfo.SubTitleSkip.ButtonBean>()
                    val size1 = buttonJson.length()
                    for (i in 0 until size1) {
                        val item = buttonJson.optJSONObject(i) ?: continue
                        val bean = CustomTextInfo.SubTitleSkip.ButtonBean()
                        bean.name = item.optString("name")
                        bean.uri = item.optString("uri")
                        list1.add(bean)
                    }

                    sub.button = list1
                }

                customMsg!!.sub_title_skip = sub

            }


        }
    }

    override fun packData(): JSONObject? {
        return null
    }
}
