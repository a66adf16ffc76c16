/*
 * Serializable data holder for the reply that prepares a voice call: the caller's IM address and
 * token, the channel, the callee's IM address and token, a wallet time, a status code, recharge
 * configurations and consumption display data. It holds no logic; every member is a plain getter
 * or setter over one field.
 */
package com.alroza.milsay.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VoicePrepareEntity implements Serializable {
    /**
     * Starts empty rather than null, so reading the message before any setter call gives an empty
     * string; all_consumption_img below does the same.
     */
    private String msg="";
    /**
     * This and the next four strings have no initializer and stay null until set.
     */
    private String im_uri;
    private String token;
    private String channel;
    private String to_im_uri;
    private String to_token;
    private int wallet_time;
    /**
     * Serializing this object also requires ConfigBean to be serializable.
     */
    private ArrayList<ConfigBean> recharge_config;
    private int status;
    private String all_consumption_img="";
    /**
     * Reads as zero when the level is never set.
     */
    private int user_consumption_level=0;

    public String getAll_consumption_img() {
        return all_consumption_img;
    }

    public String getChannel() {
        return channel;
    }

    public String getIm_uri() {
        return im_uri;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ConfigBean> getRecharge_config() {
        return recharge_config;
    }

    public int getStatus() {
        return status;
    }

    public String getTo_im_uri() {
        return to_im_uri;
    }

    public String getTo_token() {
        return to_token;
    }

    public String getToken() {
        return token;
    }

    public int getUser_consumption_level() {
        return user_consumption_level;
    }

    public int getWallet_time() {
        return wallet_time;
    }

    public void setAll_consumption_img(String all_consumption_img) {
        this.all_consumption_img = all_consumption_img;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIm_uri(String im_uri) {
        this.im_uri = im_uri;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRecharge_config(ArrayList<ConfigBean> recharge_config) {
        this.recharge_config = recharge_config;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTo_im_uri(String to_im_uri) {
        this.to_im_uri = to_im_uri;
    }

    public void setTo_token(String to_token) {
        this.to_token = to_token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_consumption_level(int user_consumption_level) {
        this.user_consumption_level = user_consumption_level;
    }

    public void setWallet_time(int wallet_time) {
        this.wallet_time = wallet_time;
    }
}
