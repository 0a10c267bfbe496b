// Stands in for the vendor UI library's COUIMaxHeightNestedScrollView (com.garberex.appcompat), which no registry
// serves: the dialog's scrolling message area, AndroidX's NestedScrollView; l(x, y) scrolls smoothly to a position.
package com.garberex.appcompat.dialog.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class COUIMaxHeightNestedScrollView extends NestedScrollView {
    public COUIMaxHeightNestedScrollView(Context context) {
        super(context);
    }

    public COUIMaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void l(int x, int y) {
        smoothScrollTo(x, y);
    }
}
