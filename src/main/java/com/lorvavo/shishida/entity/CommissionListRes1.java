/*
 * One page of bills as a plain list under data, with time beside it; fastjson fills both through
 * the setters.
 */
package com.lorvavo.shishida.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 账单列表 (vip/balance)
 * Data is one page of CommissionBean itself, unlike CommissionListRes whose
 * data holds a total and a list.
 */
public class CommissionListRes1 extends BaseEntity {

    /**
     * Null when the reply carries no data, so check it before iterating.
     */
    private List<CommissionBean> data;
    private int time;

    public List<CommissionBean> getData() {
        return data;
    }

    public void setData(List<CommissionBean> data) {
        this.data = data;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
