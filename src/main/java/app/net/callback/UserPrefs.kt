/*
 * Reads and writes the user's saved state through PreferenceStore, using either its default store
 * or stores opened by name. That state covers upload credentials kept per category number, account
 * fields, the person profile, and flags keyed per user or per app version. Getters build their
 * results from stored values and fall back to a fixed default when a key is absent. Pairs must
 * agree on keys: saveUploadToken and getUploadToken with the same number, and savePerson with
 * getPerson and clear. Per-user flags take getUid2 as a key prefix, so they change meaning when
 * the stored uid changes.
 */
package app.net.callback

import android.text.TextUtils
import app.info.AppInfo
import com.alroza.milsay.MyApplication
import com.alroza.milsay.bean.Person
import com.alroza.milsay.bean.UploadTokenResp
import com.alroza.milsay.bean.UserAccountInfo
import com.alroza.milsay.parser.LoginParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONException

object UserPrefs {
    /**
     * 上传图片的Token
     */
    fun saveUploadToken(resp: UploadTokenResp, newAvatarType: Int) {
        // Each number picks a key suffix in the same named store: 4 bravatar, 5 web, 6
        // anniversary, 7 forum, 8 video. Any other number uses the bare keys. For example, type 7
        // writes uploadToken_forum, uploadExpires_forum, uploadAction_forum and uploadUid_forum,
        // and getUploadToken(7) reads those four back.
        when (newAvatarType) {
            4 -> {
                PreferenceStore.named("qiniu").putString("uploadToken_bravatar", resp.uploadToken)
                // putLong takes the value first and the key second, the reverse of putString;
                // putInt further down follows the same value-then-key order.
                PreferenceStore.named("qiniu").putLong(resp.expires, "uploadExpires_bravatar")
                PreferenceStore.named("qiniu").putString("uploadAction_bravatar", resp.action)
                PreferenceStore.named("qiniu").putString("uploadUid_bravatar", resp.uid)
            }
            6 -> {
                PreferenceStore.named("qiniu").putString("uploadToken_anniversary", resp.uploadToken)
                PreferenceStore.named("qiniu").putLong(resp.expires, "uploadExpires_anniversary")
                PreferenceStore.named("qiniu").putString("uploadAction_anniversary", resp.action)
                PreferenceStore.named("qiniu").putString("uploadUid_anniversary", resp.uid)
            }
            5 -> {
                PreferenceStore.named("qiniu").putString("uploadToken_web", resp.uploadToken)
                PreferenceStore.named("qiniu").putLong(resp.expires, "uploadExpires_web")
                PreferenceStore.named("qiniu").putString("uploadAction_web", resp.action)
                PreferenceStore.named("qiniu").putString("uploadUid_web", resp.uid)
            }
            7 -> {
                PreferenceStore.named("qiniu").putString("uploadToken_forum", resp.uploadToken)
                PreferenceStore.named("qiniu").putLong(resp.expires, "uploadExpires_forum")
                PreferenceStore.named("qiniu").putString("uploadAction_forum", resp.action)
                PreferenceStore.named("qiniu").putString("uploadUid_forum", resp.uid)
            }
            8 -> {
                PreferenceStore.named("qiniu").putString("uploadToken_video", resp.uploadToken)
                PreferenceStore.named("qiniu").putLong(resp.expires, "uploadExpires_video")
                PreferenceStore.named("qiniu").putString("uploadAction_video", resp.action)
                PreferenceStore.named("qiniu").putString("uploadUid_video", resp.uid)
            }
            else -> {
                // Every number outside 4 to 8 shares these unsuffixed keys, so saving under two
                // such numbers keeps only the later credentials.
                PreferenceStore.named("qiniu").putString("uploadToken", resp.uploadToken)
                PreferenceStore.named("qiniu").putLong(resp.expires, "uploadExpires")
                PreferenceStore.named("qiniu").putString("uploadAction", resp.action)
                PreferenceStore.named("qiniu").putString("uploadUid", resp.uid)
            }
        }

    }

    fun getUploadToken(newAvatarType: Int): UploadTokenResp {
        // Fills a new UploadTokenResp from the keys saveUploadToken chose for the same number.
        // Nothing is validated, so an unsaved category yields whatever the store returns for
        // missing text, with an expires of 0.
        val uploadTokenResp = UploadTokenResp()
        when (newAvatarType) {
            4 -> {
                uploadTokenResp.setUpload_token(PreferenceStore.named("qiniu").getText("uploadToken_bravatar"))
                uploadTokenResp.expires = PreferenceStore.named("qiniu").getLong("uploadExpires_bravatar", 0)
                uploadTokenResp.action = PreferenceStore.named("qiniu").getText("uploadAction_bravatar")
                uploadTokenResp.uid = PreferenceStore.named("qiniu").getText("uploadUid_bravatar")
            }
            6 -> {
                uploadTokenResp.setUpload_token(PreferenceStore.named("qiniu").getText("uploadToken_anniversary"))
                uploadTokenResp.expires = PreferenceStore.named("qiniu").getLong("uploadExpires_anniversary", 0)
                uploadTokenResp.action = PreferenceStore.named("qiniu").getText("uploadAction_anniversary")
                uploadTokenResp.uid = PreferenceStore.named("qiniu").getText("uploadUid_anniversary")
            }
            5 -> {
                uploadTokenResp.setUpload_token(PreferenceStore.named("qiniu").getText("uploadToken_web"))
                uploadTokenResp.expires = PreferenceStore.named("qiniu").getLong("uploadExpires_web", 0)
                uploadTokenResp.action = PreferenceStore.named("qiniu").getText("uploadAction_web")
                uploadTokenResp.uid = PreferenceStore.named("qiniu").getText("uploadUid_web")
            }
            7 -> {
                uploadTokenResp.setUpload_token(PreferenceStore.named("qiniu").getText("uploadToken_forum"))
                uploadTokenResp.expires = PreferenceStore.named("qiniu").getLong("uploadExpires_forum", 0)
                uploadTokenResp.action = PreferenceStore.named("qiniu").getText("uploadAction_forum")
                uploadTokenResp.uid = PreferenceStore.named("qiniu").getText("uploadUid_forum")
            }
            8 -> {
                uploadTokenResp.setUpload_token(PreferenceStore.named("qiniu").getText("uploadToken_video"))
                uploadTokenResp.expires = PreferenceStore.named("qiniu").getLong("uploadExpires_video", 0)
                uploadTokenResp.action = PreferenceStore.named("qiniu").getText("uploadAction_video")
                uploadTokenResp.uid = PreferenceStore.named("qiniu").getText("uploadUid_video")
            }
            else -> {
                uploadTokenResp.setUpload_token(PreferenceStore.named("qiniu").getText("uploadToken"))
                uploadTokenResp.expires = PreferenceStore.named("qiniu").getLong("uploadExpires", 0)
                uploadTokenResp.action = PreferenceStore.named("qiniu").getText("uploadAction")
                uploadTokenResp.uid = PreferenceStore.named("qiniu").getText("uploadUid")
            }
        }
        return uploadTokenResp
    }

    fun saveAction(action: String) {
        // getAction reads this same key back from the default store.
        PreferenceStore.getDefault().putString("action", action)
    }

    fun getAction(): String {
        return PreferenceStore.getDefault().getString("action")
    }

    // 用户可用的咨询服务类型
    fun getServiceTypes(): String {
        return PreferenceStore.getDefault().getString("service_types")
    }

    /**
     * 用户帐号信息
     */


    fun getUserAccountInfo(): UserAccountInfo {
        val info = UserAccountInfo()
        // Every field here comes from the one account store that clear wipes in a single edit.
        info.token = PreferenceStore.named("milsay_userAccountInfo").getText("token")
        info.login = PreferenceStore.named("milsay_userAccountInfo").getText("email")
        info.centerBg = PreferenceStore.named("milsay_userAccountInfo").getText("centerbg")
        info.emailVerified = PreferenceStore.named("milsay_userAccountInfo").getInt("emailVerified", 0)
        info.phone = PreferenceStore.named("milsay_userAccountInfo").getText("phone")
        info.hashedPassword = PreferenceStore.named("milsay_userAccountInfo").getText("pwd")
        // The modify flag is read from the account store, whereas savePerson sets its modify key
        // in the default store.
        info.isModify = PreferenceStore.named("milsay_userAccountInfo").getBoolean("modify", false)
        info.hasSquareInfo = PreferenceStore.named("milsay_userAccountInfo").getInt("hasSquareInfo", 0)

        val snsString = PreferenceStore.named("milsay_userAccountInfo").getText("snsJson")
        // snsJson is parsed only when non-empty. Malformed JSON is caught and printed, and an
        // empty parsed list also leaves snsInfo as UserAccountInfo initialised it.
        if (!TextUtils.isEmpty(snsString)) {
            try {
                val snsJason = JSONArray(snsString)
                val snsEntity = LoginParser().getSnsInfo(snsJason)
                if (snsEntity.size != 0) {
                    info.snsInfo = snsEntity
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        val uidString = PreferenceStore.named("milsay_userAccountInfo").getText("uid")
        // Only the JSONException above is caught, so a uid text that does not parse as an int
        // makes Integer.valueOf throw NumberFormatException to the caller. An empty uid leaves
        // info.uid untouched.
        if (!TextUtils.isEmpty(uidString)) {
            info.uid = Integer.valueOf(uidString)
        }

        // wuid reads -1 and phoneVerified reads 0 when never stored.
        info.wuid = PreferenceStore.named("milsay_userAccountInfo").getInt("wuid", -1)
        info.phoneVerified = PreferenceStore.named("milsay_userAccountInfo").getInt("phoneVerified", 0)
        return info
    }

    fun getUid2(): String {
        // Returns the raw uid text. isFirstOpen, markFirstOpenDone, markChatPopupShown and
        // isShowQuestionGuide prepend it to their keys, so for uid 123 the first-open key is
        // 123_is_first_open.
        return PreferenceStore.named("milsay_userAccountInfo").getString("uid")
    }


    /**
     * 用户信息
     */

    fun savePerson(person: Person?) {
        // A null person returns before any write, leaving the previously saved profile in place.
        if (person == null) return

        PreferenceStore.getDefault().putString("name", person.name)
        PreferenceStore.getDefault().putString("nickName", person.nickName)
        PreferenceStore.getDefault().putString("picp", person.photo)
        PreferenceStore.getDefault().putInt(person.year, "year")
        PreferenceStore.getDefault().putInt(person.month, "month")
        PreferenceStore.getDefault().putInt(person.day, "day")
        PreferenceStore.getDefault().putInt(person.is_lunar, "is_lunar")
        PreferenceStore.getDefault().putInt(person.gender, "gender")
        PreferenceStore.getDefault().putString("note", person.note)
        // Values above 1440 are divided by 60 with integer division before storing: 1500 becomes
        // 25 and 1441 becomes 24, while 1440 itself is stored unchanged. getPerson returns the
        // stored value without reversing this.
        if (person.time > 1440) {
            PreferenceStore.getDefault().putInt(person.time / 60, "time")
        } else {
            PreferenceStore.getDefault().putInt(person.time, "time")
        }

        // Saving always sets modify to true in the default store, and clear removes it along with
        // the other profile keys.
        PreferenceStore.getDefault().putBoolean("modify", true)
        PreferenceStore.getDefault().putString("address", person.address)
    }

    fun getPerson(): Person {
        val p = Person()
        // Numeric fields read -1 when absent, so -1 marks a field never saved. The modify flag is
        // not read back here.
        p.nickName = PreferenceStore.getDefault().getString("nickName")
        p.name = PreferenceStore.getDefault().getString("name")
        p.photo = PreferenceStore.getDefault().getString("picp")
        p.year = PreferenceStore.getDefault().getInt("year", -1)
        p.month = PreferenceStore.getDefault().getInt("month", -1)
        p.day = PreferenceStore.getDefault().getInt("day", -1)
        p.setIsLunar(PreferenceStore.getDefault().getInt("is_lunar", -1))
        p.gender = PreferenceStore.getDefault().getInt("gender", -1)
        p.note = PreferenceStore.getDefault().getString("note")
        p.time = PreferenceStore.getDefault().getInt("time", -1)
        p.address = PreferenceStore.getDefault().getString("address")
        return p
    }

    /**
     * 是否第一次打开应用
     */
    val isFirstOpen: Boolean
        get() = PreferenceStore.getDefault().getBoolean(getUid2() + "_is_first_open", true)

    fun markFirstOpenDone() {
        // Writes false under the same uid-prefixed key that isFirstOpen reads with a default of
        // true. Once the uid changes, the new user's key is unset and reads true again.
        PreferenceStore.getDefault().putBoolean(getUid2() + "_is_first_open", false)
    }

    fun isPrivacyNotAccepted(): Boolean {
        // Only the exact stored string 2 counts as accepted; any other value makes this return
        // true.
        return PreferenceStore.getDefault().getString("privacy_version") != "2"
    }


    fun markChatPopupShown() {
        // Stores false under the uid followed by _show_chat_poup, the exact spelling any reader of
        // this flag must match.
        PreferenceStore.getDefault().putBoolean(getUid2() + "_show_chat_poup", false)
    }


    /**
     * 是否显示提问页面的引导界面
     */
    fun isShowQuestionGuide(): Boolean {
        // The uid is joined without a separator, so uid 123 gives the key 123isShowQuestionGuide
        // in the app_guide store. An absent key reads true.
        return PreferenceStore.named("app_guide").getBoolean(getUid2() + "isShowQuestionGuide", true)
    }


    /**
     * 最后的塔罗消息标示符
     */
    fun getLastTarotMsg(): String {
        return PreferenceStore.getDefault().getString("lasttarotmsg")
    }

    fun isOrderEvaluated(orderId: String): Boolean {
        // The key is the order id followed directly by isEvaluated, in its own named store. An
        // order never recorded reads false.
        return PreferenceStore.named("app_evaluate").getBoolean(orderId + "isEvaluated", false)
    }

    val isRecharged: Boolean
        get() = PreferenceStore.getDefault().getBoolean("isRecharge", false)

    /**
     * 直播相关
     */

    @JvmStatic val rtmUid: Int
        get() {
            // A stored rtmUid other than -1 wins. -1, which is also the default when unset, falls
            // back to the account uid, which reads the whole account record.
            val lUid = PreferenceStore.getDefault().getInt("rtmUid", -1)
            return if (lUid == -1) {
                getUserAccountInfo().uid
            } else lUid
        }


    val myRoles: ArrayList<String>
        get() {
            // The roles are a JSON string array kept in the account store, so clear removes them
            // too.
            val string = PreferenceStore.named("milsay_userAccountInfo").getText("milsay_my_role")
            var roles = ArrayList<String>()
            try {
                val type = object : TypeToken<ArrayList<String>>() {

                }.type
                // Any exception from Gson, such as one from malformed JSON, is swallowed, and the
                // empty list created above is returned.
                roles = Gson().fromJson<ArrayList<String>>(string, type)
            } catch (e: Exception) {

            }

            return roles
        }

    /** Forgets the stored account (token, phone) and the person that savePerson wrote. */
    fun clear() {
        // The account store is emptied in one edit rather than key by key.
        PreferenceStore.edit("milsay_userAccountInfo").clear().apply()
        // Per-user flags, upload credentials and other default-store keys are not in this list and
        // survive.
        listOf("name", "nickName", "picp", "year", "month", "day", "is_lunar", "gender", "note", "time", "modify", "address").forEach(PreferenceStore.getDefault()::remove)
    }

    fun clearVersion() {
        PreferenceStore.getDefault().remove("version")
    }

    fun clearLiveCache() {
        // Removes only these live keys. The rtmUid override that rtmUid reads is a separate key
        // and stays.
        PreferenceStore.getDefault().remove("liveChannel")
        PreferenceStore.getDefault().remove("liveToken")
        PreferenceStore.getDefault().remove("liveNotice")
        PreferenceStore.getDefault().remove("notice")
        PreferenceStore.getDefault().remove("liveMode")
        PreferenceStore.getDefault().remove("liveRole")
        PreferenceStore.getDefault().remove("liveUid")
        PreferenceStore.getDefault().remove("liveRtmUid")
    }

    val isAuditing: Boolean
        get() {
            // The key carries the current version name, so each app version reads false until a
            // value is stored under its own key. isLiveEnabled returns this same flag.
            return PreferenceStore.getDefault().getBoolean("auditing_status_" + AppInfo.getVersionName(MyApplication.instance), false)
        }

    // The live pages follow the same server status as the garden's full mode.
    fun isLiveEnabled(): Boolean = isAuditing

    fun isChatEnabled(): Boolean {
            // Uses the same per-version keying, but chat defaults to enabled when nothing is
            // stored for this version.
            return PreferenceStore.getDefault().getBoolean("chatStatus_" + AppInfo.getVersionName(MyApplication.instance), true)
        }

    /** Per version: the coupon_status that fetchUserStatus stores turns the chat's media and reward entries on. */
    fun isMoreFunctionEnabled(): Boolean =
        PreferenceStore.getDefault().getBoolean("couponStatus_" + AppInfo.getVersionName(MyApplication.instance), true)

    val isJumpDetailEnabled: Boolean
        get() {
            // Keyed per version like the flags above, but defaults to false.
            return PreferenceStore.getDefault().getBoolean("jumpDetailStatus_" + AppInfo.getVersionName(MyApplication.instance), false)
        }

    /**
     * Push推送的Token
     */
    fun savePushToken(s: String) {
        // Overwrites any previous token under the single pushToken key in the default store.
        PreferenceStore.getDefault().putString("pushToken", s)
    }

}
