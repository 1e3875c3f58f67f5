/*
 * Payment summary holder: a balance and three prices kept as Strings, a traffic note String and an
 * int coupon value, each with a plain getter and setter.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

public class PayInfoBean extends BaseEntity {
        /**
         * Amounts are Strings, so any arithmetic or comparison needs parsing first; a null or
         * non-numeric value is stored and returned unchanged.
         */
        private String balance;
        private String goodsPrice;
        private String trafficPrice;
        private String payPrice;
    private String traffic_note;

    public String getTraffic_note() {
        return traffic_note;
    }

    public void setTraffic_note(String traffic_note) {
        this.traffic_note = traffic_note;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    /**
     * Declared after its accessors, which Java allows; it reads as 0 when never set.
     */
    private int coupon;


    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getTrafficPrice() {
        return trafficPrice;
    }

    public void setTrafficPrice(String trafficPrice) {
        this.trafficPrice = trafficPrice;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }
}
