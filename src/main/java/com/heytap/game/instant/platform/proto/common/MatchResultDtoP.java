/*
 * Describes a match result under protostuff tags 1 to 7: table info, a list of camps, game info, a
 * battle id, an int room type, a first-entry flag and a status code. It also implements
 * java.io.Serializable, so plain Java serialization works as well, provided every nested object it
 * holds is serializable too. Unlike InviteMatchRspDtoP, code gets no default here and stays null
 * until setCode runs, while type and firstEnterGame start at 0 and false.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

/**
 * 匹配结果数据模型
 */
public class MatchResultDtoP implements Serializable {

    /**
     * 桌信息
     */
    @Tag(1)
    private TableInfoDtoP tableInfoDto;

    /**
     * 战斗人员阵营信息
     */
    @Tag(2)
    private List<BattleCampDtoP> battleCampDtoList;

    /**
     * 游戏信息
     */
    @Tag(3)
    private GameInfoDtoP gameInfoDto;

    /**
     * 战场id
     */
    @Tag(4)
    private String battleID;

    /**
     * 房间类型
     */
    @Tag(5)
    private int type;

    /**
     * 是否第一次进入游戏
     */
    @Tag(6)
    private boolean firstEnterGame;

    /**
     * 匹配状态码
     */
    @Tag(7)
    private Integer code;

    /**
     * The camp list is kept by reference, so changing it after this call changes what is encoded
     * and printed.
     */
    public void setBattleCampDtoList(List<BattleCampDtoP> battleCampDtoList) {
        TraceWeaver.i(64694);
        this.battleCampDtoList = battleCampDtoList;
        TraceWeaver.o(64694);
    }

    public void setBattleID(String battleID) {
        TraceWeaver.i(64704);
        this.battleID = battleID;
        TraceWeaver.o(64704);
    }

    public void setCode(Integer code) {
        TraceWeaver.i(64714);
        this.code = code;
        TraceWeaver.o(64714);
    }

    public void setGameInfoDto(GameInfoDtoP gameInfoDto) {
        TraceWeaver.i(64699);
        this.gameInfoDto = gameInfoDto;
        TraceWeaver.o(64699);
    }

    /**
     * The flag's accessors carry an Is prefix (setIsFirstEnterGame, getIsFirstEnterGame) while the
     * field is firstEnterGame; callers must use these names, and the tag-based encoding still goes
     * by the field's tag 6.
     */
    public void setIsFirstEnterGame(boolean firstEnterGame) {
        TraceWeaver.i(64712);
        this.firstEnterGame = firstEnterGame;
        TraceWeaver.o(64712);
    }

    public void setTableInfoDto(TableInfoDtoP tableInfoDto) {
        TraceWeaver.i(64685);
        this.tableInfoDto = tableInfoDto;
        TraceWeaver.o(64685);
    }

    public void setType(int type) {
        TraceWeaver.i(64709);
        this.type = type;
        TraceWeaver.o(64709);
    }

    public MatchResultDtoP() {
        TraceWeaver.i(64677);
        TraceWeaver.o(64677);
    }

    public List<BattleCampDtoP> getBattleCampDtoList() {
        TraceWeaver.i(64689);
        List<BattleCampDtoP> battleCampDtoList = this.battleCampDtoList;
        TraceWeaver.o(64689);
        return battleCampDtoList;
    }

    public String getBattleID() {
        TraceWeaver.i(64702);
        String battleID = this.battleID;
        TraceWeaver.o(64702);
        return battleID;
    }

    /**
     * Returns null when setCode never ran, so unboxing the result into an int needs a null check
     * first.
     */
    public Integer getCode() {
        TraceWeaver.i(64713);
        Integer code = this.code;
        TraceWeaver.o(64713);
        return code;
    }

    public GameInfoDtoP getGameInfoDto() {
        TraceWeaver.i(64695);
        GameInfoDtoP gameInfoDto = this.gameInfoDto;
        TraceWeaver.o(64695);
        return gameInfoDto;
    }

    public boolean getIsFirstEnterGame() {
        TraceWeaver.i(64711);
        boolean firstEnterGame = this.firstEnterGame;
        TraceWeaver.o(64711);
        return firstEnterGame;
    }

    public TableInfoDtoP getTableInfoDto() {
        TraceWeaver.i(64681);
        TableInfoDtoP tableInfoDto = this.tableInfoDto;
        TraceWeaver.o(64681);
        return tableInfoDto;
    }

    public int getType() {
        TraceWeaver.i(64708);
        int type = this.type;
        TraceWeaver.o(64708);
        return type;
    }

    @Override
    public String toString() {
        TraceWeaver.i(64715);
        // code is quoted although it is an Integer, e.g. code='0', or code='null' when unset; the
        // nested objects and the list print through their own toString.
        String result = "MatchResultDtoP{tableInfoDto=" + this.tableInfoDto + ", battleCampDtoList=" + this.battleCampDtoList + ", gameInfoDto=" + this.gameInfoDto + ", battleID='" + this.battleID + "', type=" + this.type + ", firstEnterGame=" + this.firstEnterGame + ", code='" + this.code + "'}";
        TraceWeaver.o(64715);
        return result;
    }
}
