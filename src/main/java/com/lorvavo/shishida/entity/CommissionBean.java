/*
 * Holds one commission record: its type as both a numeric id and a text label, a VIP amount and a
 * total amount, a description, whether it has been credited, the time it was generated and an
 * order serial. The amounts and the time are kept as strings, so callers must parse them before
 * any arithmetic or comparison, and an unset one is null rather than zero.
 * CommissionListRes.DataBean carries a list of these records.
 */
package com.lorvavo.shishida.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

public class CommissionBean extends BaseEntity {

    /**
     * 类型
     */
    private int commissionTypeID;
    /**
     * Text form of the type, kept apart from commissionTypeID; nothing in this class keeps the two
     * consistent.
     */
    private String commissionType;
    /**
     * vip返利金额
     */
    private String commissionvMoney;
    /**
     * 返利总额
     */
    private String commissionMoney;
    /**
     * 返利描述
     */
    private String commissionDesc;
    /**
     * 是否到账
     */
    private boolean isArrival;
    /**
     * 生成分红明细时间
     */
    private String commissionTime;

    private String orderSN;
    
    public int getCommissionTypeID() {
        return commissionTypeID;
    }

    public void setCommissionTypeID(int commissionTypeID) {
        this.commissionTypeID = commissionTypeID;
    }


    public String getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(String commissionType) {
        this.commissionType = commissionType;
    }

    public String getCommissionvMoney() {
        return commissionvMoney;
    }

    public void setCommissionvMoney(String commissionvMoney) {
        this.commissionvMoney = commissionvMoney;
    }

    public String getCommissionDesc() {
        return commissionDesc;
    }

    public void setCommissionDesc(String commissionDesc) {
        this.commissionDesc = commissionDesc;
    }

    /**
     * Under JavaBeans naming, this boolean getter and setIsArrival together expose a property
     * named isArrival, matching the field; renaming either method changes that property name.
     */
    public boolean isIsArrival() {
        return isArrival;
    }

    public void setIsArrival(boolean arrival) {
        isArrival = arrival;
    }

    public String getCommissionTime() {
        return commissionTime;
    }

    public void setCommissionTime(String commissionTime) {
        this.commissionTime = commissionTime;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }
}
