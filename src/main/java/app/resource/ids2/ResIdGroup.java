package app.resource.ids2;

/**
 * Four resource ids grouped together, each a compile-time constant.
 */
public final class ResIdGroup {

    public static final int firstId = 2131493349;
    public static final int secondId = 2131493708;
    public static final int thirdId = 2131493710;
    public static final int fourthId = 2131493714;
}
