/*
 * Hosts a two-page pager whose titles come from a string array: page 0 is KeDraleRelFragment and
 * page 1 is AdFreeTicketFragment. onSafeCreate sets the layout and then calls bindViews, which
 * links the tab layout to the pager, installs the adapter and caches one red-dot view per page.
 * After that, an "AdFree" intent extra can open page 1. Both fragments cast their host to this
 * class and call its show/hide red-dot methods, so the two red-dot fields must already be set when
 * those calls arrive.
 */
package com.oplus.play.feature.welfare.internel.myproperty;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import resources.ArrayIds;
import resources.LayoutIds;
import resources.ViewIds;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.tablayout.b_2;
import com.oplus.play.feature.welfare.internel.myproperty.adfree.AdFreeTicketFragment;
import com.oplus.play.feature.welfare.internel.myproperty.kecoin.KeDraleRelFragment;
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity;
import com.oplus.play.middleware.comp.common.view.TabLayout;
import com.oplus.play.standalone.uiwidget.QgViewPager;

import commonresources.StringIds;

import screen.ScreenUtils;

public class KeDraleRelActivity extends BaseAppCompatActivity implements COUITabLayout.c_2{

    private QgViewPager viewPager;
    private TabLayout tabLayout;
    private COUIHintRedDot adFreeRedDot;
    private COUIHintRedDot keCoinRedDot;

    /**
     * 初始化viewPager
     *
     */
    private void initViewPager(final String[] tabTitles) {
        tabLayout.setTabMode(1);
        tabLayout.requestLayout();
        tabLayout.invalidate();
        // This activity receives the selection callbacks; only onTabSelected acts, moving the
        // pager to match.
        tabLayout.setOnTabSelectedListener(this);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            @NonNull
            public Fragment getItem(int i) {
                Fragment fragment;
                switch (i) {
                    case 0:
                        fragment = new KeDraleRelFragment();
                        break;
                    case 1:
                        fragment = new AdFreeTicketFragment();
                        break;
                    default:
                        fragment = null;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
    }

    private void bindViews() {
        tabLayout = (TabLayout) findViewById(ViewIds.tabLayout);
        viewPager = (QgViewPager) findViewById(ViewIds.viewPager);
        tabLayout.setupWithViewPager(viewPager);
        //获取tab title
        final String[] tabTitles = getResources().getStringArray(ArrayIds.ticketTabs);
        initViewPager(tabTitles);
        initTabRedDots();
    }

    public void initTabRedDots() {
        // keCoinRedDot is taken from index 0 and adFreeRedDot from index 1, matching the page
        // order in getItem. The show/hide methods below use these fields without a null check, so
        // they throw NullPointerException if called before this method has run.
        b_2 tab = tabLayout.W(0);
        tab.q(1);
        keCoinRedDot = tab.e();

        tab = tabLayout.W(1);
        tab.q(1);
        adFreeRedDot = tab.e();
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(LayoutIds.ticket_activity);
        setTitle(StringIds.ticketTitle);
        // bindViews has to run before the extra is checked, because it is what assigns viewPager.
        bindViews();

        ScreenUtils.initStatusBar(this);

        // When the AdFree extra is true, the ad-free page (index 1) opens first; a missing or
        // false extra leaves the pager on page 0.
        if (getIntent().getBooleanExtra("AdFree", false)){
            viewPager.setCurrentItem(1);
        }

        ScreenUtils.setStatusBarWhiteFont(this, this.isStatusBarWhiteFont());
    }

    @Override
    public void onTabSelected(b_2 tab) {
        // viewPager is null only before bindViews has run. The true argument makes the page change
        // animate.
        if (viewPager != null) {
            viewPager.setCurrentItem(tab.d(), true);
        }
    }

    @Override
    public void onTabUnselected(b_2 tab) {

    }

    @Override
    public void onTabReselected(b_2 tab) {

    }

    /**
     * AdFreeTicketFragment calls this when its page becomes visible, or when onResume finds the
     * red-dot condition false.
     */
    public void hideAdFreeRedDot() {
        adFreeRedDot.setVisibility(View.GONE);
    }

    public void showAdFreeRedDot() {
        adFreeRedDot.setVisibility(View.VISIBLE);
    }

    /**
     * KeDraleRelFragment calls this and showKeCoinRedDot from onResume and onFragmentVisible,
     * following the same rule as the ad-free dot.
     */
    public void hideKeCoinRedDot() {
        keCoinRedDot.setVisibility(View.GONE);
    }

    public void showKeCoinRedDot() {
        keCoinRedDot.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
