/*
 * Describes one apply record: ids, an int status, a read flag, a nested IMFriendInfo, a time
 * value, a myApply int and a recent-game string, serialized by protostuff under tags 1 to 8.
 * Setters store values without checks and getters return them. Each method runs inside a
 * TraceWeaver pair numbered for that method.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class IMApplyInfo {

    /**
     * id, fOid and ctime are boxed Long values, so they are null until set. Unboxing them while
     * null throws NullPointerException.
     */
    @Tag(1)
    private Long id;
    @Tag(2)
    private Long fOid;
    /**
     * status and myApply are plain ints with no range check. They read as 0 when never set.
     */
    @Tag(3)
    private int status;
    /**
     * This is false until set. Its getter is isReadFlg rather than getReadFlg, following the
     * boolean bean naming pattern.
     */
    @Tag(4)
    private boolean readFlg;
    /**
     * The nested object is written as a sub-message using IMFriendInfo's own tags. It is held by
     * reference, so changes made to it after setUserInfo are visible here.
     */
    @Tag(5)
    private IMFriendInfo userInfo;
    @Tag(6)
    private Long ctime;
    @Tag(7)
    private int myApply;
    @Tag(8)
    private String recentGame;

    public void setCtime(Long ctime) {
        TraceWeaver.i(53052);
        this.ctime = ctime;
        TraceWeaver.o(53052);
    }

    public void setId(Long id) {
        TraceWeaver.i(53055);
        this.id = id;
        TraceWeaver.o(53055);
    }

    public void setMyApply(int myApply) {
        TraceWeaver.i(53073);
        this.myApply = myApply;
        TraceWeaver.o(53073);
    }

    public void setReadFlg(boolean readFlg) {
        TraceWeaver.i(53046);
        this.readFlg = readFlg;
        TraceWeaver.o(53046);
    }

    public void setRecentGame(String recentGame) {
        TraceWeaver.i(53081);
        this.recentGame = recentGame;
        TraceWeaver.o(53081);
    }

    public void setStatus(int status) {
        TraceWeaver.i(53061);
        this.status = status;
        TraceWeaver.o(53061);
    }

    public void setUserInfo(IMFriendInfo userInfo) {
        TraceWeaver.i(53067);
        this.userInfo = userInfo;
        TraceWeaver.o(53067);
    }

    public void setfOid(Long fOid) {
        TraceWeaver.i(53057);
        this.fOid = fOid;
        TraceWeaver.o(53057);
    }

    public IMApplyInfo() {
        TraceWeaver.i(53032);
        TraceWeaver.o(53032);
    }

    public Long getCtime() {
        TraceWeaver.i(53050);
        Long ctime = this.ctime;
        TraceWeaver.o(53050);
        return ctime;
    }

    public Long getId() {
        TraceWeaver.i(53053);
        Long id = this.id;
        TraceWeaver.o(53053);
        return id;
    }

    public int getMyApply() {
        TraceWeaver.i(53071);
        int myApply = this.myApply;
        TraceWeaver.o(53071);
        return myApply;
    }

    public String getRecentGame() {
        TraceWeaver.i(53076);
        String recentGame = this.recentGame;
        TraceWeaver.o(53076);
        return recentGame;
    }

    public int getStatus() {
        TraceWeaver.i(53058);
        int status = this.status;
        TraceWeaver.o(53058);
        return status;
    }

    public IMFriendInfo getUserInfo() {
        TraceWeaver.i(53064);
        IMFriendInfo userInfo = this.userInfo;
        TraceWeaver.o(53064);
        return userInfo;
    }

    public Long getfOid() {
        TraceWeaver.i(53056);
        Long fOid = this.fOid;
        TraceWeaver.o(53056);
        return fOid;
    }

    public boolean isReadFlg() {
        TraceWeaver.i(53042);
        boolean readFlg = this.readFlg;
        TraceWeaver.o(53042);
        return readFlg;
    }

    @Override
    public String toString() {
        TraceWeaver.i(53037);
        // All eight fields are printed. userInfo uses IMFriendInfo's toString, only recentGame is
        // quoted, and null values print as null.
        String s = "IMApplyInfo{" +
                "id=" + id +
                ", fOid=" + fOid +
                ", status=" + status +
                ", readFlg=" + readFlg +
                ", userInfo=" + userInfo +
                ", ctime=" + ctime +
                ", myApply=" + myApply +
                ", recentGame='" + recentGame + '\'' +
                '}';
        TraceWeaver.o(53037);
        return s;
    }
}
