package text;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sets a text's weight by style number: 0 to 3 are Typeface's NORMAL, BOLD, ITALIC and BOLD_ITALIC,
 * 4 is the medium weight.
 */
public final class TextViewUtils {

    public static final int STYLE_MEDIUM = 4;

    public static void setTextStyle(TextView textView, int style) {
        if (style == STYLE_MEDIUM) {
            textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(style));
        }
    }
}
