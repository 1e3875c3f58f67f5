/*
 * Carries the cart reply: data groups the rows by shop in CarListBean, each with its
 * ShoppingCarGoods, and adds the checked total and the item count. Since list, check, delete and
 * edit all return the whole structure, a page can rebuild its list from each reply instead of
 * patching rows.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 购物车
 * The goods grouped by shop, the price of the checked goods and the number of goods in the
 * cart. Every cart call (list, check, delete, edit) answers with it.
 */
public class ShoppingcarListRes extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<CarListBean> carList;
        /**
         * carCountPrice is the server's text total of the checked goods, shown as is rather than
         * summed from goodsPrice strings.
         */
        private String carCountPrice;
        private int carCount;

        public List<CarListBean> getCarList() {
            return carList;
        }

        public void setCarList(List<CarListBean> carList) {
            this.carList = carList;
        }

        public String getCarCountPrice() {
            return carCountPrice;
        }

        public void setCarCountPrice(String carCountPrice) {
            this.carCountPrice = carCountPrice;
        }

        public int getCarCount() {
            return carCount;
        }

        public void setCarCount(int carCount) {
            this.carCount = carCount;
        }
    }

    /**
     * One shop of the cart; isChecked is true when all its goods are checked.
     */
    public static class CarListBean {

        private long shopId;
        private String shopName;
        /**
         * isChecked is public and has no accessors, so it is not tied to the private reply fields;
         * checking one row does not update it here, and the page keeps it in step.
         */
        public boolean isChecked;
        private List<ShoppingCarGoods> goodsList;

        public long getShopId() {
            return shopId;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public List<ShoppingCarGoods> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<ShoppingCarGoods> goodsList) {
            this.goodsList = goodsList;
        }
    }
}
