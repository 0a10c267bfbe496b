package com.nearme.play.module.dynamictab;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.stat2.StatCache;

import com.nearme.play.module.base.fragment.BaseGroupFragment;
import com.dalreren.perftest.trace.TraceWeaver;

import pagestat.PageStatInfo;

/**
 * Group fragment that holds the dynamic tabs; its top-level padding is removed.
 */
public class DynamicTabBaseFragment extends BaseGroupFragment {

    private String pageId;

    public DynamicTabBaseFragment() {
        TraceWeaver.i(122707);
        TraceWeaver.o(122707);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TraceWeaver.i(122717);
        super.onViewCreated(view, savedInstanceState);
        floatLayout.setPadding(0, 0, 0, 0);
        TraceWeaver.o(122717);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(122716);
        // Calls super.getTracker() without a null check. pageId takes the module id of the
        // arguments (super has built pageParams), which goes to the tracker and to StatCache.
        PageStatInfo tracker = super.getTracker();
        pageId = pageParams.getModuleId();
        tracker.moduleId = pageId;
        StatCache.getInstance().setModule(pageId);
        TraceWeaver.o(122716);
        return tracker;
    }
}
