/*
 * Server login response: the data field carries the User, on top of the common fields BaseEntity
 * holds.
 */
package com.lorvavo.baselibrary.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * 登录返回
 * The logged-in user in data. The whole object is stored as the login info.
 */
public class LoginRes extends BaseEntity {
    private User data;

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }
}
