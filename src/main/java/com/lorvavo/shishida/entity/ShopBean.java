/*
 * Plain bean for one shop row: four text fields and one count, each behind a getter and setter
 * with no checks.
 */
package com.lorvavo.shishida.entity;

/**
 * One shop (a user under the current one). memberCount is the number of shops under it.
 */
public class ShopBean {

    /**
     * The shop's own user id, the kind of uid ShopListRes lists shops under.
     */
    private String uid;
    private String username;
    private String levelName;
    /**
     * Starts at 0 when absent, the same as a shop with nothing under it.
     */
    private int memberCount;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
