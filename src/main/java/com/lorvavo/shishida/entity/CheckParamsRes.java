/*
 * Reply of the code check: BaseEntity's code and msg plus data and time, filled by fastjson
 * through the setters.
 */
package com.lorvavo.shishida.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * 校验结果 (vip/verify)
 * data.username is the owner of the typed invitation code, empty when no
 * one has that code.
 */
public class CheckParamsRes extends BaseEntity {

    private DataBean data;
    /**
     * time comes with the reply beside data; this class only stores it.
     */
    private int time;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * 邀请码所属达人
     */
    public static class DataBean {

        private String username;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
