package com.oplus.play.middleware.comp.common.module.battle;

/**
 * Where a game invitation between this user and an opponent stands.
 */
public enum GameInvitationState {
    SELF_ACCEPTED,
    OPPONENT_ACCEPTED,
    BOTH_READY,
    SELF_REJECTED,
    OPPONENT_REJECTED,
    SELF_CANCELED,
    OPPONENT_CANCELED,
    SELF_NOT_RESPONSE,
    OPPONENT_NOT_RESPONSE,
    ERROR;

    /** The stored form: the constant's name, which valueOf reads back. */
    public String state() {
        return name();
    }
}
