/*
 * Holds a delivery address with its id, consignee, phone and address text. It is Serializable so
 * that it can travel inside other Serializable objects and through intents.
 */
package com.lorvavo.electroniccommerce.bean;

import java.io.Serializable;

/**
 * 收货地址
 * From the order confirmation and from the address page's result. Serializable because it
 * travels inside PlaceOrderRes.
 */
public class AddressBean implements Serializable {

    /**
     * A long id; 0 is the default when the response carries none.
     */
    private long addressId;
    private String consignee;
    private String mobile;
    private String addressInfo;

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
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

    public String getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }
}
