/*
 * Feeds a fixed array of page ImageViews to a ViewPager as an endless sequence, where each
 * position picks images[position % length]; with 3 images, position 5 uses images[2]. The same
 * view objects are added in instantiateItem, removed in destroyItem and returned as the page key,
 * so isViewFromObject compares by identity.
 */
package com.nearme.play.module.gamedetail.preview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalreren.perftest.trace.TraceWeaver;

public class PicturePreviewAdapter extends PagerAdapter {
    private final ImageView[] images;

    public PicturePreviewAdapter(ImageView[] photos) {
        TraceWeaver.i(122044);
        this.images = photos;
        TraceWeaver.o(122044);
    }
    @Override
    public int getCount() {
        TraceWeaver.i(122050);
        TraceWeaver.o(122050);
        return Integer.MAX_VALUE;// 注意要设置，可循环滑动
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        TraceWeaver.i(122053);
        boolean result = view == object;
        TraceWeaver.o(122053);
        return result;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        TraceWeaver.i(122056);
        ((ViewPager) container).removeView(images[position % images.length]);
        TraceWeaver.o(122056);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        TraceWeaver.i(122060);
        // Any exception from addView is caught and the view is still returned. ViewGroup throws
        // when a child already has a parent, as when two live positions map to one view.
        try {
            ((ViewPager) container).addView(images[position % images.length], 0);
        } catch (Exception e) {
        }
        ImageView image=images[position % images.length];
        TraceWeaver.o(122060);
        return image;
    }
}
