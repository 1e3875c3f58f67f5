/*
 * Three text fields for one member, each behind a plain getter and setter; all stay null until
 * set.
 */
package com.lorvavo.shishida.entity;

/**
 * One member of a group. vipLevel is the level's name (text, not a number).
 */
public class MemberBean {

    private String username;
    private String vipLevel;
    /**
     * Held as given; nothing here checks its form.
     */
    private String avatar;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
