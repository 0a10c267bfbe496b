// Stands in for the vendor UI library's COUICheckBox (com.garberex.appcompat), which no registry serves:
// the library's check box, here AppCompat's.
package com.garberex.appcompat.checkbox;

import android.content.Context;
import android.util.AttributeSet;

public class COUICheckBox extends androidx.appcompat.widget.AppCompatCheckBox {
    public COUICheckBox(Context context) {
        super(context);
    }

    public COUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUICheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
