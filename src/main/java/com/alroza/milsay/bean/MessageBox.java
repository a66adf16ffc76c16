/*
 * Represents one message thread summary whose equality is its thread_id and whose natural order
 * puts the newest ts first, so sorted lists and hash-based sets of boxes agree on both. Text
 * attributes are gathered lazily through addTextAttr.
 */
package com.alroza.milsay.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageBox implements Comparable<MessageBox>,Serializable {

    private String id;
    private String title;
    private String icon;
    private int thread_id;
    private int unread_cnt;
    private String uri;
    private long ts;
    private String content;

    /**
     * Stays null until addTextAttr or setAttrs is called, so readers of getAttrs must handle null.
     */
    private ArrayList<TextAttr> attrs;

    public void addTextAttr(TextAttr attr) {
        if (attrs == null) {
            attrs = new ArrayList<>();
        }
        attrs.add(attr);
    }

    /**
     * Only thread_id is compared; id, title, ts and the rest are ignored, and a null or
     * non-MessageBox argument gives false.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }
        if (obj instanceof MessageBox) {
            MessageBox box = (MessageBox) obj;
            if (thread_id == box.getThread_id()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Orders by descending ts: with ts 200 against 100 the difference is positive and -1 is
     * returned, so the 200 box sorts first; equal ts gives 0.
     */
    @Override
    public int compareTo(MessageBox o) {
        if ((ts - o.getTs()) > 0) {
            return -1;
        } else if ((ts - o.getTs()) < 0) {
            return 1;
        }
        return 0;
    }

    public ArrayList<TextAttr> getAttrs() {
        return attrs;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getThread_id() {
        return thread_id;
    }

    public String getTitle() {
        return title;
    }

    public long getTs() {
        return ts;
    }

    public int getUnread_cnt() {
        return unread_cnt;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Returns thread_id so that boxes equal by equals land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return thread_id;
    }

    public void setAttrs(ArrayList<TextAttr> attrs) {
        this.attrs = attrs;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThread_id(int thread_id) {
        this.thread_id = thread_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setUnread_cnt(int unread_cnt) {
        this.unread_cnt = unread_cnt;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

}
