/*
 * Holds two integer string resource IDs, fixed once in the static block.
 */
package battle.engine;

public  final class StringResIds {
    public static final int firstStringResId;
    public static final int secondStringResId;

    static {
        firstStringResId = 2131821011;
        secondStringResId = 2131821022;
    }

}
