/*
 * Holds a rank, a score, four strings and a creation Date for one user profile, set and read
 * through accessors that each wrap the access in TraceWeaver.i and TraceWeaver.o calls sharing a
 * number.
 */
package com.nearme.play.model.data;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Date;

/**
 * rank and score start at 0 and cannot be null, so an unset value reads the same as a real 0; the
 * strings and createTime start null.
 */
public class UserProfileDto {
    private int rank;
    private String nickname;
    private String avatar;
    private String comment;
    private String note;
    private int score;
    private Date createTime;

    public UserProfileDto() {
        TraceWeaver.i(133382);
        TraceWeaver.o(133382);
    }

    public void setNote(String note) {
        TraceWeaver.i(133390);
        this.note = note;
        TraceWeaver.o(133390);
    }

    public void setNickname(String nickname) {
        TraceWeaver.i(133386);
        this.nickname = nickname;
        TraceWeaver.o(133386);
    }

    public void setRank(int rank) {
        TraceWeaver.i(133384);
        this.rank = rank;
        TraceWeaver.o(133384);
    }

    public void setAvatar(String avatar) {
        TraceWeaver.i(133388);
        this.avatar = avatar;
        TraceWeaver.o(133388);
    }

    public void setScore(int score) {
        TraceWeaver.i(133394);
        this.score = score;
        TraceWeaver.o(133394);
    }

    /**
     * Keeps the caller's Date object itself, so changing that Date later also changes this
     * profile's createTime.
     */
    public void setCreateTime(Date createTime) {
        TraceWeaver.i(133396);
        this.createTime = createTime;
        TraceWeaver.o(133396);
    }

    public void setComment(String comment) {
        TraceWeaver.i(133392);
        this.comment = comment;
        TraceWeaver.o(133392);
    }
    public String getNote() {
        TraceWeaver.i(133389);
        String result = note;
        TraceWeaver.o(133389);
        return result;
    }

    public String getNickname() {
        TraceWeaver.i(133385);
        String result = nickname;
        TraceWeaver.o(133385);
        return result;
    }

    public String getAvatar() {
        TraceWeaver.i(133387);
        String result = avatar;
        TraceWeaver.o(133387);
        return result;
    }

    public String getComment() {
        TraceWeaver.i(133391);
        String result = comment;
        TraceWeaver.o(133391);
        return result;
    }

}
