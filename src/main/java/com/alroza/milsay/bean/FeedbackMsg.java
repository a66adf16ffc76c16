/*
 * Holds one feedback message with its id, type, content, add-on text and response flag.
 */
package com.alroza.milsay.bean;

public class FeedbackMsg {
    private int id;
    /**
     * type and content default to empty strings, so they read as "" rather than null until set.
     * add_on has no default and starts null.
     */
    private String type="";
    private String content="";
    private String add_on;
    /**
     * Kept as a raw int, and no getter here turns it into a boolean.
     */
    private int is_response;

    public String getAdd_on() {
        return add_on;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int getIs_response() {
        return is_response;
    }

    public void setAdd_on(String add_on) {
        this.add_on = add_on;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_response(int is_response) {
        this.is_response = is_response;
    }

    public void setType(String type) {
        this.type = type;
    }
}
