/*
 * Holds one fixed integer constant, exposed as a compile-time value.
 */
package app.resource.ids;

public final class ResIdLayout {

    public static final int value = 2131493242;
}
