/*
 * Classifies the screen as portrait (1) or landscape (2) from the display's full pixel size and
 * the Activity's multi-window state; isPortrait and getOrientationType both rest on
 * getRealScreenSize and isInMultiWindowMode. Each method body is bracketed by paired TraceWeaver.i
 * and TraceWeaver.o calls carrying the same number.
 */
package display;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.dalreren.perftest.trace.TraceWeaver;

public class DisplayUtil2 {
    /**
     * 获取当前的屏幕显示方向
     */
    public static int getOrientationType(Context context) {
        TraceWeaver.i(5040);
        Point screenSize = getRealScreenSize(context);
        boolean inMultiWindow = isInMultiWindowMode(context);
        // A 1080x2400 display gives x <= y, so 1; 2400x1080 gives 2, unless the Activity is in
        // multi-window mode, which forces 1. A square display also counts as portrait.
        boolean isPortrait = (screenSize.x <= screenSize.y) || inMultiWindow;
        int type = isPortrait ? 1 : 2;
        TraceWeaver.o(5040);
        return type;
    }

    public static Point getRealScreenSize(Context context) {
        TraceWeaver.i(5041);
        WindowManager windowmanager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowmanager.getDefaultDisplay().getRealSize(point);
        TraceWeaver.o(5041);
        return point;
    }

    public static boolean isInMultiWindowMode(Context context) {
        TraceWeaver.i(5042);
        boolean result;
        // Each return path calls TraceWeaver.o(5042) first, so a new exit must do the same;
        // non-Activity contexts and API levels below N report false.
        if ((context instanceof Activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result = ((Activity) context).isInMultiWindowMode();
                TraceWeaver.o(5042);
                return result;
            }
            TraceWeaver.o(5042);
            return false;
        }
        TraceWeaver.o(5042);
        return false;
    }

    /**
     * 是否是竖屏
     */
    public static boolean isPortrait(Context context) {
        TraceWeaver.i(5039);
        boolean result = 1 == getOrientationType(context);
        TraceWeaver.o(5039);
        return result;
    }
}
