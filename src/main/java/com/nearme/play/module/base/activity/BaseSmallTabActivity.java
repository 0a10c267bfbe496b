/*
 * Provides a base activity with a tab strip over a ViewPager, where subclasses supply the pages.
 * initContent loads the layout, finds both views, lets the base class set up scroll content, links
 * the tabs to the pager, adds top padding and forwards page selection to the onPageSelected hook.
 * Subclasses answer getPageCount, getPageFragment and getPageTitleText, then call setupPages. That
 * call attaches an adapter which asks those methods for fragments, the page count and the tab
 * titles. setupPages uses both views, so it must run after initContent has found them.
 */
package com.nearme.play.module.base.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.base.activity.BaseSubTabActivity;
import com.oplus.play.standalone.uiwidget.QgTabLayout;
import com.oplus.play.standalone.uiwidget.QgViewPager;

public abstract class BaseSmallTabActivity extends BaseSubTabActivity {


    protected QgTabLayout tabLayout;
    protected QgViewPager viewPager;

    public BaseSmallTabActivity() {
        TraceWeaver.i(117757);
        TraceWeaver.o(117757);
    }

    /**
     * The two views must be found before setupViewPagerListener runs, because it uses both of them
     * right away.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(117764);
        setContentView(R.layout.activity_fragment_tab_view);
        tabLayout = findViewById(R.id.sliding_tabs);
        viewPager = findViewById(R.id.viewPager);
        initScrollContent(viewPager);
        setupViewPagerListener();
        TraceWeaver.o(117764);
    }

    private void setupViewPagerListener() {
        TraceWeaver.i(117770);
        tabLayout.setupWithViewPager(viewPager);
        // leave room at the top of the pager for the tab strip
        int i = ScreenUtils.resourcesDpToPx(getResources(), 33.0F);
        // The 33dp is converted to pixels and added to the existing top padding rather than
        // replacing it. The other sides keep their current padding.
        this.viewPager.setPadding(viewPager.getPaddingLeft(), i + viewPager.getPaddingTop(), viewPager
                .getPaddingRight(), viewPager.getPaddingBottom());
        // This replaces any listener already set with this setter. Only page selection is passed
        // on; scroll and state callbacks do nothing.
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            {
                TraceWeaver.i(117736);
                TraceWeaver.o(117736);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TraceWeaver.i(117737);
                TraceWeaver.o(117737);
            }

            @Override
            public void onPageSelected(int position) {
                TraceWeaver.i(117740);
                BaseSmallTabActivity.this.onPageSelected(position);
                TraceWeaver.o(117740);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                TraceWeaver.i(117743);
                TraceWeaver.o(117743);
            }
        });
        TraceWeaver.o(117770);
    }

    /**
     * The adapter asks for this each time the pager needs the count, so the value should stay in
     * step with the pages getPageFragment can build.
     */
    protected abstract int getPageCount();

    /**
     * FragmentPagerAdapter calls this only when the fragment manager has no fragment for that
     * position yet. Returning the same instance for two positions is therefore not expected.
     */
    protected abstract Fragment getPageFragment(int position);

    protected abstract String getPageTitleText(int position);

    /**
     * Does nothing by default. It receives the pager position of the newly selected page.
     */
    protected void onPageSelected(int position) {
        TraceWeaver.i(117790);
        TraceWeaver.o(117790);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(117777);
        super.onResume();
        TraceWeaver.o(117777);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(117780);
        super.onPause();
        TraceWeaver.o(117780);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(117785);
        super.onDestroy();
        TraceWeaver.o(117785);
    }

    /**
     * Each call sets a new adapter on the pager. The adapter reads the count and titles from the
     * abstract methods each time it is asked, instead of keeping copies.
     */
    protected void setupPages() {
        TraceWeaver.i(117788);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            {
                TraceWeaver.i(117747);
                TraceWeaver.o(117747);
            }

            @Override
            public Fragment getItem(int position) {
                TraceWeaver.i(117751);
                Fragment fragment = BaseSmallTabActivity.this.getPageFragment(position);
                TraceWeaver.o(117751);
                return fragment;
            }

            @Override
            public int getCount() {
                TraceWeaver.i(117755);
                int i = BaseSmallTabActivity.this.getPageCount();
                TraceWeaver.o(117755);
                return i;
            }

            // The tab strip linked in setupViewPagerListener takes its tab labels from here.
            @Override
            public CharSequence getPageTitle(int index) {
                TraceWeaver.i(117762);
                String titleText = BaseSmallTabActivity.this.getPageTitleText(index);
                TraceWeaver.o(117762);
                return titleText;
            }
        });
        // After the mode is set, the tab strip is re-laid out and redrawn so titles from the newly
        // set adapter show.
        tabLayout.setTabMode(COUITabLayout.MODE_FIXED);
        tabLayout.requestLayout();
        tabLayout.invalidate();
        TraceWeaver.o(117788);
    }
}
