/*
 * A serializable record for one profile button: its name, a uri, tips text and an integer
 * live_status, each read and written through plain getters and setters.
 */
package com.alroza.milsay.bean;

import java.io.Serializable;

public class ProfileButtonEntity implements Serializable {
    private String name;

    private String uri;

    private String tips;

    private int live_status;

    public int getLive_status() {
        return live_status;
    }

    public String getName() {
        return name;
    }

    public String getTips() {
        return tips;
    }

    public String getUri() {
        return uri;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
