// Stands in for the vendor UI library's banner (com.garberex.appcompat), which no registry serves:
// a horizontal pager of pages from a COUIBannerBaseAdapter. Type 0 loops through the items (the
// list repeated, starting in the middle copy) and, while auto-loop is on and the banner is shown,
// turns to the next page every loop interval; type 1 shows the items once, without turning.
// Its parts carry the ids "recycler" (the page strip) and "viewpager" (the ViewPager2).
package com.garberex.appcompat.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.garberex.appcompat.banner.adapter.COUIBannerBaseAdapter;

public class COUIBanner extends FrameLayout {
    public static final int TYPE_LOOP = 0;
    public static final int TYPE_SINGLE = 1;
    public static final long LOOP_INTERVAL_MS = 3000L;

    private final COUIBannerRecyclerView strip;
    private final ViewPager2 viewPager;
    private COUIBannerBaseAdapter<?, ?> adapter;
    private int type = TYPE_LOOP;
    private boolean autoLoop;
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (canTurn()) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, LOOP_INTERVAL_MS);
            }
        }
    };

    public COUIBanner(Context context) {
        this(context, null);
    }

    public COUIBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new COUIBannerRecyclerView(context);
        strip.setId(idNamed("recycler"));
        viewPager = new ViewPager2(context);
        viewPager.setId(idNamed("viewpager"));
        strip.addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int idNamed(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : generateViewId();
    }

    public void setBannerAdapter(COUIBannerBaseAdapter<?, ?> adapter) {
        this.adapter = adapter;
        adapter.setLoop(type == TYPE_LOOP);
        viewPager.setAdapter(adapter);
        moveToStart();
    }

    public void setType(int type) {
        this.type = type;
        if (adapter != null) {
            adapter.setLoop(type == TYPE_LOOP);
            moveToStart();
        }
        restartLoop();
    }

    public int getType() {
        return type;
    }

    private void moveToStart() {
        int real = adapter.getRealCount();
        int start = adapter.isLoop() ? real * (COUIBannerBaseAdapter.LOOP_COPIES / 2) : 0;
        viewPager.setCurrentItem(start, false);
    }

    public void setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        restartLoop();
    }

    private boolean canTurn() {
        return autoLoop && type == TYPE_LOOP && adapter != null && adapter.isLoop();
    }

    private void restartLoop() {
        removeCallbacks(turnPage);
        if (canTurn()) {
            postDelayed(turnPage, LOOP_INTERVAL_MS);
        }
    }

    public void addPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /** Stops turning pages until auto-loop is set again. */
    public void release() {
        removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
