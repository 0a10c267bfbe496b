// Stands in for the vendor UI library's COUIToolbar (com.garberex.appcompat), which no registry
// serves: AppCompat's Toolbar with the library's extra calls (clearMenu, also as n(); a tint for
// the navigation icon; the title's text view; setIsTitleCenterStyle centres the title).
package com.garberex.appcompat.toolbar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public class COUIToolbar extends Toolbar {
    private boolean titleCenter;

    public COUIToolbar(Context context) {
        super(context);
    }

    public COUIToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clearMenu() {
        getMenu().clear();
    }

    public void n() {
        clearMenu();
    }

    public void tintNavigationIconDrawable(int color) {
        Drawable icon = getNavigationIcon();
        if (icon != null) {
            icon = icon.mutate();
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            setNavigationIcon(icon);
        }
    }

    /** The text view that shows the title, or null while no title is set. */
    public View getTitleView() {
        CharSequence title = getTitle();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && TextUtils.equals(((TextView) child).getText(), title)) {
                return child;
            }
        }
        return null;
    }

    public void setIsTitleCenterStyle(boolean center) {
        titleCenter = center;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View title = getTitleView();
        if (titleCenter && title != null) {
            int left = (getWidth() - title.getWidth()) / 2;
            title.layout(left, title.getTop(), left + title.getWidth(), title.getBottom());
        }
    }
}
