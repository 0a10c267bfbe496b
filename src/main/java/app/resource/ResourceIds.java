/*
 * Public int constants and int arrays of resource attribute ids. Several constants share the value
 * 0, and ATTRS_ICON, ATTRS_ENABLED and ATTRS_STYLE each hold the same single id.
 */
package app.resource;

public final class ResourceIds {
    // 资源属性下标
    public static final int MODE_NONE = 0;
    public static final int STATE_NONE = 0;
    public static final int STATE_ON = 1;

    public static final int FLAG_NONE = 0;
    public static final int SIZE_NONE = 0;

    // 资源属性 id 数组
    public static final int[] ATTRS_ICON = new int[]{
            0x7f040318
    };
    public static final int[] ATTRS_PAIR = new int[]{
            0x7f040794,
            0x7f040795
    };
    public static final int[] ATTRS_ENABLED = new int[]{
            0x7f040318
    };
    public static final int[] ATTRS_STYLE = new int[]{
            0x7f040318
    };
}
