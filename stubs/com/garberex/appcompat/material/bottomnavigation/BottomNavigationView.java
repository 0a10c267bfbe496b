// Stands in for the vendor UI library's bottom navigation bar (com.garberex.appcompat.material), which
// no registry serves: here Material's BottomNavigationView. The library's item-selected listener is
// named both OnNavigationItemSelectedListener and b_2 (shortened); both are one listener type.
package com.garberex.appcompat.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;

public class BottomNavigationView extends com.google.android.material.bottomnavigation.BottomNavigationView {

    public interface b_2 extends com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener {
    }

    public interface OnNavigationItemSelectedListener extends b_2 {
    }

    public BottomNavigationView(Context context) {
        super(context);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
