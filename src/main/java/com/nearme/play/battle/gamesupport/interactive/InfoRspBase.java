/*
 * Holds the fields shared by the three info response subclasses: table id, self uid, table token,
 * package name and version code, an int code with its message, and a first-entry flag.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class InfoRspBase {
    public String tableId;
    public String selfUid;
    public String tableToken;
    public String pkgName;
    public int versionCode;
    public int code;
    public String message;
    public boolean isFirstEnterGame;

    public InfoRspBase() {
        TraceWeaver.i(1463);
        TraceWeaver.o(1463);
    }
}
