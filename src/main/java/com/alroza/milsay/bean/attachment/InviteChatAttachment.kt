/*
 * Reads a chat invitation payload into this attachment. create_time, expire_time and uri come from
 * the top level of the JSON, while time, free_time, price and the content strings come from its
 * "chat_data" object into a CustomChatInfo. packData builds no JSON and returns null.
 */
package com.alroza.milsay.bean.attachment

import java.util.ArrayList
import org.json.JSONObject

class InviteChatAttachment: CustomAttachment("invite_chat") {
    var customChatInfo: CustomChatInfo? = null
    var create_time: Int? = null
    var expire_time: Int? = null
    var uri: String? = null
    override fun parseData(json: JSONObject?) {
        if (json != null) {
            // Any non-null json replaces customChatInfo, so a payload without "chat_data" still
            // gives an object with zero values; a missing create_time, expire_time or uri becomes
            // 0 or "" rather than null.
            customChatInfo = CustomChatInfo()
            this.create_time = json.optInt("create_time")
            this.expire_time = json.optInt("expire_time")
            this.uri = json.optString("uri")

            val customMsgJson = json.optJSONObject("chat_data")
            if (customMsgJson != null) {
                customChatInfo!!.time = customMsgJson.optInt("time")
                customChatInfo!!.free_time = customMsgJson.optInt("free_time")
                customChatInfo!!.price = customMsgJson.optInt("price")

                val contentJson = customMsgJson.optJSONArray("content")
                if (contentJson != null) {
                    val list = ArrayList<String>()
                    val size = contentJson.length()
                    for (i in 0 until size) {
                        // optString turns each element into text, so a number 3 is stored as "3",
                        // and no entry is skipped.
                        val item = contentJson.optString(i)
                        list.add(item)
                    }
                    customChatInfo!!.content = list
                }
            }
        }
    }

    override fun packData(): JSONObject? {
        return null
    }
}
