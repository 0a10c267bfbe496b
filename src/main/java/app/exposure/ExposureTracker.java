/*
 * Reports which list items the user actually looked at. A scroll becoming idle, or the page
 * becoming visible, records a pause time. A scroll starting, or the page becoming hidden, ends the
 * pause and, if it lasted over one second, reports the items on screen. exposedItems limits each
 * item to one report until the page is hidden, which clears it. Reported items are split by
 * version: one banner event per version-2 item, one text event for version 3 and one app event for
 * the rest.
 */
package app.exposure;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger2;
import app.stat2.PageStatReporter;
import app.stat2.StatCache;
import app.stat2.StatContext;
import app.stat2.StatPositionData;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 列表曝光统计
 */
public class ExposureTracker {
    private final String pageTag;
    private final RecyclerView recyclerView;
    private final ItemProvider itemProvider;
    /**
     * Items already reported since the page was last hidden; membership uses StatPositionData's
     * equals and hashCode.
     */
    private final HashSet<StatPositionData> exposedItems;
    // 上次停留时间点
    private long pauseTimeMillis = -1;

    public ExposureTracker(String pageTag,
                           RecyclerView recyclerView,
                           ItemProvider provider) {
        TraceWeaver.i(115088);
        this.pageTag = pageTag;
        this.recyclerView = recyclerView;
        this.itemProvider = provider;
        exposedItems = new HashSet<>();
        // Dragging and settling both end the pause. When a drag turns into settling the pause is
        // already cleared, so that second call returns without reporting.
        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    {
                        TraceWeaver.i(115071);
                        TraceWeaver.o(115071);
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        TraceWeaver.i(115075);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            Logger2.log("stat_expose", "滑动停留");
                            markPauseTime();
                        } else {
                            Logger2.log("stat_expose", "滑动离开");
                            reportExposure();
                        }
                        TraceWeaver.o(115075);
                    }
                });
        TraceWeaver.o(115088);
    }

    /**
     * Returns only items not reported before. A null RecyclerView, a layout manager that is not a
     * LinearLayoutManager, or -1 from either find call gives an empty list. Visible positions 3 to
     * 7 ask the provider for five items.
     */
    private List<StatPositionData> collectVisibleItems() {
        TraceWeaver.i(115129);
        List<StatPositionData> newVisibleItems = new ArrayList<>();
        if (recyclerView == null) {
            TraceWeaver.o(115129);
            return newVisibleItems;
        }
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            TraceWeaver.o(115129);
            return newVisibleItems;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (firstVisible == -1 || lastVisible == -1) {
            TraceWeaver.o(115129);
            return newVisibleItems;
        }
        Logger2.log("stat_expose", "开始统计,第一个元素的位置：" + firstVisible);
        for (int i = firstVisible; i <= lastVisible; i++) {
            StatPositionData item = itemProvider.getItemAt(i);
            // Items are marked as reported here, before the caller splits them by version, so
            // banners are marked too. Null items are skipped and never marked.
            if (item != null && !exposedItems.contains(item)) {
                exposedItems.add(item);
                newVisibleItems.add(item);
            }
        }
        Logger2.log("stat_expose", "结束统计,最后一个元素的位置：" + lastVisible);
        TraceWeaver.o(115129);
        return newVisibleItems;
    }

    private void reportExposure() {
        TraceWeaver.i(115114);
        // 没有记录停留时间点
        if (pauseTimeMillis == -1) {
            TraceWeaver.o(115114);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        Logger2.log("stat_expose", "离开，停留时长" + (currentTimeMillis - pauseTimeMillis));
        // 如果停留时间不超过1秒，不上报
        boolean enoughTime = currentTimeMillis - pauseTimeMillis > 1000;
        // The pause is cleared before the time check, so a short pause is dropped rather than
        // carried to the next scroll. Paused at 10,000 ms and scrolled at 10,800 ms gives 800,
        // which is not over 1000, so nothing is sent and nothing is marked.
        pauseTimeMillis = -1;
        if (!enoughTime) {
            TraceWeaver.o(115114);
            return;
        }
        // 统计曝光
        List<StatPositionData> newVisibleItems = collectVisibleItems();
        // 走马灯
        for (Iterator<StatPositionData> iterator = newVisibleItems.iterator(); iterator.hasNext(); ) {
            StatPositionData item = iterator.next();
            if (item != null && item.getVersion() == 2) {
                StatContext.getInstance().createEvent(StatConstant.StatEvent.EXPOSE_BANNER,
                        StatContext.getDefaultType(true)).add("page_id",
                        StatCache.getInstance().getPage()).add("module_id",
                        StatCache.getInstance().getModule()).add("banner_id",
                        item.getModuleId(false)).add("ods_id",
                        item.getOdsId()).add("trace_id",
                        item.getPageCode()).send();
                // Removing banners through the iterator keeps them out of the text and app
                // summaries below.
                iterator.remove();
            }
        }
        // 文字卡片
        List<StatPositionData> expectTextList = new ArrayList<>();
        for (StatPositionData item : newVisibleItems) {
            if (item != null && item.getVersion() == 3) {
                expectTextList.add(item);
            }
        }
        // No text event is sent when this summary is empty.
        String opt = PageStatReporter.buildCardSummary(expectTextList);
        String expToJson = PageStatReporter.buildExposureLogExt(expectTextList);
        if (!TextUtils.isEmpty(opt)) {
            StatContext.getInstance().createEvent(StatConstant.StatEvent.EXPOSE_TEXT,
                    StatContext.getDefaultType(true)).add("page_id",
                    StatCache.getInstance().getPage()).add("module_id",
                    StatCache.getInstance().getModule()).add("opt_obj", opt).add("exposure_obj", expToJson).send();
        }
        // 应用卡片
        newVisibleItems.removeAll(expectTextList);
        // After the text cards are removed, the items left are those of any version other than 2
        // or 3. They go into one app event, which is skipped when the summary is empty.
        String appList = PageStatReporter.buildCardSummary(newVisibleItems);
        String exp = PageStatReporter.buildExposureLogExt(newVisibleItems);
        Logger2.log("stat_expose", "statExpose: " + appList);
        if (!TextUtils.isEmpty(appList)) {
            StatContext.getInstance().createEvent(StatConstant.StatEvent.EXPOSE_APP,
                            StatContext.getDefaultType(true))
                    .add("page_id", StatCache.getInstance().getPage())
                    .add("module_id", StatCache.getInstance().getModule())
                    .add("opt_obj", appList).add("exposure_obj", exp).send();
        }
        TraceWeaver.o(115114);
    }

    private void markPauseTime() {
        TraceWeaver.i(115107);
        pauseTimeMillis = System.currentTimeMillis();
        Logger2.log("stat_expose", "停留时间点：" + pauseTimeMillis);
        TraceWeaver.o(115107);
    }

    /**
     * Hiding reports first and then clears exposedItems, so the next visit can report the same
     * items again.
     */
    public void onVisibilityChanged(boolean visible) {
        TraceWeaver.i(115098);
        if (visible) {
            Logger2.log("stat_expose", pageTag + "页面变得可见 ");
            markPauseTime();
        } else {
            Logger2.log("stat_expose", pageTag + "页面变得不可见 ");
            reportExposure();
            exposedItems.clear();
        }
        TraceWeaver.o(115098);
    }
}
