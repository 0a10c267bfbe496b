/*
 * Returns one page of GameInformationDto items together with an end flag and a type code, under
 * protostuff tags 1 to 3. end starts as Boolean.TRUE, set both at declaration and in the
 * constructor, so a page reports itself as the last one unless setEnd(false) is called.
 */
package com.heytap.instant.game.web.proto.info;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * @Description : 游戏信息分页查询返回
 */
public class GameInformationPageRsp {

    /**
     * 当前游戏信息
     */
    @Tag(1)
    private List<GameInformationDto> gameInformationDtos;
    /**
     * 是否加载完毕
     */
    @Tag(2)
    private Boolean end = Boolean.TRUE;
    /**
     * 类型
     */
    @Tag(3)
    private Integer type;

    /**
     * Accepts null as well, in which case getEnd returns null rather than the TRUE default.
     */
    public void setEnd(Boolean end) {
        TraceWeaver.i(51952);
        this.end = end;
        TraceWeaver.o(51952);
    }

    public void setGameInformationDtos(List<GameInformationDto> gameInformationDtos) {
        TraceWeaver.i(51963);
        this.gameInformationDtos = gameInformationDtos;
        TraceWeaver.o(51963);
    }

    public void setType(Integer type) {
        TraceWeaver.i(51975);
        this.type = type;
        TraceWeaver.o(51975);
    }

    public GameInformationPageRsp() {
        TraceWeaver.i(51941);
        this.end = Boolean.TRUE;
        TraceWeaver.o(51941);
    }

    public Boolean getEnd() {
        TraceWeaver.i(51947);
        Boolean end = this.end;
        TraceWeaver.o(51947);
        return end;
    }

    public List<GameInformationDto> getGameInformationDtos() {
        TraceWeaver.i(51957);
        List<GameInformationDto> gameInformationDtos = this.gameInformationDtos;
        TraceWeaver.o(51957);
        return gameInformationDtos;
    }

    public Integer getType() {
        TraceWeaver.i(51972);
        Integer type = this.type;
        TraceWeaver.o(51972);
        return type;
    }

    @Override
    public String toString() {
        // Prints the item list and end but leaves type out; each item appears as Object's default
        // text because GameInformationDto declares no toString.
        TraceWeaver.i(51965);
        StringBuilder sb = new StringBuilder();
        sb.append("GameInformationPageRsp{");
        sb.append("gameInformationDtos=");
        sb.append(this.gameInformationDtos);
        sb.append(", end=");
        sb.append(this.end);
        sb.append('}');
        String s = sb.toString();
        TraceWeaver.o(51965);
        return s;
    }
}
