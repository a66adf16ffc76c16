/*
 * Holds an access token, its expiry time and a uuid, and reports whether the token can still be
 * used.
 */
package com.alroza.milsay.bean;

import android.text.TextUtils;

public class TokenEntity {
    String token;
    long time; // 过期时间（秒）
    String uuid;

    public long getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }
    /**
     * time is in seconds, so the millisecond clock is divided by 1000 before comparing. With time
     * 1000 and a clock of 999500 ms (999 s) the token is valid; at 1000000 ms it is not. An empty
     * or null token is never valid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(token) && time > System.currentTimeMillis() / 1000;
    }
    public void setTime(long time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
