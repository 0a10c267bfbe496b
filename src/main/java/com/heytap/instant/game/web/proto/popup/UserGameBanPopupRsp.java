/*
 * Response for the restricted-game popup that adds a game list to the PopupRsp fields; unlike
 * BreakdownPopupRsp, its toString prints only this list and leaves out the inherited data.
 */
package com.heytap.instant.game.web.proto.popup;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * 受限弹窗返回DTO
 **/
public class UserGameBanPopupRsp extends PopupRsp{


    /**
     * 游戏列表
     */
    @Tag(101)
    List<GameDto> gameDtos;

    public void setGameDtos(List<GameDto> gameDtos) {
        TraceWeaver.i(54848);
        this.gameDtos = gameDtos;
        TraceWeaver.o(54848);
    }

    public UserGameBanPopupRsp() {
        TraceWeaver.i(54839);
        TraceWeaver.o(54839);
    }

    public List<GameDto> getGameDtos() {
        TraceWeaver.i(54842);
        // The field is read into a local before the closing trace call, so that call runs before
        // the method returns.
        List<GameDto> list = gameDtos;
        TraceWeaver.o(54842);
        return list;
    }

    @Override
    public String toString() {
        TraceWeaver.i(54853);
        String string = "UserGameBanPopupRsp{" +
                "gameDtos=" + gameDtos +
                '}';
        TraceWeaver.o(54853);
        return string;
    }
}
