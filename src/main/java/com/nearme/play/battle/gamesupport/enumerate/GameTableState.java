package com.nearme.play.battle.gamesupport.enumerate;

/**
 * The state of the player's table on the game server after logging in to it: none, loading the
 * game, all players ready, or the game running.
 */
public enum GameTableState {
    NONE,
    LOAD,
    GAME_READY,
    IN_GAME
}
