// Stand-in for the NIM SDK's FriendService: the blacklist the in-process IM server keeps for the logged-in account.
package com.netease.nimlib.sdk.friend;

public interface FriendService {
    boolean isInBlackList(String account);
}
