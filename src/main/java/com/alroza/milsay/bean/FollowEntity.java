/*
 * Profile entry for a user in follow lists: name, avatar, follower count, era, astro name and a
 * follow-state code. It also holds a nested list of further FollowEntity items plus a count, so
 * one instance can serve as a page of entries as well as a single entry. String fields default to
 * "" and numbers to 0, so unset fields never read as null, and the constructor creates the item
 * list empty.
 */
package com.alroza.milsay.bean;

import java.util.ArrayList;

public class FollowEntity {
    private int id =0;
    private String nickname="";
    private String avatar="";
    private int follower_cnt = 0;
    private String uri = "";
    private int gander =0 ;
    private String era="";
    private String astro_name="";
    private int is_follow =0; //是否已经关注(-1:不显示关注 1:已关注 0:关注)
    /**
     * Package-private. getItems returns this same list object, so callers that add to the returned
     * list change this entity.
     */
    ArrayList<FollowEntity> items;
    /**
     * Not derived from items.size(). It holds only what setCount stored, and starts at 0.
     */
    private int count;

    public FollowEntity() {
        this.items = new ArrayList<>();
    }

    public String getAstro_name() {
        return astro_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCount() {
        return count;
    }

    public String getEra() {
        return era;
    }

    public int getFollower_cnt() {
        return follower_cnt;
    }

    public int getGander() {
        return gander;
    }

    public int getId() {
        return id;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public ArrayList<FollowEntity> getItems() {
        return items;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUri() {
        return uri;
    }

    public void setAstro_name(String astro_name) {
        this.astro_name = astro_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEra(String era) {
        this.era = era;
    }

    public void setFollower_cnt(int follower_cnt) {
        this.follower_cnt = follower_cnt;
    }

    public void setGander(int gander) {
        this.gander = gander;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setItems(ArrayList<FollowEntity> items) {
        this.items = items;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
