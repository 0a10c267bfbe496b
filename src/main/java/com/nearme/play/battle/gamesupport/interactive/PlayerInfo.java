/*
 * Describes one player through uid, name, head icon and sex strings, plus int tag, speaker and mic
 * status fields that default to zero.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class PlayerInfo {
    public String uid;
    public String name;
    public String headIcon;
    public String sex;
    public int tag;
    public int speakerStatus;
    public int micStatus;

    public PlayerInfo() {
        TraceWeaver.i(1536);
        TraceWeaver.o(1536);
    }
}
