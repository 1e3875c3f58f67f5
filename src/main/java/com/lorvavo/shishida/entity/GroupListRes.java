/*
 * Wraps a list of GroupBean under data, beside the time field; getData() returns the list as
 * stored, null until set.
 */
package com.lorvavo.shishida.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 我的团队 (group/my)
 * Data is the list of groups the user leads or belongs to.
 */
public class GroupListRes extends BaseEntity {

    private List<GroupBean> data;
    private int time;

    public List<GroupBean> getData() {
        return data;
    }

    public void setData(List<GroupBean> data) {
        this.data = data;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
