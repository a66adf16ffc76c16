/*
 * Holds the signed-in account: numeric ids, token, login name, phone, hashed password,
 * verification flags and a list of linked third-party accounts. String fields start as empty
 * strings and ints at 0, so a fresh instance reports isLogin as false. getSnsJson serializes the
 * SnsEntity list into a JSON array string. removeSnsEntity drops the entries of one platform type
 * from that same list in place.
 */
package com.alroza.milsay.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountInfo {

    private int uid = 0;
    private int wuid = 0;
    /**
     * Empty by default; isLogin only checks that this is non-empty, not whether it has expired.
     */
    private String token = "";
    private String login = "";
    private int phoneVerified = 0;
    private int emailVerified = 0;
    private String hashedPassword = "";
    private String phone = "";

    private int hasSquareInfo; // 是否有广场的个人信息

    private String centerBg; // 个人资料背景

    private int nonage;

    private String nonage_notice;

    /**
     * Starts as an empty list, but setSnsInfo can replace it with the caller's list or with null.
     * getSnsJson returns "" for null, while removeSnsEntity needs a non-null list.
     */
    private ArrayList<SnsEntity> snsInfo = new ArrayList<SnsEntity>();

    private boolean modify;

    private int source_promote; // 是否是推广用户

    private int cityCode;

    /**
     * Returns "" for a null or empty list rather than "[]". Otherwise each entry becomes an object
     * with sns_type as a string (type 5 becomes "5"), sns_id, nickname, token and unionId; avatar
     * and gender are not written. org.json's put drops a key whose value is null, so a missing
     * unionId just leaves that key out. A JSONException is printed, and the partly filled object
     * is still added.
     */
    public String getSnsJson() {
        JSONArray snsJsonArray = new JSONArray();
        if (null == snsInfo || snsInfo.size() == 0)
            return "";
        for (SnsEntity  snsEntity : snsInfo) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sns_type", "" + snsEntity.getSnsType());
                jsonObject.put("sns_id", snsEntity.getSnsId());
                jsonObject.put("nickname", snsEntity.getNickName());
                jsonObject.put("token", snsEntity.getToken());
                jsonObject.put("unionId", snsEntity.getUnionId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            snsJsonArray.put(jsonObject);
        }
        return snsJsonArray.toString();
    }

    /**
     * Removes every entry whose type matches, duplicates included. It goes through the iterator so
     * the list can shrink while it is walked; calling snsInfo.remove inside a for-each loop would
     * throw ConcurrentModificationException. Returns the same list object, now changed, not a
     * copy; when nothing matches, the list is left untouched.
     */
    public ArrayList<SnsEntity> removeSnsEntity(int snsType) {
        for (Iterator<SnsEntity> it = snsInfo.iterator(); it.hasNext(); ) {
            SnsEntity bean = it.next();
            if (bean.getSnsType() == snsType) {
                it.remove();
            }
        }
        return snsInfo;
    }

    public String getCenterBg() {
        return this.centerBg;
    }

    public int getCityCode() {
        return cityCode;
    }

    public int getEmailVerified() {
        return emailVerified;
    }

    public int getHasSquareInfo() {
        return this.hasSquareInfo;
    }

    public String getHashedPassword() {
        return hashedPassword;
    }

    public String getLogin() {
        return login;
    }

    public int getNonage() {
        return nonage;
    }

    public String getNonage_notice() {
        return this.nonage_notice;
    }

    public String getPhone() {
        return this.phone;
    }

    public int getPhoneVerified() {
        return this.phoneVerified;
    }

    public ArrayList<SnsEntity> getSnsInfo() {
        return snsInfo;
    }

    public int getSource_promote() {
        return source_promote;
    }

    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }

    public int getWuid() {
        return this.wuid;
    }
    /**
     * True for any non-empty token; the default "" and null both give false.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(token);
    }
    public boolean isModify() {
        return this.modify;
    }

    /**
     * Only phoneVerified == 1 counts; 0 and every other value give false.
     */
    public boolean isVerfiedNumber() {
        return this.phoneVerified == 1;
    }

    public void setCenterBg(String centerBg) {
        this.centerBg = centerBg;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public void setEmailVerified(int emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setHasSquareInfo(int hasSquareInfo) {
        this.hasSquareInfo = hasSquareInfo;
    }

    public void setHashedPassword(String hashedPassword) {
        this.hashedPassword = hashedPassword;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }

    public void setNonage(int nonage) {
        this.nonage = nonage;
    }

    public void setNonage_notice(String nonage_notice) {
        this.nonage_notice = nonage_notice;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneVerified(int phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public void setSnsInfo(ArrayList<SnsEntity> snsInfo) {
        this.snsInfo = snsInfo;
    }

    public void setSource_promote(int source_promote) {
        this.source_promote = source_promote;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setWuid(int wuid) {
        this.wuid = wuid;
    }


}
