/*
 * Switches a TextView between scrolling marquee text and end-ellipsized text. A marquee only runs
 * while the view is selected, so the ellipsize mode and the selected state are always changed
 * together; a null view only logs a warning.
 */
package dialog;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.dalreren.perftest.trace.TraceWeaver;

public class MarqueeUtils {
    public static void startMarquee(TextView textView) {
        TraceWeaver.i(104922);
        applyMarquee(textView, true, 0);
        TraceWeaver.o(104922);
    }

    public static void stopMarquee(TextView textView) {
        TraceWeaver.i(104918);
        applyMarquee(textView, false, -1);
        TraceWeaver.o(104918);
    }

    public static void applyMarquee(TextView textView, boolean marquee, int i) {
        TraceWeaver.i(104911);
        if (textView == null) {
            Log.w("MarqueeUtils", "TextView is null");
            TraceWeaver.o(104911);
            return;
        }
        if (marquee) {
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setSelected(true);
        } else {
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSelected(false);
        }
        TraceWeaver.o(104911);
    }
}
