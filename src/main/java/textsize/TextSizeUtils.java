package textsize;

import android.util.TypedValue;
import android.widget.TextView;

import color.support.ColorChangeTextUtil;

/**
 * Keeps a text view's size within the system font scale levels: the size the view holds is
 * scaled by the current font scale, capped at the given level (see ColorChangeTextUtil).
 */
public class TextSizeUtils {

    public static void adaptFontSize(TextView textView, int maxLevel) {
        float fontScale = textView.getResources().getConfiguration().fontScale;
        float size = ColorChangeTextUtil.scaleDimension(textView.getTextSize(), fontScale, maxLevel);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
