/*
 * Describes one matched member with uid, a robot flag, nickname and avatar under protostuff tags 1
 * to 4. Setters and getters each touch one field inside TraceWeaver calls, and toString labels its
 * output MatchMember rather than the class name.
 */
package com.heytap.game.instant.battle.proto.match;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class MatchMemberInfo {
    @Tag(1)
    private String uid;

    /**
     * The field is named isRobot while its accessors are setRobot and isRobot, so property-based
     * tools see the name robot, not isRobot. It defaults to false.
     */
    @Tag(2)
    private boolean isRobot;

    @Tag(3)
    private String nickname;

    @Tag(4)
    private String avatar;

    public void setAvatar(String avatar) {
        TraceWeaver.i(49927);
        this.avatar = avatar;
        TraceWeaver.o(49927);
    }

    public void setNickname(String nickname) {
        TraceWeaver.i(49917);
        this.nickname = nickname;
        TraceWeaver.o(49917);
    }

    public void setRobot(boolean robot) {
        TraceWeaver.i(49904);
        isRobot = robot;
        TraceWeaver.o(49904);
    }

    public void setUid(String uid) {
        TraceWeaver.i(49897);
        this.uid = uid;
        TraceWeaver.o(49897);
    }

    public MatchMemberInfo() {
        TraceWeaver.i(49890);
        TraceWeaver.o(49890);
    }

    public String getAvatar() {
        TraceWeaver.i(49922);
        TraceWeaver.o(49922);
        return avatar;
    }

    public String getNickname() {
        TraceWeaver.i(49912);
        TraceWeaver.o(49912);
        return nickname;
    }

    public String getUid() {
        TraceWeaver.i(49893);
        TraceWeaver.o(49893);
        return uid;
    }

    public boolean isRobot() {
        TraceWeaver.i(49900);
        TraceWeaver.o(49900);
        return isRobot;
    }

    @Override
    public String toString() {
        TraceWeaver.i(49930);
        // The label MatchMember differs from the class name, so a search of printed text for
        // MatchMemberInfo finds nothing.
        String sb = "MatchMember{" + "uid='" + uid + '\'' +
                ", isRobot=" + isRobot +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
        TraceWeaver.o(49930);
        return sb;
    }
}
