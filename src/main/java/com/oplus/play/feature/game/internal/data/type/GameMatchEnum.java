package com.oplus.play.feature.game.internal.data.type;

/**
 * How a battle game finds its opponent: none, the next in turn, or a random one.
 */
public enum GameMatchEnum {
    NO_MATCH,
    SEQUENCE_MATCH,
    RANDOM_MATCH
}
