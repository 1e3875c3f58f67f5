/*
 * Carries the reply to submitting an order or opening the cashier: the order id, the price as
 * display text and the countdown. DataBean implements Serializable itself, so it can travel alone
 * in an Intent extra without the outer reply.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.io.Serializable;

/**
 * 提交订单和收银台返回
 * The order to pay, its price, and the seconds left to pay it.
 * Serializable because the order page hands it to the cashier.
 */
public class OrderSubmitRes extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String orderId;
        /**
         * payPrice stays the reply's text, so no rounding or formatting happens here.
         */
        private String payPrice;
        /** remaining time to pay, in seconds */
        private long times;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(String payPrice) {
            this.payPrice = payPrice;
        }

        public long getTimes() {
            return times;
        }

        public void setTimes(long times) {
            this.times = times;
        }
    }
}
