/*
 * Response holder for an order list request: a time value and one DataBean that pairs an
 * OrderCountBean of per-status counts with a list of OrderBean entries. Both nested classes extend
 * BaseEntity, unlike the same-named nested classes in MyInfoRes, so they carry whatever BaseEntity
 * defines as well as their own fields.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

public class OrderListRes extends BaseEntity {

    public OrderListRes() {
    }

    private int time;

    private DataBean data;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both fields stay null until set; an absent list is not replaced by an empty one, so callers
     * must check for null.
     */
    public static class DataBean extends BaseEntity {

        private OrderCountBean orderCount;
        private List<OrderBean> orderList;

        public List<OrderBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderBean> orderList) {
            this.orderList = orderList;
        }

        public OrderCountBean getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(OrderCountBean orderCount) {
            this.orderCount = orderCount;
        }

    }

    /**
     * The last count's accessors are getWait_comemnt and setWait_comemnt, following the field name
     * exactly, so code reading that count must use this spelling.
     */
    public static class OrderCountBean extends BaseEntity {
        private int all;
        private int wait_pay;
        private int paid;
        private int wait_confirm;
        private int wait_comemnt;

        public int getAll() {
            return all;
        }

        public void setAll(int all) {
            this.all = all;
        }

        public int getWait_pay() {
            return wait_pay;
        }

        public void setWait_pay(int wait_pay) {
            this.wait_pay = wait_pay;
        }

        public int getPaid() {
            return paid;
        }

        public void setPaid(int paid) {
            this.paid = paid;
        }

        public int getWait_confirm() {
            return wait_confirm;
        }

        public void setWait_confirm(int wait_confirm) {
            this.wait_confirm = wait_confirm;
        }

        public int getWait_comemnt() {
            return wait_comemnt;
        }

        public void setWait_comemnt(int wait_comemnt) {
            this.wait_comemnt = wait_comemnt;
        }

    }
}
