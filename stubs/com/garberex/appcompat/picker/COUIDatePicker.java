// Stands in for the vendor UI library's date picker (com.garberex.appcompat.picker), which no registry
// serves: the framework's DatePicker; q sets the shown date and the change listener (DatePicker.init).
package com.garberex.appcompat.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

public class COUIDatePicker extends DatePicker {
    public COUIDatePicker(Context context) {
        super(context);
    }

    public COUIDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void q(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener listener) {
        init(year, monthOfYear, dayOfMonth, listener);
    }
}
