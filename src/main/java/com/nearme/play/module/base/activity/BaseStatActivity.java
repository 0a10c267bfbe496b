/*
 * Adds page statistics on top of BaseAppCompatActivity: each resume records a start time, builds
 * the page info through onCreateStatPageInfo while none exists, and copies its module and page ids
 * into the shared StatPageManager. Gaining window focus reports a page-show event, and pausing
 * reports a page-leave event with the time spent. Both reports use StatPageManager's current
 * values when there is no page info.
 */
package com.nearme.play.module.base.activity;

import app.stat2.StatContext;
import com.nearme.play.common.stat.StatEventType;
import app.stat2.PageStatReporter;
import com.nearme.play.common.stat.StatPageHolder;
import com.nearme.play.common.stat.StatPageManager;
import com.dalreren.perftest.trace.TraceWeaver;

import card.CardConfigManager;

import pagestat.StatPageInfo;

public abstract class BaseStatActivity extends BaseAppCompatActivity implements StatPageHolder {

    /**
     * Built on the first onResume and reused after that; it stays null, and is asked for again on
     * the next resume, if the subclass returns null.
     */
    protected StatPageInfo mStatPageInfo;
    /**
     * Set on every onResume; onPause subtracts it, so a resume at 10000 ms and a pause at 13500 ms
     * give dur "3500".
     */
    private long mStartTime;

    public BaseStatActivity() {
        TraceWeaver.i(116827);
        TraceWeaver.o(116827);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(116844);
        super.onResume();

        mStartTime = System.currentTimeMillis();

        if (mStatPageInfo == null) {
            mStatPageInfo = onCreateStatPageInfo();
        }

        if (mStatPageInfo != null) {
            StatPageManager.getInstance().setModuleId(mStatPageInfo.moduleId);
            StatPageManager.getInstance().setPageId(mStatPageInfo.pageId);
            StatPageManager.getInstance().setPreModuleId(mStatPageInfo.getPreModuleId());
            StatPageManager.getInstance().setPrePageId(mStatPageInfo.getPrePageId());
            // Runs only when page info exists, after the manager holds this page's ids.
            startPageDisplay();
        }
        TraceWeaver.o(116844);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        TraceWeaver.i(116831);
        super.onWindowFocusChanged(hasFocus);
        // Focus can return several times while resumed, for example when a dialog closes, so more
        // than one show event can be sent during one visit.
        if (hasFocus) {
            CardConfigManager.getInstance().report(StatContext.getInstance().createEvent(StatEventType.PAGE_SHOW_DATA, StatContext.getDefaultType(true))
                    .add("module_id", mStatPageInfo != null ? mStatPageInfo.moduleId : StatPageManager.getInstance().getModuleId())
                    .add("page_id", mStatPageInfo != null ? mStatPageInfo.pageId : StatPageManager.getInstance().getPageId())
                    .add("experiment_id", mStatPageInfo != null ? mStatPageInfo.getExperimentId() : StatPageManager.getInstance().getExperimentId(StatPageManager.getInstance().getPageId()))
                    .add("pre_module_id", mStatPageInfo != null ? mStatPageInfo.getPreModuleId() : StatPageManager.getInstance().getPreModuleId())
                    .add("pre_page_id", mStatPageInfo != null ? mStatPageInfo.getPrePageId() : StatPageManager.getInstance().getPrePageId())
            );
        }
        TraceWeaver.o(116831);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(116851);
        super.onPause();
        // Sent after super.onPause, which has already cleared mIsActive and called
        // PageStatHelper.onPause.
        CardConfigManager.getInstance().report(StatContext.getInstance().createEvent(StatEventType.PAGE_LEAVE, StatContext.getDefaultType(true))
                        .add("module_id", mStatPageInfo != null ? mStatPageInfo.moduleId : StatPageManager.getInstance().getModuleId())
                        .add("page_id", mStatPageInfo != null ? mStatPageInfo.pageId : StatPageManager.getInstance().getPageId())
                        .add("experiment_id", mStatPageInfo != null ? mStatPageInfo.getExperimentId() : StatPageManager.getInstance().getExperimentId(StatPageManager.getInstance().getPageId()))
                        .add("dur", String.valueOf(System.currentTimeMillis() - mStartTime))
                        .add("pre_module_id", mStatPageInfo != null ? mStatPageInfo.getPreModuleId() : StatPageManager.getInstance().getPreModuleId())
                        .add("pre_page_id", mStatPageInfo != null ? mStatPageInfo.getPrePageId() : StatPageManager.getInstance().getPrePageId())
        );
        TraceWeaver.o(116851);
    }

    /**
     * 页面显示统计上报（补充）
     */
    protected void startPageDisplay() {
        TraceWeaver.i(116864);
       PageStatReporter.flushPendingStats();
        TraceWeaver.o(116864);
    }

    @Override
    public abstract StatPageInfo onCreateStatPageInfo();
}
