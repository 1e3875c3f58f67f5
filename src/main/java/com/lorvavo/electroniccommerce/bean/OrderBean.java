/*
 * Holds one order in the order list: its ids, the three status ints, the order type, a flag for
 * showing shipping, the amount still to pay, a refund message and the goods it contains.
 */
package com.lorvavo.electroniccommerce.bean;

import java.util.List;

/**
 * 订单列表中的一个订单
 * orderId is a long: the list puts it as is into the extra that the detail
 * page reads with getLong.
 */
public class OrderBean {

    private long orderId;
    /**
     * orderSn is a String order number for display, separate from the numeric orderId.
     */
    private String orderSn;
    /**
     * orderStatus, payStatus and shippingStatus together give the order's state, the same triple
     * that OrderDetail carries.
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
     * A display string. Parse it before doing any arithmetic.
     */
    private String needPayAmount;
    /**
     * refundMsg may be null when the order has no refund.
     */
    private String refundMsg;
    /**
     * The order's goods reuse the ShoppingCarGoods type of the cart.
     */
    private List<ShoppingCarGoods> goodsList;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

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

    public String getNeedPayAmount() {
        return needPayAmount;
    }

    public void setNeedPayAmount(String needPayAmount) {
        this.needPayAmount = needPayAmount;
    }

    public String getRefundMsg() {
        return refundMsg;
    }

    public void setRefundMsg(String refundMsg) {
        this.refundMsg = refundMsg;
    }

    public List<ShoppingCarGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ShoppingCarGoods> goodsList) {
        this.goodsList = goodsList;
    }
}
