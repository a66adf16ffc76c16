/*
 * Carries a reward count, a uri and a list of fan avatar addresses as a Serializable bean nested
 * inside ProfileEntity.
 */
package com.alroza.milsay.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RewardRankEntity implements Serializable {

    private int reward_count;
    private String uri = "";

    /**
     * Starts as an empty list, so getFans_avatar is non-null unless setFans_avatar stores null;
     * the setter keeps the caller's list.
     */
    private List<String> fans_avatar = new ArrayList<>();

    public List<String> getFans_avatar() {
        return fans_avatar;
    }

    public int getReward_count() {
        return reward_count;
    }

    public String getUri() {
        return uri;
    }

    public void setFans_avatar(List<String> fans_avatar) {
        this.fans_avatar = fans_avatar;
    }

    public void setReward_count(int reward_count) {
        this.reward_count = reward_count;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
