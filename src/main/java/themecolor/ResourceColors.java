package themecolor;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Colours that the current theme gives to an attribute.
 */
public final class ResourceColors {

    public static int getColorOrDefault(Context context, int attr, int defaultColor) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, defaultColor);
        } finally {
            a.recycle();
        }
    }

    public static int getColor(Context context, int attr) {
        return getColorOrDefault(context, attr, 0);
    }

    public static int getAttrColor(Context context, int attr) {
        return getColor(context, attr);
    }

    public static int getThemeColor(Context context, int attr) {
        return getColor(context, attr);
    }
}
