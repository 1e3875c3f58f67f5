/*
 * Carries the pay reply for one order: data holds a DataBean, which holds the wxpay fields as a
 * WxpayBean and the alipay order as one string. The nesting follows the reply's keys, data.wxpay
 * and data.alipay. The getter and setter names follow the field names, which is how a bean-style
 * JSON mapper matches keys, so renaming a field leaves it null after parsing.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * 支付参数
 * The WeChat pay request fields and the Alipay order string for the chosen order.
 */
public class OrderPayRes extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Either channel stays null when the reply leaves it out, so a reader checks the one the user
     * picked before using it.
     */
    public static class DataBean {

        private WxpayBean wxpay;
        private String alipay;

        public WxpayBean getWxpay() {
            return wxpay;
        }

        public void setWxpay(WxpayBean wxpay) {
            this.wxpay = wxpay;
        }

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }
    }

    /**
     * Every value, timestamp included, is kept as the string received, so it goes on unchanged and
     * still matches sign.
     */
    public static class WxpayBean {

        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
