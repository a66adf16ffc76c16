/*
 * Copies profile fields from a FlutterBoost event map onto the stored Person, saves it locally,
 * then hands it with the account info to AppInitializer.savePersonInfo.
 */
package app.helper

import app.net.callback.UserPrefs
import com.alroza.milsay.bean.Person
import com.idlefish.flutterboost.EventListener

// 保存个人信息
class ProfileSaveHandler : EventListener {
    override fun onEvent(key: String, map: MutableMap<String, Any>) {
        val person = UserPrefs.getPerson()
        person.nickName = map["nickName"].toString()
        // gender, year, month and day must arrive as Int, and any other type throws
        // ClassCastException.
        person.gender = map["gender"] as Int
        person.photo = map["photo"].toString()
        person.year = map["year"] as Int
        person.month = map["month"] as Int
        person.day = map["day"] as Int
        UserPrefs.savePerson(person)
        AppInitializer.savePersonInfo(person, UserPrefs.getUserAccountInfo())
    }
}
