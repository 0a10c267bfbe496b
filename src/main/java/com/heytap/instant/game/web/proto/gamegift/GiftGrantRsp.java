/*
 * Returns the redeem code granted for a game gift as a protostuff message with a single field
 * under tag 1. All methods wrap their body in matching TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.gamegift;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GiftGrantRsp {

    @Tag(1)
    private String redeemCode;

    public void setRedeemCode(String redeemCode) {
        TraceWeaver.i(59410);
        this.redeemCode = redeemCode;
        TraceWeaver.o(59410);
    }

    public GiftGrantRsp() {
        TraceWeaver.i(59404);
        TraceWeaver.o(59404);
    }

    public String getRedeemCode() {
        TraceWeaver.i(59407);
        String redeemCode = this.redeemCode;
        TraceWeaver.o(59407);
        return redeemCode;
    }

    @Override
    public String toString() {
        TraceWeaver.i(59412);
        // A missing code prints as redeemCode='null'.
        String s = "GiftGrantRsp{redeemCode='" + this.redeemCode + '\'' + '}';
        TraceWeaver.o(59412);
        return s;
    }
}
