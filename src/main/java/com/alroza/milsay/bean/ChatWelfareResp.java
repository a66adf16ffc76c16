/*
 * Holds integer flags and times from a chat welfare response, and exposes only the show flag as a
 * boolean.
 */
package com.alroza.milsay.bean;

public class ChatWelfareResp {
    private int is_chat;
    private int is_show;
    private int give_time;
    private int time;

    public int getGive_time() {
        return give_time;
    }

    public int getIs_chat() {
        return is_chat;
    }

    public int getTime() {
        return time;
    }

    /**
     * True only when is_show is exactly 1. A value of 0, 2 or any other number reads as false.
     */
    public boolean isShow() {
        return is_show==1;
    }

    public void setGive_time(int give_time) {
        this.give_time = give_time;
    }

    public void setIs_chat(int is_chat) {
        this.is_chat = is_chat;
    }

    /**
     * Takes the raw int rather than a boolean, so the ==1 check in isShow decides visibility.
     */
    public void setShow(int is_show) {
        this.is_show = is_show;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
