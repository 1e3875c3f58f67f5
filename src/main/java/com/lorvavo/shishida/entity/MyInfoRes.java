/*
 * Carries a user summary: a DataBean of int counters, a VIP flag and an OrderCountBean of
 * per-status order counts, alongside an int time. Callers go through getData() and then
 * getOrderCount(). Both of those references stay null until set, while the int and boolean fields
 * default to 0 and false.
 */
package com.lorvavo.shishida.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

public class MyInfoRes extends BaseEntity {

    private DataBean data;
    private int time;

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

    public static class DataBean {

        private int carCount;
        private int messageCount;
        private int couponCount;
        private int followCount;
        private boolean isVip;
        private OrderCountBean orderCount;

        /**
         * As with the other boolean fields here, the isIsVip and setIsVip pair gives a JavaBeans
         * property named isVip, matching the field.
         */
        public boolean isIsVip() {
            return isVip;
        }

        public void setIsVip(boolean vip) {
            isVip = vip;
        }

        public int getCarCount() {
            return carCount;
        }

        public void setCarCount(int carCount) {
            this.carCount = carCount;
        }

        public int getMessageCount() {
            return messageCount;
        }

        public void setMessageCount(int messageCount) {
            this.messageCount = messageCount;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public OrderCountBean getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(OrderCountBean orderCount) {
            this.orderCount = orderCount;
        }

    }

    /**
     * Order counts per status. Nothing here ties all to the sum of the other counts, so don't
     * derive one from the rest.
     */
    public static class OrderCountBean {

        private int all;
        private int wait_pay;
        private int paid;
        private int wait_confirm;
        private int wait_comment;

        public int getAll() {
            return all;
        }

        public void setAll(int all) {
            this.all = all;
        }

        /**
         * The underscore carries into the getter name, so the bean property is wait_pay, since
         * getWait_pay loses "get" and is decapitalized; renaming the field or getter to camel case
         * changes that property name.
         */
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

        public int getWait_comment() {
            return wait_comment;
        }

        public void setWait_comment(int wait_comment) {
            this.wait_comment = wait_comment;
        }
    }
}
