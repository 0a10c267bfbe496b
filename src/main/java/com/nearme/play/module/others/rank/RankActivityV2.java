/*
 * Shows the user's game ranking list, with loading driven by bus events and a timeout. initContent
 * registers for events and sets up the list and the status view. A StringEvent triggers
 * requestRankData, which arms a 5-second timeout, shows loading and asks LoginDataSource to
 * refresh. A later RankInfoEvent cancels the timeout and either fills the list or shows a no-data
 * state. If the timeout fires first, checkNetworkAndRefresh shows a request error or a no-internet
 * state, and retry clicks request again after one second.
 */
package com.nearme.play.module.others.rank;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.stat2.StatCache;
import app.stat2.PageStatReporter;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.base.activity.BaseSubTabActivity;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonSingleGameRankDto;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import app.flags.StringEvent;

import event.RankInfoEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ranking.ui.GameRankAdapter;

import app.instance.ServiceHolder;

import app.login.LoginDataSource;

import app.gameaction.MessageListContract;

import game.launch2.GameStub;

import pagestat.PageStatInfo;

import logging.Logger2;

public class RankActivityV2 extends BaseSubTabActivity {
    private ListView listView;

    private String pkgName;
    /**
     * Timeout runnable, built once so that posting in requestRankData and removal in
     * cancelRefreshTask use the same instance.
     */
    private Runnable refreshTask;
    private LoadErrorViewHelper loadErrorHelper;

    /**
     * A null list leaves the current adapter in place; otherwise the adapter is replaced each
     * call.
     */
    private void showRankList(List<JsonSingleGameRankDto> ranks) {
        if (ranks != null) {
            GameRankAdapter adapter = new GameRankAdapter(this, ranks);
            listView.setAdapter(adapter);
        }
    }

    private void initRefreshTask() {
        if (refreshTask == null) {
            refreshTask = () -> checkNetworkAndRefresh();
        }
    }

    private void initViews() {
        onAfterSetup();
        initToolbar();
        initRefreshTask();

        pkgName = getIntent().getStringExtra("pkgName");
        listView = findViewById(R.id.listview);
        // The status view is attached to the list's parent, and its retry button calls retryLoad.
        loadErrorHelper = new LoadErrorViewHelper((ViewGroup) listView.getParent(), this::retryLoad);
        setTitle(R.string.my_game_rank);
        initScrollContent(listView);
    }

    /**
     * Clears the old status first. With network it shows loading and requests after 1000 ms
     * through the view's postDelayed; without network it shows no-internet and makes no request.
     */
    private void retryLoad(View v) {
        loadErrorHelper.clearStatus();
        if (NetworkStateManager.isNetworkAvailable(this)) {
            loadErrorHelper.showLoading();
            v.postDelayed(this::requestRankData, 1000);
        } else {
            loadErrorHelper.showNoInternet();
        }
    }

    /**
     * The timeout is armed before the refresh starts, so a missing RankInfoEvent within 5 s ends
     * in checkNetworkAndRefresh.
     */
    private void requestRankData() {
        ThreadUtils.postDelayed(refreshTask, 5_000);
        loadErrorHelper.showLoading();
        ServiceHolder.getInstance(LoginDataSource.class).refresh();
    }

    private void cancelRefreshTask() {
        if (refreshTask != null) ThreadUtils.removeCallbacks(refreshTask);
    }

    /**
     * Runs only when the timeout expires: network up means the request failed (request error),
     * network down means no-internet. Exceptions are caught and printed.
     */
    private void checkNetworkAndRefresh() {
        try {
            if (NetworkStateManager.isNetworkAvailable(getActivity())) {
                loadErrorHelper.showRequestError();
            } else {
                loadErrorHelper.showNoInternet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataLoaded(RankInfoEvent rspEvent) {
        // Cancelling first stops a late timeout from replacing the received result with an error
        // view.
        cancelRefreshTask();
        Logger2.i("onDataLoaded", "RankInfoRspEvent");
        loadErrorHelper.clearStatus();
        // Only TYPE_RANK_NUMBER fills the list; other codes leave the status view hidden and the list
        // unchanged.
        if (rspEvent.getType() == RankInfoEvent.TYPE_RANK_NUMBER) {
            List<JsonSingleGameRankDto> ranks = rspEvent.getRankNumber();
            if (ranks != null) {
                // An empty list shows NO_DATA with the no_rank text and returns before any adapter
                // change, so an earlier list stays.
                if(ranks.size() == 0) {
                    loadErrorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA.setErrorDesc(R.string.no_rank));
                    return;
                }
                for (JsonSingleGameRankDto x : ranks) {
                    Logger2.d("RankActivityV2", x.toString());
                    showRankList(ranks);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering and cancelling the timeout keep both bus events and the delayed runnable
        // from reaching a destroyed activity.
        EventBus2.unregister(this);
        cancelRefreshTask();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStartEvent(GameStub event) {
        // Any GameStub event closes this screen.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentGameLoadFinished(StringEvent event) {
        // The event's content is not read; its arrival alone starts the request.
        if (NetworkStateManager.isNetworkAvailable(this)) {
            requestRankData();
        } else {
            loadErrorHelper.showNoInternet();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Module 60 and page 604 match the values getTracker reports.
        StatCache.getInstance().setModule("60");
        StatCache.getInstance().setPage("604");
        StatCache.getInstance().setCurrentExperimentId(null);
        PageStatReporter.flushPendingStats();
    }

    @Override
    public PageStatInfo getTracker() {
        return new PageStatInfo("60", "604");
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initContent(Bundle savedInstanceState) {
        EventBus2.register(this);

        ServiceHolder.getInstance(MessageListContract.class).clearAll();
        setContentView(R.layout.activity_main_rank_v2);
        initViews();

        // API 23 and later use the getColor overload with a theme argument; older versions use the
        // single-argument form. Both paths give the app bar and the error view the same color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            appBarLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white_666666Color, null));
            loadErrorHelper.getErrorView().setBackgroundColor(getActivity().getResources().getColor(R.color.white_666666Color, null));
        } else {
            appBarLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white_666666Color));
            loadErrorHelper.getErrorView().setBackgroundColor(getActivity().getResources().getColor(R.color.white_666666Color));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
