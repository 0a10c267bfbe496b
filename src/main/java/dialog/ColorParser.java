/*
 * Static helpers that turn a colour string into a packed ARGB int and read the stored and theme
 * colours through ResourceColors with ColorRes ids.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;

import com.dalreren.perftest.trace.TraceWeaver;

import app.resources2.ColorRes;
import themecolor.ResourceColors;

public class ColorParser{
    public static int parseColor(String colorString){
        TraceWeaver.i(105085);
        try {
            int color = Color.parseColor(colorString);
            TraceWeaver.o(105085);
            return color;
        }catch (Exception e){
            e.printStackTrace();
            TraceWeaver.o(105085);
            // Any parse failure, such as a malformed string, prints the trace and returns 0, which
            // equals a fully transparent black, so callers cannot tell it apart from that colour.
            return 0;
        }
    }

    public static int getStoredColor(Context context){
        TraceWeaver.i(105082);
        // 0 is passed as the fallback when no stored colour is found.
        int color = ResourceColors.getColorOrDefault(context, ColorRes.storedColor,0);
        TraceWeaver.o(105082);
        return color;
    }

    public static int getThemeColor(Context context){
        TraceWeaver.i(105081);
        int color = ResourceColors.getColor(context, ColorRes.themeColor);
        TraceWeaver.o(105081);
        return color;
    }
}
