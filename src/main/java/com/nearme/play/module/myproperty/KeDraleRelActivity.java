/*
 * Shows a two-page tab screen: a TabLayout is tied to a QgViewPager whose adapter builds the
 * ke-coin ticket fragment for page 0 and the ad-free ticket fragment for page 1, and takes the
 * page count and titles from a string array. onSafeCreate inflates the layout and wires the tabs
 * and the pager through initViews. It then opens page 1 when the launching Intent carries
 * AdFree=true. Each of the first two tabs gets a red dot that is kept in a field, and the two
 * fragments switch those dots through the show and hide methods, so initRedDots must have run
 * before those methods are called. Selecting a tab moves the pager with animation.
 */
package com.nearme.play.module.myproperty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.tablayout.b_2;
import com.nearme.play.R;
import com.nearme.play.module.myproperty.adfree.AdFreeTicketFragment;
import com.nearme.play.module.myproperty.kecoin.KeDraleRelFragment;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity;
import com.oplus.play.middleware.comp.common.view.TabLayout;
import com.oplus.play.standalone.uiwidget.QgViewPager;

import systembar.StatusBarUtil;

/**
 * Implements the tab layout's selection callbacks so that tab taps drive the pager; only
 * onTabSelected does any work.
 */
public class KeDraleRelActivity extends BaseAppCompatActivity implements COUITabLayout.c_2 {

    private TabLayout tabLayout;
    private QgViewPager viewPager;

    /**
     * Each field is null until initRedDots fills it, so the show and hide methods below must not
     * run before initViews.
     */
    private COUIHintRedDot keCoinRedDot;
    private COUIHintRedDot adFreeRedDot;

    /**
     * getItem creates fragments only for positions 0 and 1, while getCount follows titles.length,
     * so the title array is expected to hold exactly two entries.
     */
    private void initViewPager(final String[] titles) {
        TraceWeaver.i(130256);
        tabLayout.setTabMode(1);
        tabLayout.requestLayout();
        tabLayout.invalidate();
        // Registers this activity, so taps on tabs reach onTabSelected.
        tabLayout.setOnTabSelectedListener(this);
        // FragmentPagerAdapter calls getItem only when the fragment manager does not already hold
        // a fragment for that position, so each page's fragment is normally created once and then
        // reused.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            {
                TraceWeaver.i(130240);
                TraceWeaver.o(130240);
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                TraceWeaver.i(130243);
                Fragment fragment;
                switch (position) {
                    case 0:
                        fragment = new KeDraleRelFragment();
                        TraceWeaver.o(130243);
                        return fragment;
                    case 1:
                        fragment = new AdFreeTicketFragment();
                        TraceWeaver.o(130243);
                        return fragment;
                    default:
                        TraceWeaver.o(130243);
                        return null;
                }
            }

            @Override
            public int getCount() {
                TraceWeaver.i(130250);
                // The page count follows the title array: for example, a two-entry array gives two
                // pages.
                int length = titles.length;
                TraceWeaver.o(130250);
                return length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                TraceWeaver.i(130253);
                // Each page's title is the array entry at the same position.
                String charSequence = titles[position];
                TraceWeaver.o(130253);
                return charSequence;
            }
        });
        TraceWeaver.o(130256);
    }

    /**
     * Steps run in order: find the views, link the tabs to the pager, set the adapter, and then
     * initRedDots, which reads tabs 0 and 1 back from the tab layout.
     */
    private void initViews() {
        TraceWeaver.i(130252);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp_ke_coin_ticket_page);
        tabLayout.setupWithViewPager(viewPager);
        initViewPager(getResources().getStringArray(R.array.ke_coin_ticket_tab_titles));
        initRedDots();
        TraceWeaver.o(130252);
    }

    /**
     * Static entry point. isAdFree is stored under the "AdFree" extra, and onSafeCreate reads that
     * extra to choose the starting page.
     */
    public static void launch(Context context, boolean isAdFree) {
        TraceWeaver.i(130274);
        final Intent intent = new Intent(context, KeDraleRelActivity.class);
        intent.putExtra("AdFree", isAdFree);
        context.startActivity(intent);
        TraceWeaver.o(130274);
    }

    public KeDraleRelActivity() {
        TraceWeaver.i(130242);
        TraceWeaver.o(130242);
    }

    /**
     * Moves the pager, with smooth scrolling, to the page given by the tab's d() value. The null
     * check covers a callback that arrives before viewPager is assigned.
     */
    @Override
    public void onTabSelected(b_2 tab) {
        TraceWeaver.i(130270);
        if (viewPager != null) {
            viewPager.setCurrentItem(tab.d(), true);
        }
        TraceWeaver.o(130270);
    }

    @Override
    public void onTabUnselected(b_2 tab) {
        TraceWeaver.i(130271);
        TraceWeaver.o(130271);
    }

    @Override
    public void onTabReselected(b_2 tab) {
        TraceWeaver.i(130272);
        TraceWeaver.o(130272);
    }

    /**
     * Calls q(1) on tab 0 and on tab 1 and keeps what e() returns as that tab's dot. Tab 0 pairs
     * with the ke-coin page and tab 1 with the ad-free page, matching getItem.
     */
    public void initRedDots() {
        TraceWeaver.i(130258);
        b_2 tab;
        tab = tabLayout.W(0);
        tab.q(1);
        keCoinRedDot = tab.e();
        tab = tabLayout.W(1);
        tab.q(1);
        adFreeRedDot = tab.e();
        TraceWeaver.o(130258);
    }

    /**
     * Called by AdFreeTicketFragment when its page becomes visible or when its red-point condition
     * fails on resume.
     */
    public void hideAdFreeRedDot() {
        TraceWeaver.i(130265);
        adFreeRedDot.setVisibility(View.GONE);
        TraceWeaver.o(130265);
    }

    public void showAdFreeRedDot() {
        TraceWeaver.i(130264);
        adFreeRedDot.setVisibility(View.VISIBLE);
        TraceWeaver.o(130264);
    }

    /**
     * The ke-coin counterparts are driven by KeDraleRelFragment in the same way.
     */
    public void hideKeCoinRedDot() {
        TraceWeaver.i(130262);
        keCoinRedDot.setVisibility(View.GONE);
        TraceWeaver.o(130262);
    }

    public void showKeCoinRedDot() {
        TraceWeaver.i(130260);
        keCoinRedDot.setVisibility(View.VISIBLE);
        TraceWeaver.o(130260);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(130267);
        super.onResume();
        TraceWeaver.o(130267);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(130269);
        super.onPause();
        TraceWeaver.o(130269);
    }

    /**
     * The "AdFree" extra defaults to false, so a plain start stays on page 0, while true switches
     * to page 1 after the views and adapter exist.
     */
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(130245);
        setContentView(R.layout.activity_ke_coin_ticket);
        setTitle(R.string.ke_coin_ticket_title);
        initViews();
        StatusBarUtil.setupStatusBar(this);
        boolean isShowAdFree = getIntent().getBooleanExtra("AdFree", false);
        if (isShowAdFree) {
            viewPager.setCurrentItem(1);
        }
        // Applies the font colour after setupStatusBar, using the base class's
        // isStatusBarWhiteFont.
        StatusBarUtil.setStatusBarWhiteFont(this, isStatusBarWhiteFont());
        TraceWeaver.o(130245);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Passes every focus change, together with this activity, to the tracing helper.
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
