/*
 * Holds the answer of two requests in one shape, so code reading it need not know which was sent.
 * The goods rows reuse ShoppingCarGoods; the level, the amount and the date are three strings with
 * no parsing here.
 */
package com.lorvavo.shishida.entity;

import com.lorvavo.electroniccommerce.bean.ShoppingCarGoods;
import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 达人申请/晋级商品
 * The answer of vip/verifyinvitationcode and vip/level: the goods to buy, the level they lead to,
 * the amount still to pay and the date of the upgrade.
 */
public class VipApplyGoodsListRes extends BaseEntity {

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
     * waitPay and registerDate are text shown as given.
     */
    public static class DataBean {

        /**
         * Null until set, and may be empty.
         */
        private List<ShoppingCarGoods> goodsList;
        private String vipName;
        /**
         * A String, so any arithmetic needs parsing first; nothing here checks its form.
         */
        private String waitPay;
        /**
         * Not turned into a date here, so its format is whatever was set.
         */
        private String registerDate;

        public List<ShoppingCarGoods> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<ShoppingCarGoods> goodsList) {
            this.goodsList = goodsList;
        }

        public String getVipName() {
            return vipName;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }

        public String getWaitPay() {
            return waitPay;
        }

        public void setWaitPay(String waitPay) {
            this.waitPay = waitPay;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }
    }
}
