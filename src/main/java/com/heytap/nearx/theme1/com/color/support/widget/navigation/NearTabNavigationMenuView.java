/*
 * Tab-style menu view that, in portrait only, adds a horizontal-centering rule to each visible
 * item's icon container and then lets NearNavigationMenuView do all measuring; in landscape it
 * adds nothing.
 */
package com.heytap.nearx.theme1.com.color.support.widget.navigation;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import res.IdRes2;

public class NearTabNavigationMenuView extends NearNavigationMenuView {
    public NearTabNavigationMenuView(Context context) {
        this(context, (AttributeSet) null);
    }

    public NearTabNavigationMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearTabNavigationMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The rule is added before super.onMeasure so items are measured with the icon already
        // centered; GONE items are skipped.
        if (isPortrait()) {
            int childCount = this.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = this.getChildAt(i);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                // Every item must hold the icon container view with RelativeLayout params, or the
                // lookup or cast fails.
                View icon = child.findViewById(IdRes2.ICON_CONTAINER);
                RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();

                iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
