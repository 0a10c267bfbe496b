// Stands in for the vendor UI library's tab layout mediator (com.garberex.appcompat.tablayout.c_2,
// COUITabLayoutMediator in its readable builds), which no registry serves: a() makes one tab per page
// of a COUIViewPager2, lets the strategy fill each tab, and keeps tab and page selection in step.
package com.garberex.appcompat.tablayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garberex.appcompat.viewpager.COUIViewPager2;

public class c_2 {
    public interface TabConfigurationStrategy {
        void onConfigureTab(b_2 tab, int position);
    }

    private final COUITabLayout tabLayout;
    private final COUIViewPager2 viewPager;
    private final TabConfigurationStrategy strategy;
    private boolean attached;

    public c_2(COUITabLayout tabLayout, COUIViewPager2 viewPager, TabConfigurationStrategy strategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.strategy = strategy;
    }

    /** Attaches: builds the tabs and links the selections. */
    public void a() {
        if (attached) {
            throw new IllegalStateException("c_2 is already attached");
        }
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("c_2 attached before the COUIViewPager2 has an adapter");
        }
        attached = true;
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabLayout.i0(position, positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {
                b_2 tab = tabLayout.W(position);
                if (tab != null && tabLayout.getSelectedTabPosition() != position) {
                    tabLayout.e0(tab);
                }
            }
        });
        tabLayout.z(new COUITabLayout.c_2() {
            @Override
            public void onTabSelected(b_2 tab) {
                viewPager.setCurrentItem(tab.d(), true);
            }

            @Override
            public void onTabUnselected(b_2 tab) {
            }

            @Override
            public void onTabReselected(b_2 tab) {
            }
        });
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                populate(adapter);
            }
        });
        populate(adapter);
    }

    private void populate(RecyclerView.Adapter<?> adapter) {
        tabLayout.a0();
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            b_2 tab = tabLayout.Y();
            strategy.onConfigureTab(tab, i);
            tabLayout.B(tab, i, false);
        }
        if (count > 0) {
            tabLayout.e0(tabLayout.W(Math.min(viewPager.getCurrentItem(), count - 1)));
        }
    }
}
