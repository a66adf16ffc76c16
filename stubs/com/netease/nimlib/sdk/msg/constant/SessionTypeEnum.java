// Stand-in for the NIM SDK's SessionTypeEnum: the kind of a chat session (only one-to-one chats exist here).
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    /**
     * The SDK's enum also has other session kinds, such as Team and ChatRoom, which this stub
     * leaves out.
     */
    None, P2P
}
