/*
 * Serializable state of one comment's audio clip: its URL and length, its payment and listen
 * flags, its view count, and its playback progress, position and state. The playback fields are
 * set from outside and read back. getPlayStateText turns the current state into a short display
 * label, and falls back to the clip length in seconds when no label applies.
 */
package com.alroza.milsay.bean;

import java.io.Serializable;

public class CommentAudioEntity implements Serializable {

    /**
     * Codes stored in playState. getPlayStateText gives a label for buffer, playing and pause, and
     * treats stop like any other value.
     */
    public static final int PLAYAUIDO_STATE_BUFFER = 1;
    public static final int PLAYAUIDO_STATE_PLAYING = 2;
    public static final int PLAYAUIDO_STATE_PAUSE = 3;
    public static final int PLAYAUIDO_STATE_STOP = 4;

    private String commentId;
    private int playPosition ;
    private float progress;
    private int audio_mins;
    private String audio_url;
    private int playState ; //1：缓冲 2：正在播放 3：暂停  4：结束
    private int resourceType;
    private boolean isPay;
    private boolean isListen;
    private boolean isCharge;
    private int cntView;

    public int getAudioMins() {
        return audio_mins;
    }

    public String getAudioUrl() {
        return audio_url;
    }

    public boolean isCharge() {
        return isCharge;
    }

    public boolean isListen() {
        return isListen;
    }

    public boolean isPay() {
        return isPay;
    }

    public int getCntView() {
        return cntView;
    }

    public void setCharge(boolean charge) {
        isCharge = charge;
    }

    public void setCntView(int cntView) {
        this.cntView = cntView;
    }

    /**
     * Besides being returned by getAudioMins, this value is shown by getPlayStateText whenever the
     * state is not buffer, playing or pause.
     */
    public void setAudioMins(int audio_mins) {
        this.audio_mins = audio_mins;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public void setAudioUrl(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setListen(boolean listen) {
        isListen = listen;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getResourceType() {
        return resourceType;
    }

    /**
     * Picks a fixed label for buffer, pause and playing. For STOP, for 0 (the value before
     * setPlayState is called) and for any unknown code, it shows audio_mins with an "s" suffix, so
     * an audio_mins of 45 gives "45s".
     */
    public String getPlayStateText() {
        StringBuilder stringBuilder = new StringBuilder();
        switch (playState){
            case PLAYAUIDO_STATE_BUFFER:
                stringBuilder.append("正在缓冲");
                break;
            case PLAYAUIDO_STATE_PAUSE:
                stringBuilder.append("已暂停");
                break;
            case PLAYAUIDO_STATE_PLAYING:
                stringBuilder.append("正在播放");
                break;
            default:
                stringBuilder.append(audio_mins + "s");
        }
        return  stringBuilder.toString();
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public int getPlayState() {
        return playState;
    }

    public String getCommentId() {
        return commentId;
    }

}
