// Stands in for the vendor UI library's COUICardSingleInputView (com.garberex.appcompat.edittext), which no
// registry serves: a card row of one COUIEditText under a hint line (the field's label).
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUICardSingleInputView extends LinearLayout {
    private final TextView hint;
    private final COUIEditText editText;

    public COUICardSingleInputView(Context context) {
        this(context, null);
    }

    public COUICardSingleInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        hint = new TextView(context);
        editText = new COUIEditText(context);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public COUIEditText getEditText() {
        return editText;
    }

    /** Sets the hint line above the field. */
    public void setHint(CharSequence text) {
        hint.setText(text);
    }
}
