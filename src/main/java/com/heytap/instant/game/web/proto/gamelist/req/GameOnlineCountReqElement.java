/*
 * Pairs a package name with an Integer play type as protostuff fields 1 and 2. Both read null
 * until set. The constructor, the accessors and toString are each bracketed by TraceWeaver.i/o
 * calls.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GameOnlineCountReqElement {

    @Tag(1)
    private String pkgName;

    @Tag(2)
    private Integer playType;

    public void setPkgName(String pkgName) {
        TraceWeaver.i(61366);
        this.pkgName = pkgName;
        TraceWeaver.o(61366);
    }

    /**
     * playType takes any Integer, including null; no values are checked here.
     */
    public void setPlayType(Integer playType) {
        TraceWeaver.i(61369);
        this.playType = playType;
        TraceWeaver.o(61369);
    }

    public GameOnlineCountReqElement(){
        TraceWeaver.i(61362);
        TraceWeaver.o(61362);
    }

    public String getPkgName() {
        TraceWeaver.i(61364);
        String pkgName = this.pkgName;
        TraceWeaver.o(61364);
        return pkgName;
    }

    public Integer getPlayType() {
        TraceWeaver.i(61367);
        Integer playType = this.playType;
        TraceWeaver.o(61367);
        return playType;
    }

    @Override
    public String toString() {
        TraceWeaver.i(61371);
        // Only pkgName is single-quoted, for example GameOnlineCountReqElement{pkgName='p',
        // playType=1}.
        String value = "GameOnlineCountReqElement{" +
                "pkgName='" + pkgName + '\'' +
                ", playType=" + playType +
                '}';
        TraceWeaver.o(61371);
        return value;
    }
}
