/*
 * Holds one level of ShopBean rows under data beside time; getData() returns the list as stored,
 * null until set.
 */
package com.lorvavo.shishida.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 店铺列表 (vip/shop)
 * Data is the shops directly under the given uid.
 */
public class ShopListRes extends BaseEntity {

    private List<ShopBean> data;
    private int time;

    public List<ShopBean> getData() {
        return data;
    }

    public void setData(List<ShopBean> data) {
        this.data = data;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
