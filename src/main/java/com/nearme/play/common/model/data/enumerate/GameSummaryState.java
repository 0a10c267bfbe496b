package com.nearme.play.common.model.data.enumerate;

/**
 * Where a finished battle's summary stands for this player: just shown, or the opponent has
 * changed game or left (then the rematch is off).
 */
public enum GameSummaryState {
    INIT,
    OPPONENT_CHANGE_GAME,
    OPPONENT_LEAVE
}
