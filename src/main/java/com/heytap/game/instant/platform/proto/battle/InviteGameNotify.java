/*
 * Holds one game-invite notice as a protostuff message: a table id, camp id, inviter uid,
 * remaining invite time and user status, bound to wire tags 1 to 5. Protostuff or a caller builds
 * it with the empty constructor and fills it through the setters; readers take the values back
 * through the getters. Every method brackets its body with a TraceWeaver.i and a TraceWeaver.o
 * call that share one number. The getters copy the field into a local first, so the exit call runs
 * after the read and before the return. No method checks or changes the values it stores.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class InviteGameNotify {
    /**
     * Protostuff identifies each field on the wire by these tag numbers, not by declaration order,
     * so changing a number breaks exchange with peers that use the old numbering.
     */
    @Tag(value = 1)
    private String tableId;
    @Tag(value = 2)
    private Integer campId;
    @Tag(value = 3)
    private String inviterUid;
    /**
     * This is a primitive long, so an unset time reads as 0 rather than null, unlike the boxed
     * Integer time in InviteGameRsp.
     */
    @Tag(value = 4)
    private long leftInviteTime;
    @Tag(value = 5)
    private String userStatus;

    public InviteGameNotify() {
        TraceWeaver.i(64581);
        TraceWeaver.o(64581);
    }

    public String getTableId() {
        TraceWeaver.i(64585);
        String result=tableId;
        TraceWeaver.o(64585);
        return result;
    }

    public void setTableId(final String tableId) {
        TraceWeaver.i(64587);
        this.tableId = tableId;
        TraceWeaver.o(64587);
    }

    public Integer getCampId() {
        TraceWeaver.i(64590);
        Integer result=campId;
        TraceWeaver.o(64590);
        return result;
    }

    public void setCampId(final Integer campId) {
        TraceWeaver.i(64592);
        this.campId = campId;
        TraceWeaver.o(64592);
    }

    public String getInviterUid() {
        TraceWeaver.i(64595);
        String result=inviterUid;
        TraceWeaver.o(64595);
        return result;
    }

    public void setInviterUid(final String inviterUid) {
        TraceWeaver.i(64596);
        this.inviterUid = inviterUid;
        TraceWeaver.o(64596);
    }

    public long getLeftInviteTime() {
        TraceWeaver.i(64600);
        long result=leftInviteTime;
        TraceWeaver.o(64600);
        return result;
    }

    public void setLeftInviteTime(final long leftInviteTime) {
        TraceWeaver.i(64601);
        this.leftInviteTime = leftInviteTime;
        TraceWeaver.o(64601);
    }

    public String getUserStatus() {
        TraceWeaver.i(64602);
        String result=userStatus;
        TraceWeaver.o(64602);
        return result;
    }

    public void setUserStatus(final String userStatus) {
        TraceWeaver.i(64603);
        this.userStatus = userStatus;
        TraceWeaver.o(64603);
    }

    @Override
    public String toString() {
        TraceWeaver.i(64606);
        // Null fields print as the text null, and campId is quoted even though it is a number:
        // campId 2 gives campId='2'.
        String result="InviteGameNotify{" +
                "tableId='" + tableId + '\'' +
                ", campId='" + campId + '\'' +
                ", inviterUid='" + inviterUid + '\'' +
                ", leftInviteTime=" + leftInviteTime +
                ", userStatus="+userStatus +
                '}'; TraceWeaver.o(64606);
        return result;
    }
}
