/*
 * Builds one LiveMsgEntity from a single JSON chat or live message by overriding parse from
 * JSONParser. Flat scalar fields are copied first. The nested gift, userInfo and audience blocks
 * follow, each filled in only when it is present.
 */
package com.alroza.milsay.parser

import com.alroza.milsay.bean.LiveMsgEntity
import com.alroza.milsay.bean.LiveMsgEntity.Gift
import com.alroza.milsay.bean.LiveUserInfo
import com.alroza.milsay.bean.LiveViewerEntity
import org.json.JSONException
import org.json.JSONObject

class LiveMsgParser : JSONParser<LiveMsgEntity>() {
    @Throws(JSONException::class)
    override fun parse(content: String): LiveMsgEntity {
        val result = LiveMsgEntity()
        val jsonObj = JSONObject(content)
        // optInt turns any missing or non-numeric key into 0, so absent numeric fields read as
        // zero.
        result.type = jsonObj.optInt("type")
        result.name = jsonObj.optString("name")
        result.text = jsonObj.optString("text")
        result.imgUrl = jsonObj.optString("imgUrl")
        result.uid = jsonObj.optInt("uid")
        result.rtm_uid = jsonObj.optInt("rtm_uid")
        result.lmAvatar = jsonObj.optString("lmAvatar")
        result.identifier = jsonObj.optInt("identifier")
        result.avatar = jsonObj.optString("avatar")
        result.targetUid = jsonObj.optInt("targetUid")
        result.lmId = jsonObj.optInt("lmId")
        result.lmChannel = jsonObj.optString("lmChannel")
        result.liveLMDuartionTime = jsonObj.optInt("liveLMDuartionTime")
        result.region = jsonObj.optInt("region")

        // Gift is guarded by a null check, so a gift value that is not an object is skipped as
        // well.
        val gift: JSONObject? = jsonObj.optJSONObject("gift")
        if (gift != null) {
            val entity = Gift()
            entity.svgUrl = gift.optString("svgUrl")
            entity.giftUrl = gift.optString("giftUrl")
            entity.giftCnt = gift.optInt("giftCnt")
            entity.giftName = gift.optString("giftName")
            result.gift = entity
        }

        // This check tests only that the key exists. Only lvImageUrl is copied into the new
        // LiveUserInfo.
        if (jsonObj.has("userInfo")) {
            val userObj = LiveUserInfo()
            val info: JSONObject = jsonObj.optJSONObject("userInfo")
            userObj.lvImageUrl = info.optString("lvImageUrl")
            result.userInfo = userObj
        }

        // Each audience element adds just its uid and avatar, and the list keeps the array order.
        if (jsonObj.has("audience")) {
            val jsonArray = jsonObj.optJSONArray("audience")
            val infos: ArrayList<LiveViewerEntity> = ArrayList<LiveViewerEntity>()
            val `in`: Int = jsonArray.length()
            for (i in 0 until `in`) {
                val info: LiveViewerEntity = LiveViewerEntity()
                val itemObj = jsonArray.optJSONObject(i)
                info.uid = itemObj.optInt("uid")
                info.avatar = itemObj.optString("avatar")
                infos.add(info)
            }
            result.audience = infos
        }
        // The has checks leave these three fields at their entity defaults when the keys are
        // absent, instead of overwriting them with 0.
        if (jsonObj.has("liveLMFreeTime")) {
            result.liveLMFreeTime = jsonObj.optInt("liveLMFreeTime")
        }
        if (jsonObj.has("duration")) {
            result.duration = jsonObj.optInt("duration")
        }
        if (jsonObj.has("lmStatus")) {
            result.lmStatus = jsonObj.optInt("lmStatus")
        }
        return result
    }
}
