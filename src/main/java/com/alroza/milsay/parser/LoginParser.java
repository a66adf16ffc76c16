/*
 * Turns a login response JSON string into a LoginResp that holds account details, the linked
 * social accounts and a birth profile. parse reads the top-level object once and fills
 * UserAccountInfo and Person from its fields. It hands the sns_info array to getSnsInfo, which
 * maps each element to an SnsEntity. Absent fields take the optString and optInt defaults instead
 * of failing. Only text that is not a JSON object makes the JSONObject constructor throw
 * JSONException.
 */
package com.alroza.milsay.parser;

import android.text.TextUtils;

import com.alroza.milsay.bean.LoginResp;
import com.alroza.milsay.bean.Person;
import com.alroza.milsay.bean.SnsEntity;
import com.alroza.milsay.bean.UserAccountInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser extends JSONParser<LoginResp> {

    /**
     * Builds one SnsEntity per array element and keeps the array order, so an empty array gives an
     * empty list.
     */
    public ArrayList<SnsEntity> getSnsInfo(JSONArray array) {
        ArrayList<SnsEntity> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            SnsEntity item = new SnsEntity();
            item.setNickName(object.optString("nickname"));
            item.setSnsType(object.optInt("sns_type"));
            item.setSnsId(object.optString("sns_id"));
            item.setToken(object.optString("token"));

            // fall back to sns_id
            if (!TextUtils.isEmpty(object.optString("unionId"))) {
                item.setUnionId(object.optString("unionId"));
            } else {
                // optString returns an empty string for both a missing and an empty unionId, so
                // one isEmpty check covers both cases before the snsId is copied in.
                item.setUnionId(item.getSnsId());
            }
            list.add(item);
        }
        return list;
    }

    @Override
    public LoginResp parse(String jsonString) throws JSONException {
        LoginResp resp = new LoginResp();
        JSONObject object = new JSONObject(jsonString);
        // Only the exact value 1 counts as registered; a missing key reads as 0 and gives false.
        resp.setIs_register(object.optInt("is_register") == 1);
        UserAccountInfo accountInfo = new UserAccountInfo();
        accountInfo.setToken(object.optString("tok"));
        accountInfo.setUid(object.optInt("uid"));
        // wuid and source_promote are set only when the key exists, so an absent key keeps the
        // setter's default instead of being forced to 0.
        if(object.has("wuid")) {
            accountInfo.setWuid(object.optInt("wuid"));
        }
        accountInfo.setEmailVerified(object.optInt("email_verified"));
        accountInfo.setPhone(object.optString("phone"));
        accountInfo.setPhoneVerified(object.optInt("phone_verified"));
        // The email value is stored both as the account login here and as the person's email
        // below.
        accountInfo.setLogin(object.optString("email"));
        accountInfo.setHasSquareInfo(object.optInt("has_square_info"));
        accountInfo.setCityCode(object.optInt("city_code"));
        accountInfo.setCenterBg(object.optString("bg_img"));
        accountInfo.setNonage_notice(object.optString("nonage_notice"));
        accountInfo.setNonage(object.optInt("nonage"));
        if(object.has("source_promote")) {
            accountInfo.setSource_promote(object.optInt("source_promote"));
        }
        // A missing or non-array sns_info leaves snsInfo unset instead of setting an empty list.
        JSONArray sns_array = object.optJSONArray("sns_info");
        if (sns_array != null)
            accountInfo.setSnsInfo(getSnsInfo(sns_array));
        resp.setAccountInfo(accountInfo);
        Person person = new Person();
        person.setName(object.optString("name"));
        person.setEmail(object.optString("email"));
        // -1 marks a missing gender key, which keeps it apart from an explicit 0 that optInt would
        // also return.
        if(object.has("gender"))
        {
            person.setGender(object.optInt("gender"));
        }else
            person.setGender(-1);

        // Missing birth year, month, day, lunar flag and hour all become 0.
        person.setYear(object.optInt("birth_y"));
        person.setMonth(object.optInt("birth_m"));
        person.setDay(object.optInt("birth_d"));
        person.setIsLunar(object.optInt("birth_is_lunar"));
        person.setPhone(object.optString("phone"));
        person.setPhoto(object.optString("avatar"));
        person.setTime(object.optInt("birth_t"));
        person.setAddress(object.optString("address"));
        resp.setBirth(person);
        return resp;
    }
}
