// Stand-in for the MixPush library's MixPushPlatform (not served): a vendor platform and the token it gave.
package com.mixpush.core;

public class MixPushPlatform {
    private final String platformName;
    private final String token;

    public MixPushPlatform(String platformName, String token) {
        this.platformName = platformName;
        this.token = token;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getToken() {
        return token;
    }
}
