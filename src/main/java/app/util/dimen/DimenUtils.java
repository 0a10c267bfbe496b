/*
 * Converts dp and sp values to whole pixels using the display metrics of the context's resources.
 */
package app.util.dimen;

import android.content.Context;
import android.util.TypedValue;

import com.dalreren.perftest.trace.TraceWeaver;

public class DimenUtils {
    public static int dpToPx(Context context, float dp) {
        TraceWeaver.i(11815);
        // The cast truncates rather than rounds: 10.5dp at density 1.5 gives 15.75 and returns 15.
        int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        TraceWeaver.o(11815);
        return applyDimension;
    }

    public static int spToPx(Context context, float sp) {
        TraceWeaver.i(11819);
        // Sp also applies the user's font scale, so the result follows text size settings.
        int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
        TraceWeaver.o(11819);
        return applyDimension;
    }
}
