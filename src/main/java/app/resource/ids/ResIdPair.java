/*
 * Holds two fixed integer constants whose values differ by one.
 */
package app.resource.ids;

public final class ResIdPair {

    public static final int firstId = 2131296985;
    public static final int secondId = 2131296986;
}
