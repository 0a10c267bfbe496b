/*
 * Describes a team match request: a game package name, region, platform code and activity id, an
 * int rule, and a list of TeamMember entries. The six fields carry protostuff tags 1 to 6. Setters
 * and getters only store and return values inside TraceWeaver entry and exit calls, each with its
 * own number. toString joins all six fields into one line.
 */
package com.heytap.game.instant.platform.proto.request;

import com.heytap.game.instant.platform.proto.common.TeamMember;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class StartMatchTeamReq {
    /**
     * 游戏包名
     */
    @Tag(1)
    private String pkgName;
    /**
     * 地区
     */
    @Tag(2)
    private String region;

    /**
     * 平台编码
     */
    @Tag(3)
    private String platCode;

    /**
     * 活动id
     */
    @Tag(4)
    private String activityId;
    /**
     * 匹配规则
     */
    @Tag(5)
    private int rule;

    /**
     * 组队成员列表
     */
    @Tag(6)
    private List<TeamMember> memberList;


    public void setActivityId(String activityId) {
        TraceWeaver.i(67717);
        this.activityId = activityId;
        TraceWeaver.o(67717);
    }


    /**
     * The list is stored by reference, not copied, so later changes to the caller's list appear
     * here and in getMemberList. A null list is stored as null.
     */
    public void setMemberList(List<TeamMember> memberList) {
        TraceWeaver.i(67721);
        this.memberList = memberList;
        TraceWeaver.o(67721);
    }


    public void setPkgName(String pkgName) {
        TraceWeaver.i(67711);
        this.pkgName = pkgName;
        TraceWeaver.o(67711);
    }


    public void setPlatCode(String platCode) {
        TraceWeaver.i(67715);
        this.platCode = platCode;
        TraceWeaver.o(67715);
    }


    public void setRegion(String region) {
        TraceWeaver.i(67713);
        this.region = region;
        TraceWeaver.o(67713);
    }


    /**
     * rule is a primitive int, so it cannot be null; it reads as 0 until this setter runs, unlike
     * the other fields, which start as null.
     */
    public void setRule(int rule) {
        TraceWeaver.i(67719);
        this.rule = rule;
        TraceWeaver.o(67719);
    }


    /**
     * After this constructor, rule is 0 and the other five fields are null.
     */
    public StartMatchTeamReq() {
        TraceWeaver.i(67709);
        TraceWeaver.o(67709);
    }

    public String getActivityId() {
        TraceWeaver.i(67716);
        String activityId = this.activityId;
        TraceWeaver.o(67716);
        return activityId;
    }

    public List<TeamMember> getMemberList() {
        TraceWeaver.i(67720);
        List<TeamMember> memberList = this.memberList;
        TraceWeaver.o(67720);
        return memberList;
    }

    public String getPkgName() {
        TraceWeaver.i(67710);
        String pkgName = this.pkgName;
        TraceWeaver.o(67710);
        return pkgName;
    }

    public String getPlatCode() {
        TraceWeaver.i(67714);
        String platCode = this.platCode;
        TraceWeaver.o(67714);
        return platCode;
    }

    public String getRegion() {
        TraceWeaver.i(67712);
        String region = this.region;
        TraceWeaver.o(67712);
        return region;
    }

    public int getRule() {
        TraceWeaver.i(67718);
        int rule = this.rule;
        TraceWeaver.o(67718);
        return rule;
    }


    @Override
    public String toString() {
        TraceWeaver.i(67722);
        // memberList is rendered by the list's own toString, which for standard lists calls each
        // TeamMember's toString. A null list prints memberList=null, and rule prints unquoted, for
        // example rule=0.
        String result = "StartMatchTeamReq{pkgName='" + this.pkgName + "', region='" + this.region + "', platCode='" + this.platCode + "', activityId='" + this.activityId + "', rule=" + this.rule + ", memberList=" + this.memberList + "}";
        TraceWeaver.o(67722);
        return result;
    }
}
