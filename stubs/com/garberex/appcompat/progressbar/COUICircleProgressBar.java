// Stands in for the vendor UI library's COUICircleProgressBar (com.garberex.appcompat), which no registry serves:
// the library's spinning circle, here the framework's indeterminate ProgressBar.
package com.garberex.appcompat.progressbar;

import android.content.Context;
import android.util.AttributeSet;

public class COUICircleProgressBar extends android.widget.ProgressBar {
    public COUICircleProgressBar(Context context) {
        super(context);
    }

    public COUICircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUICircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
