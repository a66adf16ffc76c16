// Stand-in for the NIM SDK's NimUserInfo: the profile of one IM account as the in-process server holds it.
package com.netease.nimlib.sdk.uinfo.model;

public class NimUserInfo {
    private final String name;

    public NimUserInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The in-process IM server keeps no avatars: profiles carry none. */
    public String getAvatar() {
        return null;
    }
}
