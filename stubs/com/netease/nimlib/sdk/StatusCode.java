// Stand-in for the NIM SDK's StatusCode: the login state of the in-process IM client.
package com.netease.nimlib.sdk;

public enum StatusCode {
    /**
     * Only four states exist in this stub; the SDK's enum has more, such as NET_BROKEN, KICKOUT
     * and FORBIDDEN.
     */
    UNLOGIN, LOGINING, LOGINED, PWD_ERROR
}
