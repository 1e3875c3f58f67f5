/*
 * Response holder for withdrawal rules: a time value and a list of DataBean entries, each giving
 * an int accountType and four String limit or rate values. The getter returns the stored list
 * itself, so a caller that changes it changes this object's state.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

public class WithDrawalsRuleRes extends BaseEntity {

    private int time;

    private List<DataBean> data;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry carries an int accountType alongside four String values; the Strings stay null
     * when unset and need parsing before any numeric use.
     */
    public static class DataBean {
        private int accountType;
        private String singleLimit;
        private String counterRate;
        private String singleMaxCounter;
        private String minCash;

        public String getMinCash() {
            return minCash;
        }

        public void setMinCash(String minCash) {
            this.minCash = minCash;
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public String getSingleLimit() {
            return singleLimit;
        }

        public void setSingleLimit(String singleLimit) {
            this.singleLimit = singleLimit;
        }

        public String getCounterRate() {
            return counterRate;
        }

        public void setCounterRate(String counterRate) {
            this.counterRate = counterRate;
        }

        public String getSingleMaxCounter() {
            return singleMaxCounter;
        }

        public void setSingleMaxCounter(String singleMaxCounter) {
            this.singleMaxCounter = singleMaxCounter;
        }

    }
}
