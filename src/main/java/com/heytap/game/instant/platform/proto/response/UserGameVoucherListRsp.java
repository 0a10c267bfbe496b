/*
 * Carries a list of KebiVoucherInfo entries together with one GameDto as a protostuff message,
 * both fields set and read through traced accessors; unlike the neighbouring messages it has no
 * toString.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class UserGameVoucherListRsp {
    @Tag(2)
    private GameDto gameDto;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later edits to that list
     * change what this object holds; until set, the getter returns null.
     */
    @Tag(1)
    private List<KebiVoucherInfo> vouchers;

    public UserGameVoucherListRsp() {
        TraceWeaver.i(43019);
        TraceWeaver.o(43019);
    }

    public GameDto getGameDto() {
        TraceWeaver.i(43032);
        GameDto gameDto = this.gameDto;
        TraceWeaver.o(43032);
        return gameDto;
    }

    public List<KebiVoucherInfo> getVouchers() {
        TraceWeaver.i(43024);
        List<KebiVoucherInfo> vouchers = this.vouchers;
        TraceWeaver.o(43024);
        return vouchers;
    }

    public void setGameDto(GameDto gameDto) {
        TraceWeaver.i(43036);
        this.gameDto = gameDto;
        TraceWeaver.o(43036);
    }

    public void setVouchers(List<KebiVoucherInfo> vouchers) {
        TraceWeaver.i(43027);
        this.vouchers = vouchers;
        TraceWeaver.o(43027);
    }
}
