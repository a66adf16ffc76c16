/*
 * Holds one viewer's avatar, police flag and uid, with equality decided by uid alone.
 */
package com.alroza.milsay.bean;

public class LiveViewerEntity {

    private String avatar;
    private boolean isPolice;
    private int uid;
    /**
     * Two viewers are equal when their uid values match, whatever their avatar or police flag, so
     * list lookups such as contains or remove match on uid.
     */
    @Override
    public boolean equals(Object obj) {
        LiveViewerEntity other=(LiveViewerEntity)obj;
        if(uid==other.uid){
            return  true;
        }
        return false;
    }
    public String getAvatar() {
        return avatar;
    }

    public int getUid() {
        return uid;
    }

    public boolean isPolice() {
        return isPolice;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPolice(boolean police) {
        isPolice = police;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
