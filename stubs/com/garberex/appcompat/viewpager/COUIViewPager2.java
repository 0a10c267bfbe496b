// Stands in for the vendor UI library's COUIViewPager2 (com.garberex.appcompat.viewpager), which no
// registry serves. androidx's ViewPager2 is final, so this view holds one and hands the called members
// on to it.
package com.garberex.appcompat.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class COUIViewPager2 extends FrameLayout {
    private final ViewPager2 pager;

    public COUIViewPager2(Context context) {
        this(context, null);
    }

    public COUIViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        pager.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return pager.getAdapter();
    }

    public void setOffscreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
    }

    public int getOffscreenPageLimit() {
        return pager.getOffscreenPageLimit();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        pager.setCurrentItem(item, smoothScroll);
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        pager.registerOnPageChangeCallback(callback);
    }
}
