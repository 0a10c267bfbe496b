/*
 * Maps integer battle mode codes to named modes; toEnum scans every constant and returns null
 * rather than UNKNOW when a code has no match.
 */
package com.heytap.game.instant.battle.proto.constant;

public enum BattleModeEnum {

    UNKNOW(-1),
    ONE2ONE(1),
    MANY2MANY_TEAM_RANDOM(2),
    MANY2MANY_SOLO(3);
    private int mode;

    BattleModeEnum() {
        this(-1);
    }

    /**
     * Linear scan over values(), so toEnum(-1) gives UNKNOW but toEnum(0) or toEnum(4) gives null;
     * callers must handle null.
     */
    public static BattleModeEnum toEnum(int mode) {
        for (BattleModeEnum bme : BattleModeEnum.values()) {
            if (mode == bme.getMode()) {
                return bme;
            }
        }
        return null;
    }

    BattleModeEnum(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
