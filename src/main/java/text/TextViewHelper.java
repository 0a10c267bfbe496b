package text;

import android.widget.TextView;

import viewstyle.ViewStyleHelper;

/**
 * Styles a clickable text as the app's other clickable texts.
 */
public final class TextViewHelper {

    public static void apply(TextView textView) {
        ViewStyleHelper.applyTextStyle(textView);
    }
}
