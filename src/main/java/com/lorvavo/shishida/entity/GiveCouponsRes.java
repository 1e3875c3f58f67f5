/*
 * Plain bean with no logic: a nested DataBean holding one int, plus the time field; every field
 * stays at its default, null or 0, until its setter runs.
 */
package com.lorvavo.shishida.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * 赠送代品券结果 (vip/sendCoupon)
 * data.userCouponNumber is the giver's balance after the gift.
 */
public class GiveCouponsRes extends BaseEntity {

    private DataBean data;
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
     * 剩余代品券 (元)
     */
    public static class DataBean {

        /**
         * An int that starts at 0, so an unset balance reads the same as an empty one.
         */
        private int userCouponNumber;

        public int getUserCouponNumber() {
            return userCouponNumber;
        }

        public void setUserCouponNumber(int userCouponNumber) {
            this.userCouponNumber = userCouponNumber;
        }
    }
}
