/*
 * Plain data holder with a getter and setter per field and no logic of its own. It implements
 * Serializable so whole instances can be written and read with Java object serialization.
 */
package com.alroza.milsay.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveQiangEntity implements Serializable{

    private String channel;
    private int chat_type;
    private String msg;
    private int price;
    /**
     * Serializing this object also serializes every ConfigBean element of the list, so those
     * elements must be serializable for writeObject to succeed.
     */
    private ArrayList<ConfigBean> recharge_config;
    private String status;
    private int time;

    public String getChannel() {
        return channel;
    }

    public int getChat_type() {
        return chat_type;
    }

    public String getMsg() {
        return msg;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public ArrayList<ConfigBean> getRecharge_config() {
        return recharge_config;
    }

    public String getStatus() {
        return status;
    }

    public int getTime() {
        return time;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRecharge_config(ArrayList<ConfigBean> recharge_config) {
        this.recharge_config = recharge_config;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
