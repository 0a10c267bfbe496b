package app.resources;

/**
 * Four consecutive constant values, 2131493299..2131493302, one per entry.
 */
public final class LayoutIds {
    public static final int layoutA = 2131493299;
    public static final int layoutB = 2131493300;
    public static final int layoutC = 2131493301;
    public static final int layoutD = 2131493302;
    /** The emoji panel (EmojiconsView) and one cell of its grids. */
    public static final int emojicons = R.layout.emojicons;
    public static final int emojiconItem = R.layout.emojicon_item;
}
