// Stands in for the vendor UI library's COUICheckBox (com.garberex.appcompat), which no registry serves:
// the library's check box, here AppCompat's; its state listener hears SELECT_ALL when checked, SELECT_NONE
// when not.
package com.garberex.appcompat.checkbox;

import android.content.Context;
import android.util.AttributeSet;

public class COUICheckBox extends androidx.appcompat.widget.AppCompatCheckBox {
    public static final int SELECT_NONE = 0;
    public static final int SELECT_ALL = 2;

    public interface OnStateChangeListener {
        void onStateChanged(COUICheckBox checkBox, int state);
    }

    public COUICheckBox(Context context) {
        super(context);
    }

    public COUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUICheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        if (listener == null) {
            setOnCheckedChangeListener(null);
        } else {
            setOnCheckedChangeListener((button, checked) -> listener.onStateChanged(this, checked ? SELECT_ALL : SELECT_NONE));
        }
    }
}
