/*
 * A QgListView preset for plain scrolling lists: setup removes dividers and scroll bars and may
 * turn on nested scrolling. The constructors only pass their arguments through, so the owner must
 * call setup after creation for these settings to take effect.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.util.AttributeSet;

import com.nearme.play.uiwidget.QgListView;
import com.dalreren.perftest.trace.TraceWeaver;

import scroll.ListNestedScrollHelper;

public class RecyclerListSwitchView extends QgListView {

    public RecyclerListSwitchView(Context context) {
        super(context);
        TraceWeaver.i(121106);
        TraceWeaver.o(121106);
    }

    public RecyclerListSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(121111);
        TraceWeaver.o(121111);
    }

    public RecyclerListSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(121113);
        TraceWeaver.o(121113);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only delegates to the parent, which adds no behaviour beyond the trace calls.
        TraceWeaver.i(121121);
        super.setBackgroundColor(color);
        TraceWeaver.o(121121);
    }

    public void setup(Context context) {
        TraceWeaver.i(121115);
        // A zero divider height and a null divider together remove the lines between rows.
        setDividerHeight(0);
        setDivider(null);
        setFastScrollAlwaysVisible(false);
        setVerticalScrollBarEnabled(false);
        // Nested scrolling is only ever switched on here, never off, so an earlier true setting
        // stays even if the helper now returns false.
        if (ListNestedScrollHelper.shouldEnableNestedScrolling()) {
            setNestedScrollingEnabled(true);
        }
        TraceWeaver.o(121115);
    }
}
