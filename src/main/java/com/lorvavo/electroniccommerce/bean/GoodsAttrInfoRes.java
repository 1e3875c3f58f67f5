/*
 * Holds the reply to picking attribute values. goodsInfo gives the product and price that the
 * current choice leads to, and goodsAttrList repeats the attributes with the isChecked and
 * disabled flags set for that choice, so the dialog can redraw all of them from this one reply.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 规格选择结果
 * The product (goods with one value of each attribute) the picked values give, its
 * price, and the attribute list again with the picked and the disabled values marked.
 */
public class GoodsAttrInfoRes extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The product, price and chosen text for the values picked so far.
         */
        private GoodsInfoBean goodsInfo;
        /**
         * It replaces the attribute list shown before, so the flags always reflect the latest
         * choice.
         */
        private List<AttrsBean> goodsAttrList;

        public GoodsInfoBean getGoodsInfo() {
            return goodsInfo;
        }

        public void setGoodsInfo(GoodsInfoBean goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public List<AttrsBean> getGoodsAttrList() {
            return goodsAttrList;
        }

        public void setGoodsAttrList(List<AttrsBean> goodsAttrList) {
            this.goodsAttrList = goodsAttrList;
        }
    }

    /**
     * checkedAttr is the text of the picked values; product_id is 0 until every attribute has a
     * value.
     */
    public static class GoodsInfoBean {

        /**
         * For example, with colour and size to pick and only colour picked, this is 0, and 0 does
         * not name a product.
         */
        private long product_id;
        /**
         * A price string for the current choice, shown as it is.
         */
        private String goodsPrice;
        private String checkedAttr;

        public long getProduct_id() {
            return product_id;
        }

        public void setProduct_id(long product_id) {
            this.product_id = product_id;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getCheckedAttr() {
            return checkedAttr;
        }

        public void setCheckedAttr(String checkedAttr) {
            this.checkedAttr = checkedAttr;
        }
    }
}
