/*
 * Three compile-time int constants; referencing classes embed the values when they are compiled.
 */
package app.resources2;

public final class ResIdTripleB {
    public static final int firstId = 2130903043;

    public static final int secondId = 2130903048;

    public static final int thirdId = 2130903050;
}
