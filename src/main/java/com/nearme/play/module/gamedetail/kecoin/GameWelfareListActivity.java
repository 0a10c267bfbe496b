/*
 * Hosts a tabbed pager over an app's vouchers, with unclaimed ones on the first page and claimed
 * ones on the second. start packs app_id and ParamsKey into the Intent. initContent sets the
 * layout and toolbar, then init reads those extras back into fields before building the pager
 * adapter. The adapter creates each page's fragment on demand and hands it the stored ids as
 * arguments, sending ParamsKey only to the first page. Tab selections come back to the pager
 * through this activity, which acts as the tab listener.
 */
package com.nearme.play.module.gamedetail.kecoin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.tablayout.b_2;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.view.TabLayout;
import com.oplus.play.standalone.uiwidget.QgViewPager;

import pagestat.PageStatInfo;

public class GameWelfareListActivity extends BaseStatActivity implements COUITabLayout.c_2 {

    private QgViewPager viewPager;
    private TabLayout tabLayout;
    private String appId = null;
    private long paramsKey;

    public GameWelfareListActivity() {
        TraceWeaver.i(121935);
        appId = null;
        TraceWeaver.o(121935);
    }

    /**
     * The extra keys here must match the ones read in init and in the fragments' argument bundles:
     * app_id and ParamsKey.
     */
    public static void start(Context context, String appId, long paramsKey) {
        TraceWeaver.i(121940);
        Intent intent = new Intent(context, GameWelfareListActivity.class);
        intent.putExtra("app_id", appId);
        intent.putExtra("ParamsKey", paramsKey);
        context.startActivity(intent);
        TraceWeaver.o(121940);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(121948);
        PageStatInfo ret = new PageStatInfo("2028", "5305");
        TraceWeaver.o(121948);
        return ret;
    }

    @Override
    protected void initContent(Bundle bundle) {
        TraceWeaver.i(121953);
        setContentView(R.layout.game_activity_welfare_page_list);
        setTitle(R.string.game_welfare_page_title_name);
        // init runs after setContentView, so findViewById can locate the tab layout and the pager.
        initToolbar();
        init();
        TraceWeaver.o(121953);
    }

    private void init() {
        TraceWeaver.i(121959);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        // The tab layout is tied to the pager before any adapter exists; setupTabs attaches the
        // adapter later.
        tabLayout.setupWithViewPager(viewPager);
        Intent intent = getIntent();
        appId = intent.getStringExtra("app_id");
        // ParamsKey falls back to 0, and app_id to null, when the extras are absent.
        paramsKey = intent.getLongExtra("ParamsKey", 0);
        String[] tabNames = getResources().getStringArray(R.array.game_welfare_ke_coin_tab_names);
        // appId and paramsKey are read above first, because the page fragments copy them into
        // their arguments.
        setupTabs(tabNames);
        TraceWeaver.o(121959);
    }

    private void setupTabs(String[] titles) {
        TraceWeaver.i(121968);
        // fixed tab mode
        tabLayout.setTabMode(COUITabLayout.MODE_FIXED);
        // requestLayout and invalidate make the mode change show on the next layout and draw pass.
        tabLayout.requestLayout();
        tabLayout.invalidate();
        // This activity is the listener, so tab selections arrive in onTabSelected.
        tabLayout.setOnTabSelectedListener(this);


        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            {
                TraceWeaver.i(121891);
                TraceWeaver.o(121891);
            }

            @Override
            @NonNull
            public Fragment getItem(int position) {
                TraceWeaver.i(121895);

                // The page count comes from titles.length, yet only positions 0 and 1 build a
                // fragment; any other position reaches default and returns null.
                switch (position) {
                    case 0:
                        Fragment practiceFragment = new GameNotClaimedKeCoinListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("app_id", appId);
                        // Only this page receives ParamsKey, which its fragment forwards to the
                        // unclaimed-voucher query.
                        bundle.putLong("ParamsKey", paramsKey);
                        practiceFragment.setArguments(bundle);
                        TraceWeaver.o(121895);
                        return practiceFragment;
                    case 1:
                        Fragment trainingFragment = new GameReceivedKeCoinListFragment();
                        // The claimed-voucher fragment reads only app_id, so no ParamsKey is put
                        // here.
                        bundle = new Bundle();
                        bundle.putString("app_id", appId);
                        trainingFragment.setArguments(bundle);
                        TraceWeaver.o(121895);
                        return trainingFragment;
                    default:
                        break;
                }

                TraceWeaver.o(121895);
                return null;
            }

            @Override
            public int getCount() {
                TraceWeaver.i(121905);
                // titles is the array passed to setupTabs, so the page count equals the
                // string-array length; for example, a two-entry array gives two pages.
                int length = titles.length;
                TraceWeaver.o(121905);
                return length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                TraceWeaver.i(121909);
                // titles is indexed directly; positions run from 0 to getCount() minus one, so
                // they stay within the array.
                String title = titles[position];
                TraceWeaver.o(121909);
                return title;
            }
        });

        TraceWeaver.o(121968);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(121979);
        super.onResume();
        TraceWeaver.o(121979);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(121982);
        super.onPause();
        TraceWeaver.o(121982);
    }

    @Override
    public void onTabSelected(b_2 tab) {
        TraceWeaver.i(121987);
        // The null check covers a selection that arrives while viewPager is unset; the true
        // argument animates the page change.
        if (null != viewPager) {
            viewPager.setCurrentItem(tab.d(), true);
        }
        TraceWeaver.o(121987);
    }

    @Override
    public void onTabUnselected(b_2 tab) {
        TraceWeaver.i(121991);
        TraceWeaver.o(121991);

    }

    @Override
    public void onTabReselected(b_2 tab) {
        TraceWeaver.i(121995);
        TraceWeaver.o(121995);

    }
}
