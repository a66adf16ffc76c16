// Stand-in for the NIM SDK's MsgDirectionEnum: whether the logged-in account sent (Out) or received (In) a message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
