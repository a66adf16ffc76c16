/*
 * Turns the JSON text of an incoming custom message into the matching CustomAttachment subclass,
 * chosen by its type field, and then lets that subclass read the rest through fromJson; malformed
 * JSON also ends in a null result.
 */
package com.alroza.milsay.bean.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONObject;

public class CustomAttachParser implements MsgAttachmentParser {
    private static final String KEY_TYPE = "type";
    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = new JSONObject(json);
            // optString yields an empty string when type is absent, which matches no case and
            // leaves attachment null.
            final String type=object.optString(KEY_TYPE);
            switch (type) {
                case CustomAttachmentType.Card:
                case CustomAttachmentType.Image:
                case CustomAttachmentType.Chat:
                case CustomAttachmentType.Service:
                    // These four types share one class; its parseData copies the type from the
                    // JSON, so the exact kind is kept.
                    attachment=new MyCustomAttachment();
                    break;
                case CustomAttachmentType.Href:
                    attachment=new HrefAttachment();
                    break;
                case CustomAttachmentType.Astro:
                    attachment=new AstroAttachment();
                    break;
                case CustomAttachmentType.Comment:
                    attachment=new CommentAttachment();
                    break;
                case CustomAttachmentType.InviteChat:
                    attachment=new InviteChatAttachment();
                    break;
            }
            if (attachment != null) {
                attachment.fromJson(object);
            }
        } catch (Exception e) {

        }
        return attachment;
    }

    /**
     * Returns only the text of data; type is not added, so each packData has to put its own type
     * key.
     */
    public static String packData(String type, JSONObject data) {
        return data.toString();
    }
}
