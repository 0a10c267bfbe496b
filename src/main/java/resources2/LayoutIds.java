/*
 * Holds one layout resource id, assigned in a static initializer.
 */
package resources2;

/**
 * 存放资源id类
 *
 */
public final class LayoutIds {
    public static final int layoutResId;

    public LayoutIds() {
    }

    static {
        layoutResId = 2131493121;
    }
}
