/*
 * Exposes one compile-time int constant, stringId, for other code to reference.
 */
package app.resources.ids;

/**
 * 资源ID常量
 */
public final class StringIds {

    public static final int stringId = 2131299178;
}
