/*
 * Puts the whole voucher page in one nested DataBean. Its goods rows are ShoppingCarGoods, the
 * same type VipApplyGoodsListRes uses for its goods, and the balance and the flag sit beside the
 * list; nothing is created here, so each part may be null or default.
 */
package com.lorvavo.shishida.entity;

import com.lorvavo.electroniccommerce.bean.ShoppingCarGoods;
import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 代品券 (vip/coupon)
 * The goods that can be bought with vouchers, the balance, and whether the
 * balance may be spent or given now.
 */
public class SubstituteCouponsRes extends BaseEntity {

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
     * isCanUsed keeps the bean property name canUsed.
     */
    public static class DataBean {

        private List<ShoppingCarGoods> goodsList;
        /**
         * The same int form as GiveCouponsRes.DataBean.userCouponNumber, starting at 0 until set.
         */
        private int userCouponNumber;
        /**
         * false until set, so a reply without the flag reads as not usable.
         */
        private boolean canUsed;

        public List<ShoppingCarGoods> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<ShoppingCarGoods> goodsList) {
            this.goodsList = goodsList;
        }

        public int getUserCouponNumber() {
            return userCouponNumber;
        }

        public void setUserCouponNumber(int userCouponNumber) {
            this.userCouponNumber = userCouponNumber;
        }

        public boolean isCanUsed() {
            return canUsed;
        }

        public void setCanUsed(boolean canUsed) {
            this.canUsed = canUsed;
        }
    }
}
