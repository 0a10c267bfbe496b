/*
 * A card message that adds one list of RecommendUserDto, under tag 51, to what BaseCardDto
 * carries, with paired TraceWeaver calls around every method.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class UserCardDto extends BaseCardDto {

    @Tag(value = 51)
    private List<RecommendUserDto> recommendUserDtos;

    /**
     * Stores the caller's list object itself, so later edits to that list show through the getter
     * and in serialized output.
     */
    public void setRecommendUserDtos(List<RecommendUserDto> recommendUserDtos) {
        TraceWeaver.i(47938);
        this.recommendUserDtos = recommendUserDtos;
        TraceWeaver.o(47938);
    }

    public List<RecommendUserDto> getRecommendUserDtos() {
        TraceWeaver.i(47933);
        List<RecommendUserDto> recommendUserDtos = this.recommendUserDtos;
        TraceWeaver.o(47933);
        return recommendUserDtos;
    }

    public UserCardDto() {
        TraceWeaver.i(47926);
        TraceWeaver.o(47926);
    }

    /**
     * Appends this class's part directly after super.toString(), with no separator; when the list
     * is unset, the text ends in UserCardDto{recommendUserDtos=null}.
     */
    public String toString() {
        TraceWeaver.i(47943);
        String s = super.toString() + "UserCardDto{recommendUserDtos=" + this.recommendUserDtos + '}';
        TraceWeaver.o(47943);
        return s;
    }
}
