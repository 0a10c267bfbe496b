/*
 * Holds four fixed integer attribute constants so other code can refer to them by name.
 */
package resources;

public final class AttrIds {
    public static final int colorAttr = 2130969252;
    public static final int sizeAttr = 2130969384;
    public static final int shapeAttr = 2130969416;
    public static final int styleAttr = 2130969619;
}
