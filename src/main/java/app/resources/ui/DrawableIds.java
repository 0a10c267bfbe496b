/*
 * Exposes three compile-time int constants for other code to reference by name.
 */
package app.resources.ui;

/**
 * 资源ID常量
 */
public final class DrawableIds {

    public static final int drawableFirst = 2131232007;

    public static final int drawableSecond = 2131232008;

    public static final int drawableThird = 2131232009;
}
