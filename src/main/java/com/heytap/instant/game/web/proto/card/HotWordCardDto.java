/*
 * Card payload extending BaseCardDto holding a list of HotWordDto entries on protostuff tag 101.
 * The accessors store and return the same list reference, each wrapped in TraceWeaver.i and
 * TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class HotWordCardDto extends BaseCardDto {

    @Tag(101)
    private List<HotWordDto> hotWordDtos;

    public void setHotWordDtos(List<HotWordDto> hotWordDtos) {
        TraceWeaver.i(59121);
        this.hotWordDtos = hotWordDtos;
        TraceWeaver.o(59121);
    }

    public HotWordCardDto() {
        TraceWeaver.i(59116);
        TraceWeaver.o(59116);
    }

    public List<HotWordDto> getHotWordDtos() {
        TraceWeaver.i(59119);
        List<HotWordDto> hotWordDtos = this.hotWordDtos;
        TraceWeaver.o(59119);
        return hotWordDtos;
    }

    /**
     * Each element is rendered through HotWordDto's toString, e.g.
     * HotWordCardDto{hotWordDtos=[HotWordDto{name='a', showTag=true, heat=5}]}.
     */
    @Override
    public String toString() {
        TraceWeaver.i(59123);
        StringBuilder sb = new StringBuilder();
        sb.append("HotWordCardDto{");
        sb.append("hotWordDtos=");
        sb.append(this.hotWordDtos);
        sb.append("}");
        String result = sb.toString();
        TraceWeaver.o(59123);
        return result;
    }
}
