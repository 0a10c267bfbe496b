/*
 * Carries one int identifier as protostuff field 1, with a setter, a getter and toString.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class CoinMarketRemindDTO {
    /**
     * A primitive int defaults to 0, so a new instance reports id 0, and an unset id cannot be
     * told apart from an explicit 0.
     */
    @Tag(1)
    private int id;

    public void setId(int id) {
        TraceWeaver.i(70064);
        this.id = id;
        TraceWeaver.o(70064);
    }

    public CoinMarketRemindDTO() {
        TraceWeaver.i(70057);
        TraceWeaver.o(70057);
    }

    public int getId() {
        TraceWeaver.i(70063);
        int value = this.id;
        TraceWeaver.o(70063);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(70060);
        String text = "CoinMarketRemindDTO{id=" + this.id + "}";
        TraceWeaver.o(70060);
        return text;
    }
}
