/*
 * Reports whether the context's theme turns on the colorSystemControlSwitch attribute, read from
 * the ColorSystemControlColor styleable; it is false by default and for a null context.
 */
package color.support;

import android.content.Context;
import android.content.res.TypedArray;

import res.Styleables;

public class ColorContextUtil {
    public static boolean isEnabledByTheme(Context context){
        boolean isEnabled = false;
        if(context != null){
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(Styleables.ColorSystemControlColor);
            isEnabled = typedArray.getBoolean(Styleables.ColorSystemControlColor_colorSystemControlSwitch,false);
            typedArray.recycle();
        }
        return isEnabled;
    }
}
