/*
 * Holds three static final int constants with literal values, which Java inlines into calling code
 * at compile time.
 */
package app.res2;

public final class ResLayoutIds {
    public static final int hintTextId = 2131886471;
    public static final int messageId = 2131886486;
    public static final int buttonTextId = 2131886496;
}
