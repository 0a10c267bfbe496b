// Stands in for the vendor UI library's COUIListView (com.garberex.appcompat), which no registry serves:
// the library's list view, here the framework's.
package com.garberex.appcompat.list;

import android.content.Context;
import android.util.AttributeSet;

public class COUIListView extends android.widget.ListView {
    public COUIListView(Context context) {
        super(context);
    }

    public COUIListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
