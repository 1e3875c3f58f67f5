/*
 * Carries the order-confirmation reply: the shipping address, the amounts and the goods to be
 * ordered. The goods are the same ShoppingCarGoods rows the cart uses, so their transient
 * carListBean is dropped whenever this object is serialized and is null on the receiving page.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 确认订单
 * The address to ship to (null when the user has none), the amounts and the goods.
 * Serializable with all it holds, because the VIP and voucher pages hand it to the order page.
 */
public class PlaceOrderRes extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private AddressBean address;
        private PayInfoBean payInfo;
        /**
         * goodsList stays null when the reply omits it; serializing the list needs each row to be
         * Serializable, which ShoppingCarGoods is.
         */
        private List<ShoppingCarGoods> goodsList;

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public PayInfoBean getPayInfo() {
            return payInfo;
        }

        public void setPayInfo(PayInfoBean payInfo) {
            this.payInfo = payInfo;
        }

        public List<ShoppingCarGoods> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<ShoppingCarGoods> goodsList) {
            this.goodsList = goodsList;
        }
    }
}
