/*
 * Exposes one compile-time int constant, layoutId, for other code to reference.
 */
package app.resources.ids;

/**
 * 资源ID常量
 */
public final class LayoutIds {

    public static final int layoutId = 2131492969;
}
