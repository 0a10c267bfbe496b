/*
 * Holds one fixed integer constant, exposed as a compile-time value.
 */
package app.resource.ids;

public final class ResIdSingle {

    public static final int value = 2131102387;
}
