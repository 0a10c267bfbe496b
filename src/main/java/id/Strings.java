package id;

/**
 * String ids of the battle rank unit and the video cover's shared-element transition name.
 */
public final class Strings {
    public static final int battle_rank_unit = R.string.battle_rank_unit;
    public static final int xs_transition_video = R.string.xs_transition_video;
}
