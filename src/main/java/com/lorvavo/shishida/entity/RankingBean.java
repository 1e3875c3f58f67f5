/*
 * Holds one ranking entry: a position number, a user name, several numeric amounts and a level.
 * The numbers are long while level is a string, so level cannot be compared numerically without
 * parsing. Unlike the response classes here, it has no data or time wrapper.
 */
package com.lorvavo.shishida.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

public class RankingBean extends BaseEntity {

    private long rankingNum;
    private String userName;
    private long directPushAmount;
    private long directPushVipLevel;
    private long directPushVipLevelAmount;
    /**
     * Text, unlike the numeric directPushVipLevel; nothing here converts one into the other.
     */
    private String level;
    private long saleAmount;


    public long getRankingNum() {
        return rankingNum;
    }

    public void setRankingNum(long rankingNum) {
        this.rankingNum = rankingNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getDirectPushAmount() {
        return directPushAmount;
    }

    public void setDirectPushAmount(long directPushAmount) {
        this.directPushAmount = directPushAmount;
    }

    public long getDirectPushVipLevel() {
        return directPushVipLevel;
    }

    public void setDirectPushVipLevel(long directPushVipLevel) {
        this.directPushVipLevel = directPushVipLevel;
    }

    public long getDirectPushVipLevelAmount() {
        return directPushVipLevelAmount;
    }

    public void setDirectPushVipLevelAmount(long directPushVipLevelAmount) {
        this.directPushVipLevelAmount = directPushVipLevelAmount;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public long getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(long saleAmount) {
        this.saleAmount = saleAmount;
    }

}
