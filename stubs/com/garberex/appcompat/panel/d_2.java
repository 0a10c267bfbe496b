// Stands in for the vendor UI library's panel helper (com.garberex.appcompat.panel, shortened d_2),
// which no registry serves: a(context) is the navigation bar's height in pixels and c(context)
// whether the device shows a navigation bar, both from the framework's own resources.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.content.res.Resources;

public final class d_2 {
    private d_2() {
    }

    public static int a(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id != 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean c(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id != 0 && res.getBoolean(id);
    }
}
