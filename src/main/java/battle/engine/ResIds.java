/*
 * Holds three integer resource IDs, fixed once in the static block and read by other code.
 */
package battle.engine;

public final class ResIds {
    public static final int firstResId;
    public static final int secondResId;
    public static final int thirdResId;

    static {
        firstResId = 2131493806;
        secondResId = 2131493818;
        thirdResId = 2131493819;
    }

}
