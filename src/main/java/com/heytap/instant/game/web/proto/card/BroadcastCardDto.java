/*
 * A card that carries a list of broadcast text entries, serialized under tag 101 alongside the
 * fields it inherits from BaseCardDto.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class BroadcastCardDto extends BaseCardDto {

    public void setTextList(List<BroadcastTextDto> textList) {
        TraceWeaver.i(62680);
        this.textList = textList;
        TraceWeaver.o(62680);
    }

    /**
     * Tag 101 must stay distinct from any tag that BaseCardDto uses.
     */
    @Tag(101)
    private List<BroadcastTextDto> textList;

    public BroadcastCardDto() {
        TraceWeaver.i(62673);
        TraceWeaver.o(62673);
    }

    public List<BroadcastTextDto> getTextList() {
        TraceWeaver.i(62678);
        List<BroadcastTextDto> tmp = textList;
        TraceWeaver.o(62678);
        return tmp;
    }

    @Override
    public String toString() {
        TraceWeaver.i(62682);
        // Only textList is printed here, so inherited card fields do not appear in this output.
        final StringBuilder sb = new StringBuilder("BroadcastCardDto{");
        sb.append("textList=").append(textList);
        sb.append('}');
        TraceWeaver.o(62682);
        return sb.toString();
    }
}
