// Stand-in for the NIM SDK's MsgAttachmentParser: the app's parser that turns a received custom attachment's JSON back
// into its class.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
