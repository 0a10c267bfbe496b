/*
 * Shows ranking detail tabs for a single game package, passed in the pkgName extra. initContent
 * finishes at once when the package is missing. Otherwise it registers for events, sets the title
 * from the game info when available, and builds the tabs. initTabs fills two parallel lists,
 * giving two tabs or three when the user has a location. The base tab activity reads these lists
 * back through getPageCount, getPageFragment and getPageTitleText. Page selection sends a
 * page-enter stat, and any GameStub event finishes the activity.
 */
package com.nearme.play.module.others.rank;

import app.view.GameRepository;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.stat2.StatContext;

import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.base.activity.BaseSmallTabActivity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.standalone.stat.constant.StatConstant;

import game.launch2.GameStub;

import java.util.ArrayList;

import app.account.UserSession;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.instance.ServiceHolder;

import pagestat.PageStatInfo;

import logging.Logger2;

public class RankDetailActivity extends BaseSmallTabActivity {
    private String pkgName;
    /**
     * Parallel to tabTitles: index i holds the fragment for title i. Page count is taken from this
     * list, so both lists must grow together.
     */
    private final ArrayList<RankDetailFragment> fragments = new ArrayList<>(3);
    private final ArrayList<String> tabTitles = new ArrayList<>(3);

    private void initTabs() {
        User user = ServiceHolder.getInstance(UserSession.class).getUser();
        // Stays empty when there is no user or no location, which drops the region tab and leaves
        // two pages.
        String region = "";
        if (user != null && user.getLocation() != null) {
            region = user.getLocation();
        }
        Logger2.d("RankDetailActivity", "region=" + region);
        fragments.add(RankDetailFragment.newInstance(pkgName, "2", ""));
        tabTitles.add(getResources().getString(R.string.rank_day));

        fragments.add(RankDetailFragment.newInstance(pkgName, "3", ""));
        tabTitles.add(getResources().getString(R.string.rank_total));

        if (!TextUtils.isEmpty(region)) {
            fragments.add(RankDetailFragment.newInstance(pkgName, "1", region));
            tabTitles.add(getResources().getString(R.string.rank_region));
        }

        // setupPages must run after both lists are filled. The first tab's enter event is then
        // sent directly through onPageSelected(0).
        super.setupPages();
        onPageSelected(0);
    }

    public static void startRankDetail(Context context, String pkg) {
        Intent intent = new Intent(context, RankDetailActivity.class);
        intent.putExtra("pkgName", pkg);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus2.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStartEvent(GameStub event) {
        finish();
    }

    @Override
    protected void onPageSelected(int position) {
        Logger2.d("RankDetailActivity", "onPageSelected " + position);
        String pageId = null;
        // Position 0 maps to 601, 1 to 602 and 2 to 603; any other position sends no event.
        // Position 2 exists only when the region tab was added.
        switch (position) {
            case 0:
                pageId = "601";
                break;

            case 1:
                pageId = "602";
                break;

            case 2:
                pageId = "603";
                break;
            default:
        }

        if (pageId != null) {
            StatContext.getInstance()
                    .createEvent(StatConstant.StatEvent.PAGE_CLICK_ENTER, StatContext.getDefaultType(true))
                    .addParam("module_id", "60")
                    .addParam("page_id", pageId)
                    .send();
        }
    }

    @Override
    public PageStatInfo getTracker() {
        return new PageStatInfo("60", "601");
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        pkgName = getIntent().getStringExtra("pkgName");
        Logger2.d("RankDetailActivity", "pkgName=" + pkgName);
        // A missing or empty package finishes before event registration and before any tabs are
        // built.
        if (TextUtils.isEmpty(pkgName)) {
            finish();
            return;
        }

        EventBus2.register(this);
        GameRepository dataRepo = ServiceHolder.getInstance(GameRepository.class);
        GameInfo gameInfo = dataRepo.getGameInfo(pkgName);
        // Without game info the title is left at its default.
        if (gameInfo != null) {
            setTitle(gameInfo.getDisplayName());
        }
        initTabs();
        initToolbar();
    }

    @Override
    protected int getPageCount() {
        return fragments.size();
    }

    @Override
    protected Fragment getPageFragment(int position) {
        return fragments.get(position);
    }

    @Override
    protected String getPageTitleText(int position) {
        return tabTitles.get(position);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
