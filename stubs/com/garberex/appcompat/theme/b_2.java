// Stands in for the vendor UI library's theme-config applier (com.garberex.appcompat.theme, short
// name b_2), which no registry serves: i() gives the one instance; b(context) applies the library's
// theme overlay to the context, and this stand-in's library has no overlay to apply; n(context) tells
// whether that overlay sets the app's accent colour (with no overlay, it doesn't).
package com.garberex.appcompat.theme;

import android.content.Context;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 i() {
        return INSTANCE;
    }

    public void b(Context context) {
    }

    public boolean n(Context context) {
        return false;
    }
}
