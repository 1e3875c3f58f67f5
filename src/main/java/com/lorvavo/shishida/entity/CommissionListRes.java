/*
 * Wraps a commission listing: the data field holds a DataBean, which pairs a list of
 * CommissionBean records with a TotalBean of summary amounts, next to an int time value. The
 * classes only store and return references. A caller reads getData(), then getList() or
 * getTotal(), and must handle null at each step when a level was never set. TotalBean is declared
 * beside DataBean rather than inside it, and the classes here reach it only through
 * DataBean.total.
 */
package com.lorvavo.shishida.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

public class CommissionListRes extends BaseEntity {

    private DataBean data;

    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int time;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * A static nested class, so it can be created without an enclosing CommissionListRes instance.
     */
    public static class DataBean {

        private TotalBean total;
        /**
         * The setter stores the given list itself, so later changes made through that list show up
         * in this object.
         */
        private List<CommissionBean> list;

        public List<CommissionBean> getList() {
            return list;
        }

        public void setList(List<CommissionBean> list) {
            this.list = list;
        }

        public TotalBean getTotal() {
            return total;
        }

        public void setTotal(TotalBean total) {
            this.total = total;
        }

    }

    /**
     * Every total is a string, so sums or comparisons need parsing first, and an unset total is
     * null rather than zero.
     */
    public static class TotalBean {

        private String todayCommission;
        private String thisMonthCommission;
        private String companyDailyBonus;
        private String groupDailyBonus;
        private String mySaleCommission;
        private String groupLeaderMonthRebate;
        private String newReward;
        private String monthReward;
        private String levelReward;

        public String getTodayCommission() {
            return todayCommission;
        }

        public void setTodayCommission(String todayCommission) {
            this.todayCommission = todayCommission;
        }

        public String getThisMonthCommission() {
            return thisMonthCommission;
        }

        public void setThisMonthCommission(String thisMonthCommission) {
            this.thisMonthCommission = thisMonthCommission;
        }

        public String getCompanyDailyBonus() {
            return companyDailyBonus;
        }

        public void setCompanyDailyBonus(String companyDailyBonus) {
            this.companyDailyBonus = companyDailyBonus;
        }

        public String getGroupDailyBonus() {
            return groupDailyBonus;
        }

        public void setGroupDailyBonus(String groupDailyBonus) {
            this.groupDailyBonus = groupDailyBonus;
        }

        public String getMySaleCommission() {
            return mySaleCommission;
        }

        public void setMySaleCommission(String mySaleCommission) {
            this.mySaleCommission = mySaleCommission;
        }

        public String getGroupLeaderMonthRebate() {
            return groupLeaderMonthRebate;
        }

        public void setGroupLeaderMonthRebate(String groupLeaderMonthRebate) {
            this.groupLeaderMonthRebate = groupLeaderMonthRebate;
        }

        public String getNewReward() {
            return newReward;
        }

        public void setNewReward(String newReward) {
            this.newReward = newReward;
        }

        public String getMonthReward() {
            return monthReward;
        }

        public void setMonthReward(String monthReward) {
            this.monthReward = monthReward;
        }

        public String getLevelReward() {
            return levelReward;
        }

        public void setLevelReward(String levelReward) {
            this.levelReward = levelReward;
        }
    }
}
