/*
 * Maps String keys to Long counts as the protostuff response for game online counts. The map sits
 * under tag 1, and every method is wrapped in paired TraceWeaver calls.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Map;

public class GameOnlineCountRsp {

    /**
     * Declared without private, so classes in this package can read or replace the map directly,
     * skipping the traced accessors.
     */
    @Tag(1)
    Map<String, Long> result;

    public void setResult(Map<String, Long> result) {
        TraceWeaver.i(65525);
        this.result = result;
        TraceWeaver.o(65525);
    }

    public GameOnlineCountRsp() {
        TraceWeaver.i(65523);
        TraceWeaver.o(65523);
    }

    public Map<String, Long> getResult() {
        TraceWeaver.i(65524);
        Map<String, Long> result = this.result;
        TraceWeaver.o(65524);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(65526);
        String s = "GameOnlineCountRsp{result=" + this.result + '}';
        TraceWeaver.o(65526);
        return s;
    }
}
