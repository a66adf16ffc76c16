/*
 * Base for custom message attachments: it holds the type and routes parsing to parseData and
 * serializing to packData, which subclasses supply.
 */
package com.alroza.milsay.bean.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

/**
 * 自定义消息
 */
public abstract class CustomAttachment implements MsgAttachment {
    /**
     * 消息类型，不同的消息类型这个值不同
     */
    protected String type;

    public CustomAttachment(String type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        // The null check lets parseData implementations assume a non-null object.
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        // The send flag is ignored; the output is the text of packData's object.
        return CustomAttachParser.packData(type, packData());
    }

    public String getType() {
        return type;
    }

    /**
     * 这个是解析数据的方法。具体的解析要根据你传过来的是什么格式数据来决定。 一般就是JsonObject的解析。
     *
     * @param data 服务器传的是一个什么格式的东西，然后解析
     */
    public abstract void parseData(JSONObject data);

    /**
     * 这个是真正往服务器传的数据。统一都是JsonObject类型
     */
    public abstract JSONObject packData();
}
