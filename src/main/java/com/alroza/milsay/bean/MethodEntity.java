/*
 * Holds a name, an expiration time and a warning flag with its message, exposed through plain
 * getters and setters.
 */
package com.alroza.milsay.bean;

public class MethodEntity {
    /**
     * Fields have package access, so other classes in this package can read or write them without
     * the accessors.
     */
    long expirationTime;
    String name;
    String warnMsg;
    boolean warnUser;

    public long getExpirationTime() {
        return expirationTime;
    }

    public String getName() {
        return name;
    }

    public String getWarnMsg() {
        return warnMsg;
    }

    public boolean isWarnUser() {
        return warnUser;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWarnMsg(String warnMsg) {
        this.warnMsg = warnMsg;
    }

    public void setWarnUser(boolean warnUser) {
        this.warnUser = warnUser;
    }
}
