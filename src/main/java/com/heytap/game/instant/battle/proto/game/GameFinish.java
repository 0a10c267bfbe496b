/*
 * A client report that a game ended, holding a numeric reason code, a text description and a
 * BattleRetEnum result. Protostuff writes each field under its @Tag number, so renumbering breaks
 * decoding of messages built with the old numbers.
 */
package com.heytap.game.instant.battle.proto.game;

import com.heytap.game.instant.battle.proto.constant.BattleRetEnum;

import io.protostuff.Tag;

/**
 * 描述：游戏结束上报.
 */
public class GameFinish {
    /**
     * 游戏结束原因
     * END_TYPE_FETCH  = 0 //团灭
     * END_TYPE_SUCC   = 1 //成功过关
     * END_TYPE_FAIL   = 2 //游戏失败
     * END_TYPE_TIMEOUT= 3 //游戏超时
     */
    @Tag(1)
    private int battleReason;

    /**
     * 游戏结束结果描述
     */
    @Tag(2)
    private String reasonStr;

    /**
     * 游戏结果
     */
    @Tag(3)
    private BattleRetEnum battleRet;

    /**
     * Meant for one of the END_TYPE codes 0 to 3 listed on the field, but any int is stored as
     * given with no range check.
     */
    public void setBattleReason(int battleReason) {
        this.battleReason = battleReason;
    }

    public void setBattleRet(BattleRetEnum battleRet) {
        this.battleRet = battleRet;
    }

    public void setReasonStr(String reasonStr) {
        this.reasonStr = reasonStr;
    }

    public GameFinish() {
    }

    public int getBattleReason() {
        return battleReason;
    }

    public BattleRetEnum getBattleRet() {
        return battleRet;
    }

    public String getReasonStr() {
        return reasonStr;
    }

    /**
     * Quotes reasonStr but not battleRet, so a missing description prints as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "GameFinish{" +
                "battleReason=" + battleReason +
                ", reasonStr='" + reasonStr + '\'' +
                ", battleRet=" + battleRet +
                '}';
    }
}
