/*
 * Holds everything about one goods item that the detail page shows, all in a single DataBean:
 * identity, images, prices, stock, sales, description, attributes, comment count, favourite flag
 * and service account.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 商品详情
 * What the goods page and the attribute dialog show. goodsImage is the main picture,
 * goodsImages the gallery, goodsDesc the HTML description, goodsNumber the stock, goodsAttr the
 * attributes to pick (null or empty for goods without any), serviceId the shop's customer service
 * IM account.
 */
public class GoodsDetailInfo extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * goodsId is a long id, the same kind as Goods.goodsId in the lists.
         */
        private long goodsId;
        private String goodsName;
        private String goodsImage;
        /**
         * The gallery list may be null when the response lacks it.
         */
        private List<String> goodsImages;
        /**
         * shopPrice and marketPrice are strings like those in Goods, shown as sent.
         */
        private String shopPrice;
        private String marketPrice;
        /**
         * goodsNumber is an int count. A choice of quantity cannot go above it.
         */
        private int goodsNumber;
        /**
         * saleCount is an int; 0 means none were sold or the response did not send it.
         */
        private int saleCount;
        private String goodsDesc;
        /**
         * The same AttrsBean type that GoodsAttrInfoRes sends back, so its list can replace this
         * one after a choice.
         */
        private List<AttrsBean> goodsAttr;
        /**
         * The comment total. The per-class counts come separately from CommentListRes.
         */
        private int commentCount;
        /**
         * The field is named isFavorite, so its accessors are isIsFavorite and setIsFavorite.
         */
        private boolean isFavorite;
        /**
         * A String account id for the service chat. It may be null.
         */
        private String serviceId;

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public List<String> getGoodsImages() {
            return goodsImages;
        }

        public void setGoodsImages(List<String> goodsImages) {
            this.goodsImages = goodsImages;
        }

        public String getShopPrice() {
            return shopPrice;
        }

        public void setShopPrice(String shopPrice) {
            this.shopPrice = shopPrice;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public int getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(int goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
        }

        public String getGoodsDesc() {
            return goodsDesc;
        }

        public void setGoodsDesc(String goodsDesc) {
            this.goodsDesc = goodsDesc;
        }

        public List<AttrsBean> getGoodsAttr() {
            return goodsAttr;
        }

        public void setGoodsAttr(List<AttrsBean> goodsAttr) {
            this.goodsAttr = goodsAttr;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        /**
         * A boolean getter starting with "is" followed by the property name IsFavorite.
         */
        public boolean isIsFavorite() {
            return isFavorite;
        }

        public void setIsFavorite(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }
    }
}
