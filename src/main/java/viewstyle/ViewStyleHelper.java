package viewstyle;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Styles shared by the app's clickable texts.
 */
public final class ViewStyleHelper {

    /**
     * Gives a clickable text the theme's press feedback as its background.
     */
    public static void applyTextStyle(TextView textView) {
        TypedValue value = new TypedValue();
        if (textView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)
                && value.resourceId != 0) {
            textView.setBackgroundResource(value.resourceId);
        }
    }
}
