package com.heytap.game.instant.battle.proto.constant;

/**
 * 对战结束原因, carried as an int in GameFinish, BattleResultRsp and the game-over notices. The order is
 * the one GameProtoMapper names (NORMAL, EXCEPTION, PREPARE_TIMEOUT, GETAWAY, SURRENDER); the wire
 * numbers 1 to 5 in that order are a guess.
 */
public enum BattleReasonEnum {

    NORMAL(1),
    EXCEPTION(2),
    PREPARE_TIMEOUT(3),
    GETAWAY(4),
    SURRENDER(5);

    private final int battleReason;

    BattleReasonEnum(int battleReason) {
        this.battleReason = battleReason;
    }

    public int getBattleReason() {
        return battleReason;
    }

    /**
     * The constant whose wire number is battleReason, or null when none has it.
     */
    public static BattleReasonEnum toReasonEnum(int battleReason) {
        for (BattleReasonEnum reason : values()) {
            if (reason.battleReason == battleReason) {
                return reason;
            }
        }
        return null;
    }
}
