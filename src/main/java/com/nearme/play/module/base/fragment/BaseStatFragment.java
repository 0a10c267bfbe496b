package com.nearme.play.module.base.fragment;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;

/**
 * Base class for those pages charged with statistics
 */
public abstract class BaseStatFragment extends BaseQgFragment {
    public BaseStatFragment() {
        TraceWeaver.i(117881);
        TraceWeaver.o(117881);
    }
}
