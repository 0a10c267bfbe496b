/*
 * Exposes three compile-time int constants for other code to reference by name.
 */
package app.resources.ui;

/**
 * 资源ID常量
 */
public final class StyleIds {

    public static final int styleFirst = 2131820882;

    public static final int styleSecond = 2131820887;

    public static final int styleThird = 2131820890;
}
