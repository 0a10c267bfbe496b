/*
 * Requests online counts for games named by a list of package names, sent through protostuff as
 * tag 1, with every method bracketed by paired TraceWeaver calls.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class GameOnlineCountReq {

    @Tag(1)
    private List<String> pkgNames;

    /**
     * The list reference is kept as given rather than copied, so later changes to the caller's
     * list show up here.
     */
    public void setPkgNames(List<String> pkgNames) {
        TraceWeaver.i(54300);
        this.pkgNames = pkgNames;
        TraceWeaver.o(54300);
    }

    public GameOnlineCountReq() {
        TraceWeaver.i(54292);
        TraceWeaver.o(54292);
    }

    public List<String> getPkgNames() {
        TraceWeaver.i(54296);
        List<String> pkgNames = this.pkgNames;
        TraceWeaver.o(54296);
        return pkgNames;
    }

    @Override
    public String toString() {
        TraceWeaver.i(54302);
        String s = "GameOnlineCountReq{pkgNames=" + this.pkgNames + '}';
        TraceWeaver.o(54302);
        return s;
    }
}
