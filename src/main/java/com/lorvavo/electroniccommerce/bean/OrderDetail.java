/*
 * Holds the full detail of one order. DataBean carries the status triple and type, the consignee
 * and address, payment and shipping text, five amount strings, the order time, the time left to
 * pay, a refund message, the shop's service account in ShopBean, and the goods. Every amount stays
 * a string, so nothing here computes totals.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 订单详情
 * The state of an order is the triple (orderStatus, payStatus, shippingStatus); the
 * amounts are display strings; times is the time left to pay, in milliseconds.
 */
public class OrderDetail extends BaseEntity {

    /**
     * data may be null when the response has none, so callers check it before reading.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * orderSn is a display string. The detail itself carries no numeric orderId.
         */
        private String orderSn;
        /**
         * orderStatus, payStatus and shippingStatus are compared together to decide the state, the
         * same triple as in OrderBean.
         */
        private int orderStatus;
        private int payStatus;
        private int shippingStatus;
        private int orderType;
        /**
         * The field is named isShowShipping, so its accessors are isIsShowShipping and
         * setIsShowShipping.
         */
        private boolean isShowShipping;
        /**
         * The consignee, mobile and address are kept flat here rather than in an AddressBean.
         */
        private String consignee;
        private String mobile;
        private String address;
        /**
         * payType and shippingType are text for display, not codes.
         */
        private String payType;
        private String shippingType;
        /**
         * goodsAmount, couponAmount, balanceAmount and orderAmount are separate display strings.
         * None of them is derived from the others in this class.
         */
        private String goodsAmount;
        /**
         * Its accessors are getShippintAmount and setShippintAmount, with the same spelling, so a
         * rename has to change all three.
         */
        private String shippintAmount;
        private String couponAmount;
        private String balanceAmount;
        private String orderAmount;
        /**
         * A text time, unlike times, which is a number.
         */
        private String orderTime;
        /**
         * A long of milliseconds. For example, 90000 is 1 min 30 s, and 0 means no time is left.
         */
        private long times;
        /**
         * refundMsg may be null when the order has no refund.
         */
        private String refundMsg;
        /**
         * The shop's service account, or null when the response does not send it.
         */
        private ShopBean shop;
        /**
         * The order's goods reuse the ShoppingCarGoods type of the cart.
         */
        private List<ShoppingCarGoods> goodsList;

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public int getShippingStatus() {
            return shippingStatus;
        }

        public void setShippingStatus(int shippingStatus) {
            this.shippingStatus = shippingStatus;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public boolean isIsShowShipping() {
            return isShowShipping;
        }

        public void setIsShowShipping(boolean isShowShipping) {
            this.isShowShipping = isShowShipping;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getShippingType() {
            return shippingType;
        }

        public void setShippingType(String shippingType) {
            this.shippingType = shippingType;
        }

        public String getGoodsAmount() {
            return goodsAmount;
        }

        public void setGoodsAmount(String goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public String getShippintAmount() {
            return shippintAmount;
        }

        public void setShippintAmount(String shippintAmount) {
            this.shippintAmount = shippintAmount;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getBalanceAmount() {
            return balanceAmount;
        }

        public void setBalanceAmount(String balanceAmount) {
            this.balanceAmount = balanceAmount;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public long getTimes() {
            return times;
        }

        public void setTimes(long times) {
            this.times = times;
        }

        public String getRefundMsg() {
            return refundMsg;
        }

        public void setRefundMsg(String refundMsg) {
            this.refundMsg = refundMsg;
        }

        public ShopBean getShop() {
            return shop;
        }

        public void setShop(ShopBean shop) {
            this.shop = shop;
        }

        public List<ShoppingCarGoods> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<ShoppingCarGoods> goodsList) {
            this.goodsList = goodsList;
        }
    }

    /**
     * The shop's customer service: its IM account and, when it has one, a numeric group id.
     */
    public static class ShopBean {

        /**
         * A String account id for the chat.
         */
        private String serviceId;
        /**
         * A String, so it must be parsed before any numeric use, and a missing group leaves it
         * null.
         */
        private String groupId;

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }
}
