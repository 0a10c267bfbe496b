package resids;

/**
 * View ids of the game screens.
 */
public final class GameViewIds {
    public static final int container = R.id.container;
}
