/*
 * Carries a settlement string and an Integer type under protostuff tags 1 and 2, through plain
 * accessors that each sit between paired TraceWeaver calls.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GameSettlement {
    @Tag(1)
    private String settlement;
    /**
     * Boxed Integer, so it is null until setType runs, and unboxing getType to int before then
     * throws NullPointerException.
     */
    @Tag(2)
    private Integer type;

    public void setSettlement(String settlement) {
        TraceWeaver.i(54343);
        this.settlement = settlement;
        TraceWeaver.o(54343);
    }

    public void setType(Integer type) {
        TraceWeaver.i(54347);
        this.type = type;
        TraceWeaver.o(54347);
    }

    public GameSettlement() {
        TraceWeaver.i(54334);
        TraceWeaver.o(54334);
    }

    public String getSettlement() {
        TraceWeaver.i(54340);
        String settlement = this.settlement;
        TraceWeaver.o(54340);
        return settlement;
    }

    public Integer getType() {
        TraceWeaver.i(54346);
        Integer type = this.type;
        TraceWeaver.o(54346);
        return type;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(54351);
        // Quotes settlement but not type, giving for example GameSettlement{settlement='x',
        // type=2}.
        String result = "GameSettlement{settlement='" + this.settlement + "', type=" + this.type + '}';
        TraceWeaver.o(54351);
        return result;
    }
}
