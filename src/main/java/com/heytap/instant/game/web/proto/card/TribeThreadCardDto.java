/*
 * Extends BaseCardDto with one protostuff-tagged field, tag 51, which holds a list of
 * TribeThreadDto. The list is reached through a traced setter and getter, and toString dumps it.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * 部落帖子卡片页
 */
public class TribeThreadCardDto extends BaseCardDto {

    @Tag(51)
    private List<TribeThreadDto> tribeThreadDtos;

    public void setTribeThreadDtos(List<TribeThreadDto> tribeThreadDtos) {
        TraceWeaver.i(68410);
        this.tribeThreadDtos = tribeThreadDtos;
        TraceWeaver.o(68410);
    }

    public TribeThreadCardDto() {
        TraceWeaver.i(68408);
        TraceWeaver.o(68408);
    }

    public List<TribeThreadDto> getTribeThreadDtos() {
        TraceWeaver.i(68409);
        List<TribeThreadDto> tribeThreadDtos = this.tribeThreadDtos;
        TraceWeaver.o(68409);
        return tribeThreadDtos;
    }

    @Override
    public String toString() {
        TraceWeaver.i(68411);
        // The result starts with BaseCardDto's toString text, followed directly by
        // TribeThreadCardDto{tribeThreadDtos=...} with no separator. A null list is appended as
        // null.
        StringBuilder builder = new StringBuilder(super.toString());
        builder.append("TribeThreadCardDto{");
        builder.append("tribeThreadDtos=");
        builder.append(this.tribeThreadDtos);
        builder.append('}');
        String sb = builder.toString();
        TraceWeaver.o(68411);
        return sb;
    }
}
