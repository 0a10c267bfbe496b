// Stands in for the vendor UI library's COUICardMultiInputView (com.garberex.appcompat.edittext), which
// no registry serves: a card holding a multi-line EditText; its hint is the edit text's hint.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

public class COUICardMultiInputView extends FrameLayout {
    private final EditText editText;

    public COUICardMultiInputView(Context context) {
        this(context, null);
    }

    public COUICardMultiInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(3);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public CharSequence getHint() {
        return editText.getHint();
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }
}
