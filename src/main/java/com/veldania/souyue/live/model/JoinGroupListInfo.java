/*
 * A joinable group of a live, read from JSON by field name.
 */
package com.veldania.souyue.live.model;

/** A group of a live that its viewers may join: type 1 circle, 2 community, 3 group chat. */
public class JoinGroupListInfo {
    private int joinType;
    private String groupId;
    private String groupName;
    /**
     * The only field that can change after parsing, through setJoinStatus.
     */
    private int joinStatus;
    private String groupHeadIconUrl;

    public int getJoinType() {
        return joinType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public String getGroupHeadIconUrl() {
        return groupHeadIconUrl;
    }
}
