/*
 * Fills a CustomContentInfo from the "comment_data" object of a JSON payload, copying only the
 * keys that are present; packData builds no JSON and returns null.
 */
package com.alroza.milsay.bean.attachment

import com.alroza.milsay.bean.CustomContentInfo
import org.json.JSONObject

class CommentAttachment: CustomAttachment("comment") {
    var contentInfo: CustomContentInfo? = null
    override fun parseData(json: JSONObject?) {
        // With a null json or no "comment_data" key, contentInfo is left as it was, which is null
        // on a new instance.
        if (json != null && json.has("comment_data")) {
            val commentDataJson = json.optJSONObject("comment_data")

            if (commentDataJson != null) {
                // Each parse that reaches here replaces any earlier contentInfo, and keys absent
                // from the payload keep whatever CustomContentInfo sets by default.
                contentInfo = CustomContentInfo()
                if (commentDataJson.has("circle")) {
                    contentInfo!!.circle = commentDataJson.optString("circle")
                }
                if (commentDataJson.has("icon")) {
                    contentInfo!!.icon = commentDataJson.optString("icon")
                }
                if (commentDataJson.has("content")) {
                    contentInfo!!.content = commentDataJson.optString("content")
                }
                if (commentDataJson.has("comment_id")) {
                    contentInfo!!.comment_id = commentDataJson.optString("comment_id")
                }
                if (commentDataJson.has("uri")) {
                    contentInfo!!.uri = commentDataJson.optString("uri")
                }

                if (commentDataJson.has("audio")) {
                    val audioJson = commentDataJson.optJSONObject("audio")
                    // An audio entity is created whenever the "audio" key exists, even if its
                    // value is not an object, in which case its URL and length stay unset;
                    // optString and optInt give "" and 0 for missing fields.
                    contentInfo!!.audioEntity = CustomContentInfo.AudioCustomEntity()
                    if (audioJson != null) {
                        contentInfo!!.audioEntity!!.audioUrl = audioJson.optString("audio_url")
                        contentInfo!!.audioEntity!!.audioMins = audioJson.optInt("audio_mins")
                    }
                }
            }
        }
    }

    override fun packData(): JSONObject? {
        return null
    }

}
