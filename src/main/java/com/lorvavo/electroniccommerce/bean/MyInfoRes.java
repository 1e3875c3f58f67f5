/*
 * Response holder for a user info request: a top-level time value plus one DataBean that groups
 * four int counters, a VIP flag and a nested OrderCountBean of per-status order counts. All fields
 * are private and reached through plain getters and setters, so unset ints read as 0, the boolean
 * as false and the nested objects as null.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

public class MyInfoRes extends BaseEntity {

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

    public static class DataBean {
        private int carCount;
        private int messageCount;
        private int couponCount;
        private int followCount;

        private boolean isVip;

        /**
         * Null until set, so callers reading the order counts must check it before use.
         */
        private OrderCountBean orderCount;

        /**
         * The getter adds the is prefix to the field name isVip, giving isIsVip; keep the field
         * and accessor names together if either is renamed, since code mapping accessors to
         * properties sees that doubled name.
         */
        public boolean isIsVip() {
            return isVip;
        }

        public void setIsVip(boolean isVip) {
            this.isVip = isVip;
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
     * Unlike OrderListRes.OrderCountBean, this class does not extend BaseEntity; the two are
     * distinct types, so an instance of one cannot be passed where the other is expected.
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
