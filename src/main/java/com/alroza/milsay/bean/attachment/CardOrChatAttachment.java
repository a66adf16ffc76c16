/*
 * Holds a card message attachment. parseData copies each recognised JSON key into a matching
 * field, and getters and setters expose those fields. Outgoing serialization ignores them:
 * packData returns null, and toJson returns whatever string setContent last stored, which is empty
 * by default.
 */
package com.alroza.milsay.bean.attachment;

import org.json.JSONObject;

public class CardOrChatAttachment extends CustomAttachment {

    private String msg;
    private String color;
    private String innerMsg;
    private String innerColor;
    private String src;
    private String uri;
    private int uid;
    private double width;
    private double height;
    /**
     * toJson returns this as-is for either send value; it starts empty, so toJson yields null only
     * after setContent(null).
     */
    private String content = "";

    /**
     * Defaults to empty so getTitle is not null when the payload has no "title" key.
     */
    private String title = "";

    public int getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    /**
     * Stays 0 until parseData sees "expire_time"; optInt also gives 0 when that value cannot be
     * read as a number.
     */
    private int expire_time = 0;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Passes "card" to the parent constructor; parseData may later overwrite the inherited type
     * with the payload's "type".
     */
    public CardOrChatAttachment() {
        super("card");
    }

    @Override
    public JSONObject packData() {
        return null;
    }

    @Override
    public void parseData(JSONObject data) {
        // Each key is checked with has first, so a partial object updates only the fields it
        // names, and a second parseData call merges into earlier values instead of resetting them.
        if (data.has("msg")) {
            msg = data.optString("msg");
        }

        if (data.has("color")) {
            color = data.optString("color");
        }


        if (data.has("inner_msg")) {
            innerMsg = data.optString("inner_msg");
        }

        if (data.has("inner_color")) {
            innerColor = data.optString("inner_color");
        }


        if (data.has("type")) {
            type = data.optString("type");
        }


        if (data.has("src")){
            src = data.optString("src");
        }

        if (data.has("uri")) {
            uri = data.optString("uri");
        }

        // When the key exists but is not numeric, optInt falls back to 0 and optDouble to NaN; for
        // example "width":"abc" stores NaN.
        if (data.has("uid")) {
            uid = data.optInt("uid");
        }

        if (data.has("width")) {
            width = data.optDouble("width");
        }

        if (data.has("height")) {
            height = data.optDouble("height");
        }

        if (data.has("title")) {
            title = data.optString("title");
        }

        if (data.has("expire_time")) {
            expire_time = data.optInt("expire_time");
        }


    }

    /**
     * Ignores send and every parsed field.
     */
    @Override
    public String toJson(boolean send) {
        return content;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getInnerMsg() {
        return innerMsg;
    }

    public void setInnerMsg(String innerMsg) {
        this.innerMsg = innerMsg;
    }

    public String getInnerColor() {
        return innerColor;
    }

    public void setInnerColor(String innerColor) {
        this.innerColor = innerColor;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
