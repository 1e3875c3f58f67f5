/*
 * Carries a VIP center summary: a DataBean with a signed-in flag and three profit figures held as
 * strings, plus an int time. The data reference is null until set, while isSign defaults to false.
 */
package com.lorvavo.shishida.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

public class VipCenterRes extends BaseEntity {

    private DataBean data;
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private boolean isSign;
        /**
         * The profit figures are strings, so an unset one is null rather than zero, and arithmetic
         * needs parsing first.
         */
        private String waitProfit;
        private String profit;
        private String profitCount;

        /**
         * The isIsSign and setIsSign pair yields a JavaBeans property named isSign, matching the
         * field.
         */
        public boolean isIsSign() {
            return isSign;
        }

        public void setIsSign(boolean sign) {
            isSign = sign;
        }

        public String getWaitProfit() {
            return waitProfit;
        }

        public void setWaitProfit(String waitProfit) {
            this.waitProfit = waitProfit;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public String getProfitCount() {
            return profitCount;
        }

        public void setProfitCount(String profitCount) {
            this.profitCount = profitCount;
        }
    }
}
