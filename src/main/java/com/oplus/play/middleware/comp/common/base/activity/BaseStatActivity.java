/*
 * Reports page statistics for subclasses. onResume records the resume time, fetches the page's
 * PageStatInfo from getTracker and copies its module, page and previous-page ids into the shared
 * StatCache, then reports a page view. When the window gains focus a show event is built. onPause
 * builds a leave event carrying the time spent since the last resume, and both events are handed
 * to PreCardTracker. Each event field comes from pageInfo when present and otherwise from
 * StatCache, so a page without its own tracker reports whatever an earlier tracked page cached.
 */
package com.oplus.play.middleware.comp.common.base.activity;

import app.stat2.PageStatReporter;
import app.stat2.StatCache;
import app.stat2.StatContext;
import app.stat2.StatTrackable;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.standalone.stat.constant.StatConstant;

import pagestat.PageStatInfo;

/**
 * <p>带统计功能的activity的基类</p>
 *
 */
public abstract class BaseStatActivity extends BaseAppCompatActivity
        implements StatTrackable {
    /**
     * Filled on the first onResume where getTracker returns non-null and kept afterwards; while it
     * is null, every event reads StatCache instead.
     */
    protected PageStatInfo pageInfo;
    /**
     * Wall-clock time of the latest onResume; onPause subtracts it to get dur, e.g. resumed at
     * 10000 and paused at 13500 gives "3500".
     */
    private long resumeTimeMillis;

    public BaseStatActivity() {
        TraceWeaver.i(96141);
        TraceWeaver.o(96141);
    }

    @Override
    public abstract PageStatInfo getTracker();

    @Override
    protected void onPause() {
        TraceWeaver.i(96147);
        super.onPause();
        // Runs after super.onPause and uses the same pageInfo-or-cache choice per field as the
        // show event, adding only the dur value.
        PreCardTracker.getInstance().fillPreTrace(StatContext.getInstance().createEvent(StatConstant.StatEvent.PAGE_LEAVE,
                StatContext.getDefaultType(true)).add("module_id", pageInfo == null ? StatCache.getInstance().getModule() : pageInfo.moduleId)
                .add("page_id", pageInfo == null ? StatCache.getInstance().getPage() : pageInfo.pageId)
                // 统计埋了实验ID则取埋点的实验ID，没埋读取缓存的实验ID
                .add("experiment_id", pageInfo == null ? StatCache.getInstance().getExperimentId(StatCache.getInstance().getPage()) : pageInfo.getExperimentId())
                .add("dur", String.valueOf(System.currentTimeMillis() - resumeTimeMillis))
                .add("pre_module_id", pageInfo == null ? StatCache.getInstance().getPreModule() : pageInfo.getPreModuleId())
                .add("pre_page_id", pageInfo == null ? StatCache.getInstance().getPrePage() : pageInfo.getPrePageId()));
        TraceWeaver.o(96147);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(96146);
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();
        // getTracker is asked only while pageInfo is null, so a subclass whose tracker returns
        // null is asked again on every resume.
        if (pageInfo == null) {
            pageInfo = getTracker();
        }
        if (pageInfo != null) {
            // Writing the cache here is what lets later events without a pageInfo fall back to
            // this page's ids, including the cached experiment id looked up by page.
            StatCache.getInstance().setModule(pageInfo.moduleId);
            StatCache.getInstance().setPage(pageInfo.pageId);
            StatCache.getInstance().setPreModule(pageInfo.getPreModuleId());
            StatCache.getInstance().setPrePage(pageInfo.getPrePageId());
            // Runs after the cache holds this page's ids; the default only flushes pending stats
            // and subclasses may override it.
            reportPageView();
        }
        TraceWeaver.o(96146);
    }

    protected void reportPageView() {
        TraceWeaver.i(96150);
        PageStatReporter.flushPendingStats();
        TraceWeaver.o(96150);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        TraceWeaver.i(96143);
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus reports; losing focus sends nothing.
        if (hasFocus) {
            PreCardTracker.getInstance().fillPreTrace(StatContext.getInstance().createEvent(StatConstant.StatEvent.PAGE_SHOW_DATA, StatContext.getDefaultType(true))
                    .add("module_id", pageInfo == null ? StatCache.getInstance().getModule() : pageInfo.moduleId)
                    .add("page_id", pageInfo == null ? StatCache.getInstance().getPage() : pageInfo.pageId)
                    // 统计埋了实验ID则取埋点的实验ID，没埋读取缓存的实验ID
                    .add("experiment_id", pageInfo == null ? StatCache.getInstance().getExperimentId(StatCache.getInstance().getPage()) : pageInfo.getExperimentId())
                    .add("pre_module_id", pageInfo == null ? StatCache.getInstance().getPreModule() : pageInfo.getPreModuleId())
                    .add("pre_page_id", pageInfo == null ? StatCache.getInstance().getPrePage() : pageInfo.getPrePageId()));
        }
        TraceWeaver.o(96143);
    }
}
