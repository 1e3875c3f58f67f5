/*
 * Bean of the logged-in user, filled from the login response. It is Serializable, so the whole
 * object can travel as an Intent or Bundle extra.
 */
package com.lorvavo.baselibrary.entity;

import java.io.Serializable;

/**
 * 用户信息
 * The password is the IM password the server gives.
 */
public class User implements Serializable {
    private String uid;
    private String id;
    /**
     * The login token, kept with the rest of the user wherever this object is stored.
     */
    private String token;
    private String username;
    private String mobile;
    /**
     * Field names keep the underscore form, and the accessors follow it, as in
     * getProfile_image_url.
     */
    private String profile_image_url;
    /**
     * Gender and level_id are held as strings as received; nothing here parses them.
     */
    private String gender;
    private String level_id;
    /**
     * A primitive, so it reads 0 when never set.
     */
    private int carCount;
    /**
     * A primitive that stays false unless set. Its accessors are named isIsVip and setIsVip.
     */
    private boolean isVip;
    private String password;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLevel_id() {
        return level_id;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public boolean isIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
