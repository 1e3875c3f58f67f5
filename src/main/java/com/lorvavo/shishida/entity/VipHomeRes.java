/*
 * Carries VIP home data, plus an int time. Its DataBean holds an invitation code, the rate, group
 * and name for the current level, experience for the current and next level, the next level's name
 * and description lines, and a promotion-rules text. Several fields match SignInfoRes.DataBean by
 * name, but the two classes share no type, so a change to one is not reflected in the other. The
 * data reference is null until set.
 */
package com.lorvavo.shishida.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

public class VipHomeRes extends BaseEntity {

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
         * Held as an int, so it defaults to 0 when unset and cannot keep leading zeros or hold
         * values beyond the int range.
         */
        private int invitationCode;
        /**
         * The rate is text, so numeric use requires parsing, and an unset rate is null.
         */
        private String vipRate;
        private String vipGroup;
        private String vipName;
        private int vipExperience;
        private int nextVipExperience;
        private String nextVipName;
        private String promotionRules;
        /**
         * Declared last, though its accessors come first in the class; the setter keeps the passed
         * list reference instead of a copy.
         */
        private List<String> nextVipDescription;

        public List<String> getNextVipDescription() {
            return nextVipDescription;
        }

        public void setNextVipDescription(List<String> nextVipDescription) {
            this.nextVipDescription = nextVipDescription;
        }

        public String getPromotionRules() {
            return promotionRules;
        }

        public void setPromotionRules(String promotionRules) {
            this.promotionRules = promotionRules;
        }

        public String getVipName() {
            return vipName;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }

        public int getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(int invitationCode) {
            this.invitationCode = invitationCode;
        }

        public String getVipRate() {
            return vipRate;
        }

        public void setVipRate(String vipRate) {
            this.vipRate = vipRate;
        }

        public String getVipGroup() {
            return vipGroup;
        }

        public void setVipGroup(String vipGroup) {
            this.vipGroup = vipGroup;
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
    }
}
