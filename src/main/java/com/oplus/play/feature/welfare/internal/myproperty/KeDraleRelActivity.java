/*
 * Shows two swipeable pages, the game coin page at index 0 and the ad-free ticket page at index 1,
 * under a fixed tab bar whose titles come from a string-array resource. initContent inflates the
 * layout and wires tabs and pager in initViews. It then jumps to the ad-free page when the
 * launching intent carries AdFree=true. Tab selection drives the pager through onTabSelected, and
 * each tab gets a red-dot view that callers can show or hide.
 */
package com.oplus.play.feature.welfare.internal.myproperty;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.garberex.appcompat.tablayout.COUITabLayout;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.welfare.internal.myproperty.adfree.AdFreeTicketFragment;
import com.oplus.play.feature.welfare.internal.myproperty.kecoin.KeDraleRelFragment;
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity;
import com.oplus.play.middleware.comp.common.view.TabLayout;
import com.oplus.play.standalone.uiwidget.QgViewPager;

import resid.ArrayIds;
import app.resid2.LayoutIds;
import app.resid2.ResourceIds;

import dialog.StatusBarUtil;

import id.StringRes;

/**
 * 游戏币和广告券
 **/
public class KeDraleRelActivity extends BaseAppCompatActivity implements COUITabLayout.c_2 {

    private TabLayout tabLayout;
    private QgViewPager viewPager;
    /**
     * Filled by setupTabRedDots; the show and hide methods use them without null checks, so they
     * work only after initViews has run.
     */
    private COUIHintRedDot keCoinRedDot, adFreeRedDot;

    public KeDraleRelActivity() {
        TraceWeaver.i(102581);
        TraceWeaver.o(102581);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(102585);
        setContentView(LayoutIds.keDraleRelActivity);
        setTitle(StringRes.keDraleRelTitle);
        initViews();
        StatusBarUtil.setupStatusBar(this);
        // 需要时直接切换到免广告券页
        if (getIntent().getBooleanExtra("AdFree", false)) {
            // This works only after initViews has assigned viewPager and its adapter; index 1 is
            // the AdFreeTicketFragment page in getItem.
            viewPager.setCurrentItem(1);
        }
        StatusBarUtil.setTransparent(this, shouldUseTransparentStatus());
        TraceWeaver.o(102585);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        TraceWeaver.i(102589);
        tabLayout = (TabLayout) findViewById(ResourceIds.tabLayout);
        viewPager = (QgViewPager) findViewById(ResourceIds.viewPager);
        // Tabs are linked to the pager before the adapter is installed; getPageTitle then supplies
        // each tab's text from titles.
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(getResources().getStringArray(ArrayIds.ticketTabTitles));
        setupTabRedDots();
        TraceWeaver.o(102589);
    }

    private void setupViewPager(final String[] titles) {
        TraceWeaver.i(102593);
        // Fixed mode is set, and this activity becomes the tab listener, so that tab clicks reach
        // onTabSelected.
        tabLayout.setTabMode(COUITabLayout.MODE_FIXED);
        tabLayout.requestLayout();
        tabLayout.invalidate();
        tabLayout.setOnTabSelectedListener(this);
        // Page count equals titles.length, so the title array and the cases in getItem must stay
        // in step. FragmentPagerAdapter calls getItem only when it holds no fragment for a
        // position, which is why a new fragment is built there.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            {
                TraceWeaver.i(102554);
                TraceWeaver.o(102554);
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                TraceWeaver.i(102558);
                switch (position) {
                    case 0:
                        KeDraleRelFragment keDraleRelFragment = new KeDraleRelFragment();
                        TraceWeaver.o(102558);
                        return keDraleRelFragment;
                    case 1:
                        AdFreeTicketFragment adFreeTicketFragment = new AdFreeTicketFragment();
                        TraceWeaver.o(102558);
                        return adFreeTicketFragment;
                }
                TraceWeaver.o(102558);
                return null;
            }

            @Override
            public int getCount() {
                TraceWeaver.i(102562);
                int length = titles.length;
                TraceWeaver.o(102562);
                return length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                TraceWeaver.i(102563);
                CharSequence charSequence = titles[position];
                TraceWeaver.o(102563);
                return charSequence;
            }
        });
        TraceWeaver.o(102593);
    }

    public void setupTabRedDots() {
        TraceWeaver.i(102596);
        // Fills keCoinRedDot and adFreeRedDot from the tab layout using indices 0 and 1, the same
        // order getItem uses for the coin and ad-free pages. It runs last in initViews, after the
        // adapter exists.
        com.garberex.appcompat.tablayout.b_2 keCoinTab = tabLayout.W(0);
        keCoinTab.q(1);
        keCoinRedDot = keCoinTab.e();
        com.garberex.appcompat.tablayout.b_2 adFreeTab = tabLayout.W(1);
        adFreeTab.q(1);
        adFreeRedDot = adFreeTab.e();
        TraceWeaver.o(102596);
    }

    public void hideAdFreeRedDot() {
        TraceWeaver.i(102604);
        adFreeRedDot.setVisibility(View.GONE);
        TraceWeaver.o(102604);
    }

    public void showAdFreeRedDot() {
        TraceWeaver.i(102602);
        adFreeRedDot.setVisibility(View.VISIBLE);
        TraceWeaver.o(102602);
    }

    public void hideKeCoinRedDot() {
        TraceWeaver.i(102599);
        keCoinRedDot.setVisibility(View.GONE);
        TraceWeaver.o(102599);
    }

    public void showKeCoinRedDot() {
        TraceWeaver.i(102598);
        keCoinRedDot.setVisibility(View.VISIBLE);
        TraceWeaver.o(102598);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(102608);
        super.onPause();
        TraceWeaver.o(102608);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(102606);
        super.onResume();
        TraceWeaver.o(102606);
    }

    @Override
    public void onTabSelected(com.garberex.appcompat.tablayout.b_2 tab) {
        TraceWeaver.i(102611);
        if (viewPager != null) {
            // Moves the pager to the index the tab reports, with smooth scrolling; the null check
            // guards against a selection arriving before initViews assigns viewPager.
            viewPager.setCurrentItem(tab.d(), true);
        }
        TraceWeaver.o(102611);
    }

    @Override
    public void onTabUnselected(com.garberex.appcompat.tablayout.b_2 tab) {
        TraceWeaver.i(102614);
        TraceWeaver.o(102614);
    }

    @Override
    public void onTabReselected(com.garberex.appcompat.tablayout.b_2 tab) {
        TraceWeaver.i(102615);
        TraceWeaver.o(102615);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports focus changes to TraceWeaver instead of using the i/o pair seen in the other
        // methods.
        TraceWeaver.activityAt(this, hasFocus);
    }
}
