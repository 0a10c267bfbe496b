// Stands in for the vendor UI library's bottom navigation item (com.garberex.appcompat.bottomnavigation):
// Material's bottom navigation item with the library's red dot over its icon's top end corner.
// F(hide, animate) hides the red dot (hide true) or shows it again; the enlarged item draws its icon larger.
package com.garberex.appcompat.bottomnavigation;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;

public class COUINavigationItemView extends BottomNavigationItemView {
    private static final float ENLARGE_SCALE = 1.5f;

    private final COUIHintRedDot redDot;

    public COUINavigationItemView(Context context) {
        super(context);
        redDot = new COUIHintRedDot(context);
        redDot.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        params.leftMargin = (int) (14 * density);
        params.topMargin = (int) (4 * density);
        addView(redDot, params);
    }

    public COUIHintRedDot getRedDot() {
        return redDot;
    }

    public void F(boolean hide, boolean animate) {
        redDot.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    void setEnlarged(boolean enlarged) {
        float scale = enlarged ? ENLARGE_SCALE : 1f;
        View icon = findViewById(com.google.android.material.R.id.navigation_bar_item_icon_view);
        if (icon != null) {
            icon.setScaleX(scale);
            icon.setScaleY(scale);
        }
    }
}
