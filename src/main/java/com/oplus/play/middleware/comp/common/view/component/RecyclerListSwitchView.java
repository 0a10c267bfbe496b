/*
 * ListView subclass whose setup call strips dividers, the fast-scroll thumb and the vertical
 * scrollbar. It also turns on nested scrolling when SdkVersion.isStorageSupported() is true; the
 * constructors and setBackgroundColor only pass through to QgListView.
 */
package com.oplus.play.middleware.comp.common.view.component;

import android.content.Context;
import android.util.AttributeSet;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.SdkVersion;
import com.nearme.play.uiwidget.QgListView;

/**
 * <p>Description  : 封装切换ListView.  </p>
 */
public class RecyclerListSwitchView extends QgListView {

    public RecyclerListSwitchView(Context context) {
        super(context);
        TraceWeaver.i(123801);
        TraceWeaver.o(123801);
    }

    public RecyclerListSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(123803);
        TraceWeaver.o(123803);
    }

    public RecyclerListSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(123806);
        TraceWeaver.o(123806);
    }

    @Override
    public void setBackgroundColor(int color) {
        TraceWeaver.i(123812);
        super.setBackgroundColor(color);
        TraceWeaver.o(123812);
    }

    /**
     * The constructors apply none of these settings, so they take effect only once this runs; the
     * context argument is not used. Setting divider height 0 as well as a null divider leaves no
     * gap between rows.
     */
    public void setup(Context context) {
        TraceWeaver.i(123809);
        setDividerHeight(0);
        setDivider(null);
        setFastScrollAlwaysVisible(false);
        setVerticalScrollBarEnabled(false);
        if (SdkVersion.isStorageSupported()) {
            setNestedScrollingEnabled(true);
        }
        TraceWeaver.o(123809);
    }
}
