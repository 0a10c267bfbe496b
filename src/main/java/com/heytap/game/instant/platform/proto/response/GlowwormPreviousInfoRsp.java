/*
 * Pairs a game state code with a GameDto as protostuff fields 1 and 2. The accessors store and
 * return these values as given, each wrapped in TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * Has no toString override, so logging an instance shows Object's default class name and hash code
 * rather than the field values.
 */
public class GlowwormPreviousInfoRsp {
    @Tag(1)
    private Integer gameState; // 0:待围观,1:去试玩 ,2: 近期不提醒,3: 已安装,可以启动, 4: 已下载，马上安装,5: 版本过低,请更新游戏
    @Tag(2)
    private GameDto gameDto;

    public void setGameDto(GameDto gameDto) {
        TraceWeaver.i(67735);
        this.gameDto = gameDto;
        TraceWeaver.o(67735);
    }

    public void setGameState(Integer gameState) {
        TraceWeaver.i(67733);
        this.gameState = gameState;
        TraceWeaver.o(67733);
    }

    public GlowwormPreviousInfoRsp() {
        TraceWeaver.i(67731);
        TraceWeaver.o(67731);
    }

    public GameDto getGameDto() {
        TraceWeaver.i(67734);
        GameDto gameDto = this.gameDto;
        TraceWeaver.o(67734);
        return gameDto;
    }

    public Integer getGameState() {
        TraceWeaver.i(67732);
        Integer gameState = this.gameState;
        TraceWeaver.o(67732);
        return gameState;
    }
}
