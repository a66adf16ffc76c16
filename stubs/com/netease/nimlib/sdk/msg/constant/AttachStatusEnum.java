// Stand-in for the NIM SDK's AttachStatusEnum: whether a message's file is stored on the IM server and on this device.
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    /**
     * This stub has no transferring state, unlike the SDK's enum, which marks a file still on its
     * way with it.
     */
    def, transferred, fail
}
