/*
 * Feeds a ViewPager from a list of GridView pages, using each page view itself as the key object,
 * so isViewFromObject matches by identity and destroyItem casts the key back to a View to detach
 * it.
 */
package com.oplus.play.module.im.component.container;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class IMViewPagerAdapter extends PagerAdapter {

    /**
     * Assigned by code in the same package; getCount treats null as zero pages.
     */
    List<GridView> pages;
    @Override
    public int getCount() {
        TraceWeaver.i(94878);
        int count = pages != null ? pages.size() : 0;
        TraceWeaver.o(94878);
        return count;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        TraceWeaver.i(94883);
        boolean result = view == object;
        TraceWeaver.o(94883);
        return result;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TraceWeaver.i(94888);
        // Attaching here is required, since the pager shows only views that instantiateItem adds
        // to the container.
        container.addView(pages.get(position));
        Object object = pages.get(position);
        TraceWeaver.o(94888);
        return object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        TraceWeaver.i(94895);
        container.removeView((View) object);
        TraceWeaver.o(94895);
    }

}
