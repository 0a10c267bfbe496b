/*
 * Exposes three compile-time int constants for other code to reference by name.
 */
package app.resources.ui;

/**
 * 资源ID常量
 */
public final class ColorIds {

    public static final int colorFirst = 2131100747;

    public static final int colorSecond = 2131101247;

    public static final int colorThird = 2131101354;
}
