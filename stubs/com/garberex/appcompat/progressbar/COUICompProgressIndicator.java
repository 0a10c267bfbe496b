// Stands in for the vendor UI library's COUICompProgressIndicator (com.garberex.appcompat), which no registry
// serves: the library's loading indicator, here the framework's indeterminate ProgressBar.
package com.garberex.appcompat.progressbar;

import android.content.Context;
import android.util.AttributeSet;

public class COUICompProgressIndicator extends android.widget.ProgressBar {
    public COUICompProgressIndicator(Context context) {
        super(context);
    }

    public COUICompProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
