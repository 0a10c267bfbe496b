/*
 * Shows the games of one element id taken from the launching intent. initData reads the id and an
 * optional title, finishes when the id is missing, and sets the StatManager page info.
 * createAdapter, createLoader and loadPage all use that id. Loader results go back to the base
 * class's handleGameListResult.
 */
package com.nearme.play.module.category;

import android.content.Intent;
import android.text.TextUtils;

import com.nearme.play.common.stat.StatManager;
import com.dalreren.perftest.trace.TraceWeaver;

import listadapter.GameListAdapter;
import listadapter.MoreGameAdapter;

import pagestat.StatPageInfo;

public class MoreGameActivity extends GameListActivity {

    private MoreGameLoader loader;
    private long elementId;

    public MoreGameActivity() {
        TraceWeaver.i(126493);
        TraceWeaver.o(126493);
    }

    @Override
    protected void createLoader() {
        TraceWeaver.i(126495);
        // The loader's result goes straight to the base handler, which then moves to the UI
        // thread.
        loader = new MoreGameLoader(list -> handleGameListResult(list));
        TraceWeaver.o(126495);
    }

    @Override
    protected GameListAdapter createAdapter() {
        TraceWeaver.i(126494);
        MoreGameAdapter moreGameAdapter = new MoreGameAdapter(this.getListView(), itemClickListener, elementId);
        TraceWeaver.o(126494);
        return moreGameAdapter;
    }

    @Override
    protected void loadPage(int offset, int limit) {
        TraceWeaver.i(126496);
        loader.load(elementId, offset, limit);
        TraceWeaver.o(126496);
    }

    @Override
    protected void initData() {
        TraceWeaver.i(126497);
        Intent intent = getIntent();
        elementId = intent.getLongExtra("elementId", -1L);
        String recentTitle = intent.getStringExtra("rank_name");

        // -1 is the default for a missing elementId extra. finish() only ends this method; the
        // base onSafeCreate carries on afterwards.
        if (elementId == -1L) {
            finish();
            TraceWeaver.o(126497);
            return;
        }
        if (!TextUtils.isEmpty(recentTitle)) {
            setTitle(recentTitle);
        }
        // Page id and module "40" match onCreateStatPageInfo, so StatManager and the page info
        // report the same pair.
        StatManager.getInstance().setPageId(String.valueOf(elementId));
        StatManager.getInstance().setModId("40");
        StatManager.getInstance().setExtra(null);
        TraceWeaver.o(126497);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(126498);
        StatPageInfo pageInfo = new StatPageInfo("40", String.valueOf(elementId));
        TraceWeaver.o(126498);
        return pageInfo;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
