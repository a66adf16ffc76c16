/*
 * Serializable draft of a forum post or question. It carries text, images, video, pricing, astro
 * tags, topics and posting options. Images are held as QiniuUploadResp objects: setImages fills in
 * missing sizes by reading each image file's bounds with BitmapFactory, and getImgs extracts their
 * URLs. The sign can be set directly or derived from the object's hash code. The image list starts
 * empty, so getImgs works before setImages is called.
 */
package com.alroza.milsay.bean;

import android.graphics.BitmapFactory;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumEntity implements Serializable {
    private int type;
    private String title;
    private String content;
    private String sign;
    /**
     * Created empty in the constructor. setImages then stores the caller's own list reference, so
     * later changes to that list show up here.
     */
    private  ArrayList<QiniuUploadResp> images;
    private int postType; //1: 帖子 2:提问
    private String price;
    private String coupon_id;
    private String circle_id;
    private String fromSrc;
    private String explain;
    private String r;
    private String original_post_id;
    private int is_anonymous;
    //视频
    private String video;
    private String videoUri;
    private long video_mins;
    private QiniuUploadResp video_snap;


    //0:未选择星象标签 1:标记外遇2:情敌3:21痛点4:自定义
    private int astro_type;
    private String pefect_id;
    private String push_fate;
    private String astro_setting ;
    private String location;
    /**
     * is_listen and is_charge default to 1 rather than 0, so a new entity starts with both options
     * on until a setter changes them.
     */
    private int is_listen =1 ; //是否开启了直听 1开启
    private int is_charge =1 ; //是否付费直听 1收费
    private  String post_alias ;
    private String operator;
    private String link_date;
    private String code;

    private String ticket;
    private int is_ink_pay;
    private String ink_num;
    private int is_open_gift;
    private ArrayList<Long> topic_ids;
    private String topics_name;
    private String tarot_id;

    /**
     * Maps a camelCase parameter onto the snake_case field is_ink_pay. The next five setters
     * follow the same pattern, each writing one snake_case field.
     */
    public void setIsInkPay(int isInkPay) {
        this.is_ink_pay = isInkPay;
    }

    public void setInkNum(String inkNum) {
        this.ink_num = inkNum;
    }

    public void setIsOpenGift(int isOpenGift) {
        this.is_open_gift = isOpenGift;
    }

    public void setTopicIds(ArrayList<Long> topicIds) {
        this.topic_ids = topicIds;
    }

    public void setTopicsName(String topicsName) {
        this.topics_name = topicsName;
    }

    public void setTarotId(String tarotId) {
        this.tarot_id = tarotId;
    }

    public ForumEntity() {
        this.images = new ArrayList<>();
    }

    /**
     * Returns a new list of URLs in the same order as images, one per entry. An empty image list
     * gives an empty result.
     */
    public ArrayList<String> getImgs(){
        ArrayList<String> imgs = new ArrayList<>();
        for (QiniuUploadResp uploadResp : images) {
            imgs.add(uploadResp.getUrl());
        }
        return imgs;
    }


    /**
     * Mutates the passed objects before storing the list. Any image whose width and height are
     * both 0 gets its size from the file at its url. An image with only one side at 0 is left
     * unchanged.
     */
    public void setImages(ArrayList<QiniuUploadResp> images) {
        for (QiniuUploadResp image : images) {
            if(image.getWidth()==0&&image.getHeight()==0){
                BitmapFactory.Options options=new BitmapFactory.Options();
                // Makes decodeFile fill only outWidth and outHeight without allocating a bitmap,
                // so reading the sizes stays cheap.
                options.inJustDecodeBounds=true;
                // Treats the url as a local file path. The return value is ignored because only
                // the bounds in options are wanted.
                BitmapFactory.decodeFile(image.getUrl(),options);
                int width = options.outWidth;
                int height = options.outHeight;
                image.setWidth(width);
                image.setHeight(height);
            }
        }
        this.images = images;
    }

    /**
     * Stores the decimal string of this object's hashCode. This class does not override hashCode,
     * so the value comes from Object, and two entities with equal content normally get different
     * signs.
     */
    public void setSign() {
        this.sign = String.valueOf(this.hashCode());
    }


    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAstro_setting() {
        return astro_setting;
    }

    public int getAstro_type() {
        return astro_type;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getExplain() {
        return explain;
    }

    public String getFromSrc() {
        return fromSrc;
    }

    public ArrayList<QiniuUploadResp> getImages() {
        return images;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public int getIs_charge() {
        return is_charge;
    }

    public int getIs_listen() {
        return is_listen;
    }

    public String getLink_date() {
        return link_date;
    }

    public String getLocation() {
        return location;
    }

    public String getOperator() {
        return operator;
    }

    public String getOriginal_post_id() {
        return original_post_id;
    }

    public String getPefect_id() {
        return pefect_id;
    }


    public int getPostType() {
        return postType;
    }

    public String getPost_alias() {
        return post_alias;
    }

    public String getPrice() {
        return price;
    }

    public String getPush_fate() {
        return push_fate;
    }

    public String getR() {
        return r;
    }

    public String getSign() {
        return sign;
    }

    public String getTicket() {
        return ticket;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public long getVideo_mins() {
        return video_mins;
    }

    public QiniuUploadResp getVideo_snap() {
        return video_snap;
    }

    public void setAstro_setting(String astro_setting) {
        this.astro_setting = astro_setting;
    }

    public void setAstro_type(int astro_type) {
        this.astro_type = astro_type;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setFromSrc(String fromSrc) {
        this.fromSrc = fromSrc;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public void setIs_charge(int is_charge) {
        this.is_charge = is_charge;
    }

    public void setIs_listen(int is_listen) {
        this.is_listen = is_listen;
    }

    public void setLink_date(String link_date) {
        this.link_date = link_date;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOriginal_post_id(String original_post_id) {
        this.original_post_id = original_post_id;
    }

    public void setPefect_id(String pefect_id) {
        this.pefect_id = pefect_id;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setPost_alias(String post_alias) {
        this.post_alias = post_alias;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPush_fate(String push_fate) {
        this.push_fate = push_fate;
    }

    public void setR(String r) {
        this.r = r;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public void setVideo_mins(long video_mins) {
        this.video_mins = video_mins;
    }

    public void setVideo_snap(QiniuUploadResp video_snap) {
        this.video_snap = video_snap;
    }
}
