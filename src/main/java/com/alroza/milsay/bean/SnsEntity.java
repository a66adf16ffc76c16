/*
 * Describes one linked third-party account: its numeric platform type, account id, nickname,
 * avatar, gender, token and union id. Each is* check compares snsType with one of the static TYPE_
 * constants. With the constants as initialized, snsType 5 makes only isWeixin true and 0 makes
 * none true. UserAccountInfo keeps a list of these and serializes them in getSnsJson.
 */
package com.alroza.milsay.bean;

import java.io.Serializable;

public class SnsEntity implements Serializable {

    //1新浪微博，2人人网，3腾讯微博，4facebook ,5微信 6,QQ
    int snsType;
    String snsId;
    String nickName;
    String avatar;
    int gender;
    String token;
    String unionId;

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSnsId() {
        return snsId;
    }

    public int getSnsType() {
        return snsType;
    }

    public String getToken() {
        return token;
    }

    public String getUnionId() {
        return unionId;
    }

    public boolean isFacebook() {
        return snsType == TYPE_FACEBOOK;
    }

    public boolean isQQ() {
        return snsType == TYPE_QQ;
    }

    public boolean isRenRen() {
        return snsType == TYPE_RENREN;
    }

    public boolean isSina() {
        return snsType == TYPE_SINA;
    }

    public boolean isTXWeibo() {
        return snsType == TYPE_TXWEIBO;
    }

    public boolean isWeixin() {
        return snsType == TYPE_WEIXIN;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSnsId(String snsId) {
        this.snsId = snsId;
    }

    public void setSnsType(int snsType) {
        this.snsType = snsType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    /**
     * These values follow the numbering in the snsType comment. getSnsJson sends snsType as text,
     * so 6 goes out as "6".
     */
    public static int TYPE_SINA = 1;
    public static int TYPE_RENREN = 2;
    public static int TYPE_TXWEIBO = 3;
    public static int TYPE_FACEBOOK = 4;
    public static int TYPE_WEIXIN = 5;
    public static int TYPE_QQ = 6;


}
