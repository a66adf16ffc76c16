/*
 * Holds one user's profile as a Serializable bean of plain fields with getters and setters. A few
 * accessors do more than that. getIntro and getGenderStr build Chinese text from gender. setLabel
 * and setIdentities copy the incoming list instead of keeping it. Two pairs of accessors,
 * getNickName/getNickname and getIs_master/getIs_tarotMaster, each read and write one shared
 * field. The other list setters store the caller's list as is.
 */
package com.alroza.milsay.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so every non-transient field, including the nested lists and objects,
 * must itself be serializable when an instance is written out.
 */
public class ProfileEntity implements Serializable {

    private String id;
    private String uid;
    private String name;
    /**
     * Backs both getNickName/getNickname and setNickName/setNickname, so either spelling reads and
     * writes the same value.
     */
    private String nickname;
    private String avatar;
    /**
     * 0 selects the 她 (she) forms in getIntro and getGenderStr; every other value, negatives
     * included, selects 他 (he).
     */
    private int gender;
    private int ascription;
    private String des;
    private String intro;
    private String astro_name;
    private int age;
    private boolean isFollow;
    private boolean isDefaultNickName;
    private int follower_cnt;
    private int following_cnt;

    private int is_foreign;

    /**
     * Starts as an empty string, so getCountry_code returns "" rather than null until a setter
     * stores something else.
     */
    private String country_code = "";


    /**
     * Null until setLabel first runs; after that setLabel keeps reusing this same list object.
     */
    private ArrayList<String> label;  // 标签

    /**
     * Shared by getIs_master/setIs_master and getIs_tarotMaster/setIs_tarotMaster, so both pairs
     * see one value.
     */
    private int is_tarotMaster;
    private boolean showAge;

    private int status;

    private int give_time = 0;

    private CertificationEntity certificationEntity;

    private String profession;

    /**
     * RewardRankEntity is itself Serializable, so serializing a profile carries this nested rank
     * along with it.
     */
    private RewardRankEntity reward_rank;

    private int show_earnings;

    /**
     * Replaced with a new copy on every setIdentities call, so the caller's list is never held
     * here.
     */
    private List<String> identities; // 身份认证
    private List<ProfileButtonEntity> bottom_buttons;

    private ArrayList<String> achievement;
    private ArrayList<String> badges;

    /**
     * Defaults to an empty string rather than null.
     */
    private String uri = "";

    private List<String> backgrounds;
    private int set_backgrounds;
    private int set_audio;
    private CommentAudioEntity audio;

    private String hometownAddress;
    private String shengxiao; // 生肖

    private int level; // 等级
    private int levelExp;
    private int nextLevel;
    private int nextLevelExp;
    private String levelLogo;
    private int post_collection_cnt;
    private int level_up_exp;
    private String era;
    private int credit;

    /**
     * Falls back to a gender-based phrase when intro is null or empty, since TextUtils.isEmpty
     * covers both. With intro null and gender 0 it returns 她好像没说什么; with gender 1 it returns
     * 他好像没说什么. A non-empty but blank intro, such as a single space, is returned unchanged.
     */
    public String getIntro() {
        if (TextUtils.isEmpty(intro)) {
            String genderStr = gender == 0 ? "她" : "他";
            return genderStr + "好像没说什么";
        }
        return intro;
    }

    /**
     * Builds a fresh ArrayList and copies each element, so later changes to the argument do not
     * reach this entity. A list returned earlier by getIdentities keeps its old contents. The
     * argument must not be null, because size() is called on it; an empty argument leaves
     * identities as an empty list.
     */
    public void setIdentities(List<String> identities) {
        this.identities = new ArrayList<>();
        for (int i = 0; i < identities.size(); i++) {
            this.identities.add(identities.get(i));
        }
    }

    /**
     * Unlike setIdentities, this keeps one list object: it is created on first use, then cleared
     * and refilled, so a list earlier returned by getLabel sees the new values. Passing the very
     * list getLabel returned ends with an empty label, because clear() runs before the copy loop
     * reads it. The argument must not be null.
     */
    public void setLabel(ArrayList<String> label) {
        if (this.label == null) {
            this.label = new ArrayList<>();
        }
        this.label.clear();
        for (int i = 0; i < label.size(); i++) {
            this.label.add(label.get(i));
        }
    }

    /**
     * Returns the stored list itself; setAchievement, setBadges, setBackgrounds and
     * setBottom_buttons keep the caller's list without copying, so edits on either side are
     * shared.
     */
    public ArrayList<String> getAchievement() {
        return achievement;
    }

    public int getAge() {
        return age;
    }

    public int getAscription() {
        return ascription;
    }

    public String getAstro_name() {
        return astro_name;
    }

    public CommentAudioEntity getAudio() {
        return audio;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<String> getBackgrounds() {
        return backgrounds;
    }

    public ArrayList<String> getBadges() {
        return badges;
    }

    public List<ProfileButtonEntity> getBottom_buttons() {
        return bottom_buttons;
    }

    public CertificationEntity getCertificationEntity() {
        return certificationEntity;
    }

    public String getCountry_code() {
        return country_code;
    }

    public int getCredit() {
        return credit;
    }

    public String getDes() {
        return des;
    }

    public String getEra() {
        return era;
    }

    public int getFollower_cnt() {
        return follower_cnt;
    }

    public int getFollowing_cnt() {
        return following_cnt;
    }

    public int getGender() {
        return gender;
    }


    /**
     * Same rule as getIntro: gender 0 gives 她, any other value gives 他.
     */
    public String getGenderStr() {
        return gender == 0 ? "她" : "他";
    }

    public int getGive_time() {
        return give_time;
    }

    public String getHometownAddress() {
        return hometownAddress;
    }

    public String getId() {
        return id;
    }

    /**
     * Null until setIdentities runs; afterwards it is the entity's own copy, not the list that was
     * passed in.
     */
    public List<String> getIdentities() {
        return identities;
    }

    public int getIs_foreign() {
        return is_foreign;
    }

    /**
     * Reads is_tarotMaster, the same field that getIs_tarotMaster returns.
     */
    public int getIs_master() {
        return is_tarotMaster;
    }

    public int getIs_tarotMaster() {
        return is_tarotMaster;
    }

    public ArrayList<String> getLabel() {
        return label;
    }

    public int getLevel() {
        return level;
    }

    public int getLevelExp() {
        return levelExp;
    }

    public String getLevelLogo() {
        return levelLogo;
    }

    public int getLevel_up_exp() {
        return level_up_exp;
    }

    public String getName() {
        return name;
    }

    public int getNextLevel() {
        return nextLevel;
    }

    public int getNextLevelExp() {
        return nextLevelExp;
    }

    /**
     * Same field as getNickname; both spellings return nickname.
     */
    public String getNickName() {
        return nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPost_collection_cnt() {
        return post_collection_cnt;
    }

    public String getProfession() {
        return profession;
    }

    public RewardRankEntity getReward_rank() {
        return reward_rank;
    }

    public int getSet_audio() {
        return set_audio;
    }

    public int getSet_backgrounds() {
        return set_backgrounds;
    }

    public String getShengxiao() {
        return shengxiao;
    }

    public int getShow_earnings() {
        return show_earnings;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public String getUri() {
        return uri;
    }

    public boolean isDefaultNickName() {
        return isDefaultNickName;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isShowAge() {
        return showAge;
    }

    public void setAchievement(ArrayList<String> achievement) {
        this.achievement = achievement;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAscription(int ascription) {
        this.ascription = ascription;
    }

    public void setAstro_name(String astro_name) {
        this.astro_name = astro_name;
    }

    public void setAudio(CommentAudioEntity audio) {
        this.audio = audio;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackgrounds(List<String> backgrounds) {
        this.backgrounds = backgrounds;
    }

    public void setBadges(ArrayList<String> badges) {
        this.badges = badges;
    }

    public void setBottom_buttons(List<ProfileButtonEntity> bottom_buttons) {
        this.bottom_buttons = bottom_buttons;
    }

    public void setCertificationEntity(CertificationEntity certificationEntity) {
        this.certificationEntity = certificationEntity;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setDefaultNickName(boolean defaultNickName) {
        isDefaultNickName = defaultNickName;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setEra(String era) {
        this.era = era;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setFollower_cnt(int follower_cnt) {
        this.follower_cnt = follower_cnt;
    }

    public void setFollowing_cnt(int following_cnt) {
        this.following_cnt = following_cnt;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGive_time(int give_time) {
        this.give_time = give_time;
    }

    public void setHometownAddress(String hometownAddress) {
        this.hometownAddress = hometownAddress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIs_foreign(int is_foreign) {
        this.is_foreign = is_foreign;
    }

    /**
     * Writes is_tarotMaster, so a later getIs_tarotMaster returns this value too.
     */
    public void setIs_master(int is_master) {
        this.is_tarotMaster = is_master;
    }

    public void setIs_tarotMaster(int is_tarotMaster) {
        this.is_tarotMaster = is_tarotMaster;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelExp(int levelExp) {
        this.levelExp = levelExp;
    }

    public void setLevelLogo(String levelLogo) {
        this.levelLogo = levelLogo;
    }

    public void setLevel_up_exp(int level_up_exp) {
        this.level_up_exp = level_up_exp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextLevel(int nextLevel) {
        this.nextLevel = nextLevel;
    }

    public void setNextLevelExp(int nextLevelExp) {
        this.nextLevelExp = nextLevelExp;
    }

    /**
     * This and setNickname both overwrite the single nickname field; whichever runs last wins.
     */
    public void setNickName(String nickname) {
        this.nickname = nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPost_collection_cnt(int post_collection_cnt) {
        this.post_collection_cnt = post_collection_cnt;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setReward_rank(RewardRankEntity reward_rank) {
        this.reward_rank = reward_rank;
    }

    public void setSet_audio(int set_audio) {
        this.set_audio = set_audio;
    }

    public void setSet_backgrounds(int set_backgrounds) {
        this.set_backgrounds = set_backgrounds;
    }

    public void setShengxiao(String shengxiao) {
        this.shengxiao = shengxiao;
    }

    public void setShowAge(boolean showAge) {
        this.showAge = showAge;
    }

    public void setShow_earnings(int show_earnings) {
        this.show_earnings = show_earnings;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

}
