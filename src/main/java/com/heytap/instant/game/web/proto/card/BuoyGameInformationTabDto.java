/*
 * A buoy tab that carries a list of game information entries, serialized under tag 51 next to the
 * fields inherited from BaseBuoyTabDto.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.info.GameInformationDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class BuoyGameInformationTabDto extends BaseBuoyTabDto {

    /**
     * The list is stored by reference, so adding to it after this call also changes what the tab
     * holds.
     */
    public void setGameInformationDtos(List<GameInformationDto> gameInformationDtos) {
        TraceWeaver.i(65976);
        this.gameInformationDtos = gameInformationDtos;
        TraceWeaver.o(65976);
    }

    /**
     * 咨询信息
     */
    @Tag(51)
    private List<GameInformationDto> gameInformationDtos;

    public BuoyGameInformationTabDto() {
        TraceWeaver.i(65974);
        TraceWeaver.o(65974);
    }

    public List<GameInformationDto> getGameInformationDtos() {
        TraceWeaver.i(65975);
        List<GameInformationDto> tmp = gameInformationDtos;
        TraceWeaver.o(65975);
        return tmp;
    }

    @Override
    public String toString() {
        TraceWeaver.i(65977);
        // The base tab text is appended straight after the closing brace, for example
        // "BuoyGameInformationTabDto{gameInformationDtos=[..]}<base>".
        final StringBuilder sb = new StringBuilder("BuoyGameInformationTabDto{");
        sb.append("gameInformationDtos=").append(gameInformationDtos);
        sb.append('}');
        sb.append(super.toString());
        TraceWeaver.o(65977);
        return sb.toString();
    }
}
