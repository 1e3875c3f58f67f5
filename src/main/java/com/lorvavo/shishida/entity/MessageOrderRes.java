/*
 * Wraps one page of order notices; each row inherits every field of a system notice and adds two,
 * so code written for MessageNotifationRes.DataBean also takes these rows.
 */
package com.lorvavo.shishida.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 订单通知 (message/order)
 * Data is one page of order notices.
 */
public class MessageOrderRes extends BaseEntity {

    private List<DataBean> data;
    private int time;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * One order notice: a notice of the order orderId. type 1 is a group-buying order, any other an
     * ordinary order.
     */
    public static class DataBean extends MessageNotifationRes.DataBean {
        /**
         * Starts at 0, which falls under the ordinary-order case.
         */
        private int type;
        /**
         * A String id, null until set; a row without it points at no order.
         */
        private String orderId;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
