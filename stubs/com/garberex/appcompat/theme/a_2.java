// Stands in for the vendor UI library's theme-colour switcher (com.garberex.appcompat.theme, short
// name a_2), which no registry serves: a(context, style) lays the given theme style over the
// context's theme, forcing its attributes.
package com.garberex.appcompat.theme;

import android.content.Context;

public class a_2 {

    public static void a(Context context, int themeStyle) {
        context.getTheme().applyStyle(themeStyle, true);
    }
}
