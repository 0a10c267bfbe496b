/*
 * A welfare tab fragment that keeps GoldAssignmentFragment's behaviour and adds page statistics.
 * onCreateStatPageInfo builds the page ids from the tab config and stores them in StatReporter.
 * onFragmentVisible reports a page-show event each time the fragment becomes visible.
 */
package com.oplus.play.module.welfare.component.export.welfare;

import android.os.Bundle;
import android.view.View;

import app.stat2.StatContext;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.nearme.play.common.stat.StatLifecycle;
import com.nearme.play.common.stat.StatManager;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.welfare.component.export.assignment.GoldAssignmentFragment;

import event.StatEventFactory;

import report.StatReporter;

import tab.TabStatConfig;

import pagestat.StatPageInfo;

/**
 * 福利中心-福利TAB页
 */
@Deprecated
public class WelfareFragmentNew extends GoldAssignmentFragment {

    public WelfareFragmentNew() {
        TraceWeaver.i(95010);
        TraceWeaver.o(95010);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TraceWeaver.i(95013);
        super.onViewCreated(view, savedInstanceState);
        TraceWeaver.o(95013);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(95019);
        // Entry 0 is used as the module id and entry 1 as an optional extra id, so the array must
        // hold at least two values.
        int[] ids = TabStatConfig.Companion.getInstance().getStatIds(103);
        StatPageInfo statPageInfo = new StatPageInfo(String.valueOf(ids[0]), "5102");
        // A negative second id means there is no extra id, so null is set. For example, {12, -1}
        // gives module "12" and no extra id.
        statPageInfo.setExtraId(ids[1] < 0 ? null : String.valueOf(ids[1]));
        StatReporter.getInstance().setModuleId(statPageInfo.moduleId);
        StatReporter.getInstance().setPageId(statPageInfo.pageId);
        TraceWeaver.o(95019);
        return statPageInfo;
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(95022);
        super.onFragmentVisible();
        StatLifecycle.onPageVisible();
        // The module and page ids in this event come from StatManager, not from the values set on
        // StatReporter in onCreateStatPageInfo.
        StatReporter.getInstance().report(StatEventFactory.INSTANCE.create().setParams(
                StatContext.getInstance().createEvent(StatConstant.StatEvent.PAGE_SHOW, StatContext.getDefaultType(true))
                        .add("module_id", StatManager.getInstance().getModuleId())
                        .add("page_id", StatManager.getInstance().getPageId())));
        TraceWeaver.o(95022);
    }


}
