/*
 * Custom attachment with an empty type string: parseData reads nothing, packData returns null, and
 * getContent returns null because nothing here assigns content.
 */
package com.alroza.milsay.bean.attachment;

import org.json.JSONObject;

/**
 * 默认自定义消息
 */
public class DefaultCustomAttachment extends CustomAttachment {
    private String content;

    public DefaultCustomAttachment() {
        super("");
    }

    @Override
    public void parseData(JSONObject data) {
    }

    @Override
    public JSONObject packData() {
        return null;
    }

    public String getContent() {
        return content;
    }
}
