/*
 * Catch-all attachment for card, image, chat and service messages, holding display fields such as
 * message text, colors, image source and size, link, user id, title, expiry and icon. parseData
 * copies each field only when its key is present, so absent keys leave the defaults. Outgoing text
 * does not come from these fields: toJson returns content, and packData returns null.
 */
package com.alroza.milsay.bean.attachment;

import org.json.JSONObject;

public class MyCustomAttachment extends CustomAttachment {
    /**
     * Fields without an initializer default to null for strings and zero for numbers; content,
     * title, text and icon start empty instead.
     */
    private String innerMsg;
    private String uri;
    private String src;
    private String msg;
    private String innerColor;
    private String color;
    private String content = "";
    private String title = "";
    private String text = "";
    private int uid;
    private int expire_time=0;
    private double width;
    private double height;
    private String icon="";

    public MyCustomAttachment() {
        // Card is only a starting value; parseData replaces it with the JSON's type, so an image
        // message ends with type image.
        super(CustomAttachmentType.Card);
    }

    @Override
    public void parseData(JSONObject data) {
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
            // Assigns the inherited type field, which is what getType returns here.
            type = data.optString("type");
        }
        if (data.has("src")) {
            src = data.optString("src");
        }
        if (data.has("uri")) {
            uri = data.optString("uri");
        }

        if (data.has("uid")) {
            uid = data.optInt("uid");
        }
        if (data.has("width")) {
            // optDouble gives NaN when the value is present but not a number, for example width
            // set to the string wide.
            width = data.optDouble("width");
        }
        if (data.has("height")) {
            height = data.optDouble("height");
        }
        if (data.has("title")) {
            title = data.optString("title");
        }
        if (data.has("expire_time")) {
            // A non-numeric expire_time reads as zero through optInt.
            expire_time = data.optInt("expire_time");
        }
        if (data.has("text")) {
            text = data.optString("text");
        }
        if (data.has("icon")) {
            icon = data.optString("icon");
        }
    }

    public String getColor() {
        return color;
    }

    /**
     * parseData never sets content, so it is empty unless setContent was called.
     */
    public String getContent() {
        return content;
    }

    public int getExpire_time() {
        return expire_time;
    }

    public double getHeight() {
        return height;
    }

    public String getIcon() {
        return icon;
    }

    public String getInnerColor() {
        return innerColor;
    }

    public String getInnerMsg() {
        return innerMsg;
    }

    public String getMsg() {
        return msg;
    }

    public String getSrc() {
        return src;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public String getUri() {
        return uri;
    }

    public double getWidth() {
        return width;
    }

    @Override
    public JSONObject packData() {
        return null;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInnerColor(String innerColor) {
        this.innerColor = innerColor;
    }

    public void setInnerMsg(String innerMsg) {
        this.innerMsg = innerMsg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    @Override
    public String toJson(boolean b) {
        // Returns content as is instead of packing fields, so the parser's packData path is not
        // used for this class.
        return content;
    }
}
