// Stand-in for the NIM SDK's MsgAttachment: what a message carries besides text, sent as the JSON toJson gives.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
