/*
 * Read-only data for one die face. It has only getters, and its string fields start empty rather
 * than null.
 */
package com.alroza.milsay.bean;

import java.io.Serializable;

/**
 * One die of a dice reading: its face name (a planet, a sign or a house), its kind and its image.
 */
public class DiceDetailEntity implements Serializable {
    private int id;
    private String name = "";
    private String kind = "";
    private String url = "";
    /**
     * width and height stay 0 when no value is given.
     */
    private int width;
    private int height;
    private String orientation = "";

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKind() {
        return kind;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getOrientation() {
        return orientation;
    }
}
