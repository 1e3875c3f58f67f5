/*
 * Holds one group and its leader as seven plain fields behind getters and setters, with no checks;
 * the strings start null and the count 0 until set.
 */
package com.lorvavo.shishida.entity;

/**
 * One group of 我的团队. leaderId is compared with the logged-in uid: only the user's own group
 * opens its members.
 */
public class GroupBean {

    /**
     * groupType and groupLevel are free text; nothing here limits them to known values.
     */
    private String groupType;
    private String groupLevel;
    /**
     * An int, so a missing count reads as 0 rather than null.
     */
    private int groupMemberCount;
    /**
     * A String, so matching it against a uid needs equals(); == compares references.
     */
    private String leaderId;
    private String leaderName;
    private String leaderAvatar;
    /**
     * Kept as text, so leading zeros or a plus sign survive.
     */
    private String leaderMobile;

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupLevel() {
        return groupLevel;
    }

    public void setGroupLevel(String groupLevel) {
        this.groupLevel = groupLevel;
    }

    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(int groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public String getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getLeaderAvatar() {
        return leaderAvatar;
    }

    public void setLeaderAvatar(String leaderAvatar) {
        this.leaderAvatar = leaderAvatar;
    }

    public String getLeaderMobile() {
        return leaderMobile;
    }

    public void setLeaderMobile(String leaderMobile) {
        this.leaderMobile = leaderMobile;
    }
}
