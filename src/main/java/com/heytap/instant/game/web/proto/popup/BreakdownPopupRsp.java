/*
 * Response that carries a list of games for a popup, on top of the fields it inherits from
 * PopupRsp. Each accessor wraps its body in a pair of TraceWeaver calls that share one id.
 */
package com.heytap.instant.game.web.proto.popup;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class BreakdownPopupRsp extends PopupRsp{

    /**
     * Protostuff field number 101: peers decode the list by this number, so changing it breaks
     * compatibility with data already written under it.
     */
    @Tag(101)
    List<GameDto> gameDtos;

    public void setGameDtos(List<GameDto> gameDtos) {
        TraceWeaver.i(65571);
        this.gameDtos = gameDtos;
        TraceWeaver.o(65571);
    }

    @Override
    public String toString() {
        TraceWeaver.i(65572);
        String string = "BreakdownPopupRsp{" +
                "father=" + super.toString() +
                "gameDtos=" + gameDtos +
                '}';
        TraceWeaver.o(65572);
        return string;
    }

    public BreakdownPopupRsp() {
        TraceWeaver.i(65569);
        TraceWeaver.o(65569);
    }

    public List<GameDto> getGameDtos() {
        TraceWeaver.i(65570);
        List<GameDto> list = gameDtos;
        TraceWeaver.o(65570);
        return list;
    }
}
