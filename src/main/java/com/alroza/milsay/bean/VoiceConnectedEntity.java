/*
 * Serializable data holder for a voice-connection reply, carrying a message, a time value, a
 * status code, a user and a list of recharge configurations, each read and written only through
 * plain getters and setters.
 */
package com.alroza.milsay.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VoiceConnectedEntity implements Serializable {
    private String msg;
    private int time;
    /**
     * Java serialization of this object also needs ConfigBean, and the User below, to be
     * serializable, or writing it throws NotSerializableException.
     */
    private ArrayList<ConfigBean> recharge_config;
    private int status;
    private User user;

    public String getMsg() {
        return msg;
    }

    public ArrayList<ConfigBean> getRecharge_config() {
        return recharge_config;
    }

    public int getStatus() {
        return status;
    }

    public int getTime() {
        return time;
    }

    public User getUser() {
        return user;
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

    public void setTime(int time) {
        this.time = time;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
