/*
 * Serializable entry in a live-stream list: channel, keyword, cover, a mode type, viewer counts,
 * follow and choice flags, a chatting flag, text tags, image tags and the host user. LiveTag
 * describes one image tag by its url, an aspect ratio and a width-to-screen ratio. Every field
 * passes through a getter and a setter, and the two lists and the user stay null until set.
 */
package com.alroza.milsay.bean;

import java.io.Serializable;
import java.util.List;

public class LiveListItemEntity implements Serializable {

    private int is_choice;
    private String keyword;
    private String channel;
    private int is_follow;
    private String uri;
    private int type; //1: 视频直播 2：语音直播
    private String cover;
    /**
     * watch_number and total_number are set separately, and nothing here keeps them consistent
     * with each other.
     */
    private int watch_number;
    private int is_chatting; //是否可弹
    private int total_number;
    /**
     * tag holds plain strings, while liveTags holds LiveTag objects carrying image data. The two
     * lists are filled independently.
     */
    private List<String> tag;
    private List<LiveTag> liveTags;
    private User user;



    public int getIs_choice() {
        return is_choice;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getChannel() {
        return channel;
    }

    public String getCover() {
        return cover;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public String getUri() {
        return uri;
    }

    public int getType() {
        return type;
    }

    public int getWatch_number() {
        return watch_number;
    }

    public int getIs_chatting() {
        return is_chatting;
    }

    public List<String> getTag() {
        return tag;
    }

    public int getTotal_number() {
        return total_number;
    }

    public List<LiveTag> getLiveTags() {
        return liveTags;
    }

    public User getUser() {
        return user;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIs_choice(int is_choice) {
        this.is_choice = is_choice;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setIs_chatting(int is_chatting) {
        this.is_chatting = is_chatting;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLiveTags(List<LiveTag> liveTags) {
        this.liveTags = liveTags;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setWatch_number(int watch_number) {
        this.watch_number = watch_number;
    }

    /**
     * Also Serializable, so it can be serialized inside a LiveListItemEntity. Its ratios read as
     * 0.0 until set.
     */
    public static class LiveTag implements Serializable{
        private String url;
        private double aspect_ratio;
        private double width_screen_ratio;

        public double getAspect_ratio() {
            return aspect_ratio;
        }

        public String getUrl() {
            return url;
        }

        public double getWidth_screen_ratio() {
            return width_screen_ratio;
        }

        public void setAspect_ratio(double aspect_ratio) {
            this.aspect_ratio = aspect_ratio;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth_screen_ratio(double width_screen_ratio) {
            this.width_screen_ratio = width_screen_ratio;
        }


    }
}
