/*
 * Footer item properties that add game data, an online state and a show-game-info flag to
 * BottomProps, under protostuff tags 101 to 103 so they stay clear of the inherited tags 1 and
 * 100.
 */
package com.heytap.instant.game.web.proto.snippet.component.bottom.item;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.snippet.component.bottom.BottomProps;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ItemBottomProps extends BottomProps {
    /**
     * game 数据
     */
    @Tag(101)
    private GameDto gameDto;

    /**
     * game 在线状态
     */
    @Tag(102)
    private Boolean gameOnlineState;

    /**
     * 是否展示 game 信息
     */
    @Tag(103)
    private boolean showGameInfo;

    public ItemBottomProps() {
        TraceWeaver.i(59924);
        // Sets the flag to true by default, so a newly built object shows game info until
        // setShowGameInfo(false) is called, unlike the inherited fixed flag, which starts false.
        showGameInfo = true;
        TraceWeaver.o(59924);
    }

    public void setGameDto(GameDto gameDto) {
        TraceWeaver.i(59934);
        this.gameDto = gameDto;
        TraceWeaver.o(59934);
    }

    public void setGameOnlineState(Boolean gameOnlineState) {
        TraceWeaver.i(59931);
        this.gameOnlineState = gameOnlineState;
        TraceWeaver.o(59931);
    }

    public void setShowGameInfo(boolean showGameInfo) {
        TraceWeaver.i(59940);
        this.showGameInfo = showGameInfo;
        TraceWeaver.o(59940);
    }

    public GameDto getGameDto() {
        TraceWeaver.i(59932);
        GameDto gameDto = this.gameDto;
        TraceWeaver.o(59932);
        return gameDto;
    }

    /**
     * The state is a boxed Boolean, so null means no state was set, which differs from false;
     * unboxing a null result throws NullPointerException.
     */
    public Boolean getGameOnlineState() {
        TraceWeaver.i(59927);
        Boolean gameOnlineState = this.gameOnlineState;
        TraceWeaver.o(59927);
        return gameOnlineState;
    }

    public boolean isShowGameInfo() {
        TraceWeaver.i(59936);
        boolean showGameInfo = this.showGameInfo;
        TraceWeaver.o(59936);
        return showGameInfo;
    }
}
