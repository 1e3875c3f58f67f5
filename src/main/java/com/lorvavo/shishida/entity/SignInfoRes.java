/*
 * Carries VIP progress for sign-in: a DataBean with the current and next VIP names, experience
 * values and a list of description lines for the next level, plus an int time. Callers read
 * getData() first, which is null until set.
 */
package com.lorvavo.shishida.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

public class SignInfoRes extends BaseEntity {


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

        /**
         * Kept as a string, unlike the int vipExperience and nextVipExperience, so combining it
         * with them needs parsing.
         */
        private String experience;
        private String vipName;
        private int vipExperience;
        /**
         * Both ints default to 0 when unset. Any ratio a caller builds from them, such as 300 of
         * 500 giving 60%, must guard against a zero divisor.
         */
        private int nextVipExperience;
        private String nextVipName;
        /**
         * Stored as the given reference, and null when unset rather than an empty list.
         */
        private List<String> nextVipDescription;

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public String getVipName() {
            return vipName;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }

        public int getVipExperience() {
            return vipExperience;
        }

        public void setVipExperience(int vipExperience) {
            this.vipExperience = vipExperience;
        }

        public int getNextVipExperience() {
            return nextVipExperience;
        }

        public void setNextVipExperience(int nextVipExperience) {
            this.nextVipExperience = nextVipExperience;
        }

        public String getNextVipName() {
            return nextVipName;
        }

        public void setNextVipName(String nextVipName) {
            this.nextVipName = nextVipName;
        }

        public List<String> getNextVipDescription() {
            return nextVipDescription;
        }

        public void setNextVipDescription(List<String> nextVipDescription) {
            this.nextVipDescription = nextVipDescription;
        }
    }
}
