/*
 * A server notice that a battle ended, naming winners and losers by player id and allowing several
 * winning sides. isDraw marks a tie, battleId ties the notice to one battle, and reason with
 * reasonStr give the cause. Protostuff encodes the fields by @Tag numbers 1 to 6.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.Tag;

import java.util.List;

/**
 * 描述：服务器通知游戏结束（一场战斗，可能有多个阵营，可能有多个阵营胜利）.
 *
 */
public class GameOverNotify {

    /**
     * 游戏是否打平
     */
    @Tag(1)
    private boolean isDraw;

    /**
     * 胜利玩家列表,无系统抽象
     */
    @Tag(2)
    private List<String> winPlayerIdList;

    /**
     * 失败玩家列表,无系统抽象
     */
    @Tag(3)
    private List<String> failedPlayerIdList;

    /**
     * 本次战斗的唯一ID
     */
    @Tag(4)
    private String battleId;

    /**
     * Numeric end cause; this class defines no codes for it, and it stays 0 when never set.
     */
    @Tag(5)
    private int reason;

    /**
     * Text counterpart of reason; it is null when never set.
     */
    @Tag(6)
    private String reasonStr;



    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    /**
     * The field is named isDraw, but the setter is setDraw and the getter isDraw(), which matches
     * a boolean property named draw.
     */
    public void setDraw(boolean draw) {
        isDraw = draw;
    }

    public void setFailedPlayerIdList(List<String> failedPlayerIdList) {
        this.failedPlayerIdList = failedPlayerIdList;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setReasonStr(String reasonStr) {
        this.reasonStr = reasonStr;
    }

    public void setWinPlayerIdList(List<String> winPlayerIdList) {
        this.winPlayerIdList = winPlayerIdList;
    }

    public GameOverNotify() {
    }

    public String getBattleId() {
        return battleId;
    }

    public List<String> getFailedPlayerIdList() {
        return failedPlayerIdList;
    }

    public int getReason() {
        return reason;
    }

    public String getReasonStr() {
        return reasonStr;
    }

    public List<String> getWinPlayerIdList() {
        return winPlayerIdList;
    }

    public boolean isDraw() {
        return isDraw;
    }

    @Override
    public String toString() {
        return "GameOverNotify{" +
                "isDraw=" + isDraw +
                ", winPlayerIdList=" + winPlayerIdList +
                ", failedPlayerIdList=" + failedPlayerIdList +
                ", battleId='" + battleId + '\'' +
                ", reason=" + reason +
                ", reasonStr='" + reasonStr + '\'' +
                '}';
    }
}
