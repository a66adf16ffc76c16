/*
 * Serializable setup for joining a live channel: channel name, token, uids, role, notices, live
 * mode and video encoding settings. The encoding fields default to 360 by 640, a frame rate of 15,
 * a bitrate of 0 and an orientation mode of 0. These defaults remain unless a setter overrides
 * them.
 */
package com.alroza.milsay.bean;

import java.io.Serializable;

public class LivePreEntity implements Serializable{
    /**
     * Codes 1 and 2, matching the video and audio type codes noted in LiveListItemEntity.
     */
    public static final int LIVE_MODE_VIDEO=1;
    public static final int LIVE_MODE_AUDIO=2;

    private String channel;
    /**
     * These defaults apply only to a freshly built instance, and each setter call replaces its
     * field's value without any range check.
     */
    private int dimensions_x=360;
    private int dimensions_y=640;
    private int framerate=15;
    private int bitrate=0;
    private int orientation_mode=0;
    private String token;
    /**
     * uid and rtmUid are separate fields, so the two ids can hold different values.
     */
    private int uid;
    private int rtmUid;
    private String notice;
    private String live_notice;
    private int role;
    /**
     * Starts at 0, which matches neither LIVE_MODE_VIDEO nor LIVE_MODE_AUDIO until setLiveMode is
     * called.
     */
    private int liveMode;

    public int getBitrate() {
        return bitrate;
    }

    public String getChannel() {
        return channel;
    }

    public int getDimensions_x() {
        return dimensions_x;
    }

    public int getDimensions_y() {
        return dimensions_y;
    }

    public int getFramerate() {
        return framerate;
    }

    public int getLiveMode() {
        return liveMode;
    }

    public String getLive_notice() {
        return live_notice;
    }

    public String getNotice() {
        return notice;
    }

    public int getOrientation_mode() {
        return orientation_mode;
    }

    public int getRole() {
        return role;
    }

    public int getRtmUid() {
        return rtmUid;
    }

    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDimensions_x(int dimensions_x) {
        this.dimensions_x = dimensions_x;
    }

    public void setDimensions_y(int dimensions_y) {
        this.dimensions_y = dimensions_y;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }

    public void setLive_notice(String live_notice) {
        this.live_notice = live_notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setOrientation_mode(int orientation_mode) {
        this.orientation_mode = orientation_mode;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRtmUid(int rtmUid) {
        this.rtmUid = rtmUid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
