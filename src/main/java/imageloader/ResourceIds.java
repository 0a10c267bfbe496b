/*
 * Holds a single public compile-time integer constant for other code to reference.
 */
package imageloader;

public final class ResourceIds {

    public final static int placeholderResId = 0x7f090449;
}
