// Stand-in for the NIM SDK's MsgTypeEnum: the kind of an IM message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    /**
     * Six kinds only; the SDK's enum also has others, such as video, location, file and
     * notification.
     */
    undef, text, image, audio, tip, custom
}
