/*
 * Shows a scrolling list of a game's activities, opened through start with an app id and a long
 * key. initContent reads both extras and attaches a GameActivitiesAdapter to the list. It then
 * passes the list, adapter, error view helper, app id and key to a GameActivitiesHelper, which
 * does the loading. The first request and the error-view retry call requestActivities(true), while
 * reaching the end of the list while scrolling calls requestActivities(false).
 */
package com.nearme.play.module.gamedetail.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import app.gameactivity.GameActivitiesAdapter;
import app.gameactivity.GameActivitiesHelper;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import logging.Logger;

import pagestat.PageStatInfo;

public class GameActivitiesActivity extends BaseStatActivity {

    private ListView listView;
    private LoadErrorViewHelper loadErrorViewHelper;
    private GameActivitiesHelper dataLoader;
    private String appId;
    /**
     * Passed to the loader unchanged; it is 0 when the intent carries no "ParamsKey" extra.
     */
    private long paramsKey;
    /**
     * Starts at 0, the value of SCROLL_STATE_IDLE, so no paging request fires before the first
     * scroll-state callback.
     */
    private int scrollState = 0;
    private GameActivitiesAdapter adapter;

    /**
     * The extra keys used here must match the ones initContent reads back.
     */
    public static void start(Context context,String appId,long paramsKey) {
        Intent intent = new Intent(context,GameActivitiesActivity.class);
        intent.putExtra("app_id",appId);
        intent.putExtra("ParamsKey",paramsKey);
        context.startActivity(intent);
    }

    private void initLoadErrorView() {
        View messageLayout = findViewById(R.id.root_layout);
        // The helper is built on the parent of root_layout. A click on its error view retries the
        // first request only when the network is available and otherwise does nothing.
        loadErrorViewHelper = new LoadErrorViewHelper((ViewGroup) messageLayout.getParent(), new View.OnClickListener() {//加载异常监听
            @Override
            public void onClick(View v) {
                if (NetworkStateManager.isNetworkAvailable(GameActivitiesActivity.this.getActivity())) {
                    dataLoader.requestActivities(true);
                }
            }
        });
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_game_activities);
        listView = findViewById(R.id.lv_game_activities);
        Intent intent = getIntent();
        appId = intent.getStringExtra("app_id");
        paramsKey = intent.getLongExtra("ParamsKey", 0L);

        Logger.log("GameActivitiesActivity", "onSafeCreate " + appId);
        adapter = new GameActivitiesAdapter(this);
        listView.setAdapter(adapter);
        // Must run before dataLoader.init, which receives loadErrorViewHelper and would otherwise
        // get null.
        initLoadErrorView();
        dataLoader = new GameActivitiesHelper();
        dataLoader.init(listView, adapter, loadErrorViewHelper, appId ,paramsKey);
        dataLoader.requestActivities(true);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                GameActivitiesActivity.this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(dataLoader == null) {
                    return;
                }
                Logger.log("GameActivitiesActivity", "onScroll isLoading " + dataLoader.isLoading());
                // Pages only when no load is running, the list is moving and the last item is on
                // screen: with 20 items, a last visible position of 19 (> 18) triggers a request
                // and 18 does not.
                if (!dataLoader.isLoading() && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && listView.getLastVisiblePosition() > totalItemCount - 2) {
                    dataLoader.requestActivities(false);
                }
            }
        });
        setTitle(R.string.game_activities_title_text);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    public PageStatInfo getTracker() {
        return new PageStatInfo("2028", "5306");
    }
}
