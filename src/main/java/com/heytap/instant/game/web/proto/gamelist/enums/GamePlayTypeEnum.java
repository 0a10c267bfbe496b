package com.heytap.instant.game.web.proto.gamelist.enums;

/**
 * How a game is played, carried as the int playType of the game DTOs. Only BATTLE is told apart by
 * the client (it becomes local play type 2, all else 1); the wire number 2 is a guess that follows
 * the local one.
 */
public enum GamePlayTypeEnum {

    BATTLE(2);

    private final int type;

    GamePlayTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
