/*
 * Holds an expiration time, a string and a list of MethodEntity entries.
 */
package com.alroza.milsay.bean;

import java.util.ArrayList;

public class JsPermissionEntity {
    long expirationTime;
    String str = "";
    ArrayList<MethodEntity> methods;

    public long getExpirationTime() {
        return expirationTime;
    }

    /**
     * Exposes the methods field under the name items, and setItems writes the same field. The list
     * is null until set.
     */
    public ArrayList<MethodEntity> getItems() {
        return methods;
    }

    public String getStr() {
        return str;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setItems(ArrayList<MethodEntity> methods) {
        this.methods = methods;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
