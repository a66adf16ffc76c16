/*
 * Response pairing a list of Q&A entries with a list of button entries.
 */
package com.alroza.milsay.bean;

import java.util.ArrayList;

public class ForumInterlocutionResp {
    private ArrayList<ForumInterlocutionEntity> items;
    private ArrayList<ButtonEntity> button;

    /**
     * Both lists start empty, so the getters return non-null lists until a setter replaces them.
     */
    public ForumInterlocutionResp() {
        this.items = new ArrayList<>();
        this.button = new ArrayList<>();
    }

    public ArrayList<ButtonEntity> getButton() {
        return button;
    }

    public ArrayList<ForumInterlocutionEntity> getItems() {
        return items;
    }

    public void setButton(ArrayList<ButtonEntity> button) {
        this.button = button;
    }

    public void setItems(ArrayList<ForumInterlocutionEntity> items) {
        this.items = items;
    }


}
