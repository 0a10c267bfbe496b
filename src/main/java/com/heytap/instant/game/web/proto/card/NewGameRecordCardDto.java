/*
 * Carries three values for a card on top of what BaseCardDto holds: a map from string keys to
 * lists of GameDto, and two Integer switches for corner marks and for how the content is shown.
 * Protostuff serializes the fields by their @Tag numbers, so those numbers define the wire layout
 * and must stay stable. Field order and names do not. Every accessor only stores or returns the
 * reference. Each method runs between TraceWeaver.i and TraceWeaver.o calls that share one number.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;
import java.util.Map;

public class NewGameRecordCardDto extends BaseCardDto {
    /**
     * 游戏信息
     */
    @Tag(101)
    private Map<String, List<GameDto>> gameMap;

    /**
     * 角标显示开关
     */
    @Tag(102)
    private Integer cornerMarkShow;

    /**
     * 卡片内容显示类型
     */
    @Tag(103)
    private Integer gameShowType;

    public void setCornerMarkShow(Integer cornerMarkShow) {
        TraceWeaver.i(59145);
        this.cornerMarkShow = cornerMarkShow;
        TraceWeaver.o(59145);
    }

    /**
     * Keeps the caller's map object itself, so later changes to that map or to its lists show up
     * in this DTO and in what gets serialized.
     */
    public void setGameMap(Map<String, List<GameDto>> gameMap) {
        TraceWeaver.i(59140);
        this.gameMap = gameMap;
        TraceWeaver.o(59140);
    }

    public void setGameShowType(Integer gameShowType) {
        TraceWeaver.i(59150);
        this.gameShowType = gameShowType;
        TraceWeaver.o(59150);
    }

    public NewGameRecordCardDto() {
        TraceWeaver.i(59136);
        TraceWeaver.o(59136);
    }

    public Integer getCornerMarkShow() {
        TraceWeaver.i(59143);
        Integer cornerMarkShow = this.cornerMarkShow;
        TraceWeaver.o(59143);
        return cornerMarkShow;
    }

    public Map<String, List<GameDto>> getGameMap() {
        TraceWeaver.i(59138);
        Map<String, List<GameDto>> gameMap = this.gameMap;
        TraceWeaver.o(59138);
        return gameMap;
    }

    public Integer getGameShowType() {
        TraceWeaver.i(59148);
        Integer gameShowType = this.gameShowType;
        TraceWeaver.o(59148);
        return gameShowType;
    }

    @Override
    public String toString() {
        TraceWeaver.i(59153);
        StringBuilder sb = new StringBuilder("NewGameRecordCardDto{gameMap=");
        sb.append(this.gameMap);
        sb.append(", cornerMarkShow=");
        sb.append(this.cornerMarkShow);
        sb.append(", gameShowType=");
        sb.append(this.gameShowType);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(59153);
        return result;
    }
}
