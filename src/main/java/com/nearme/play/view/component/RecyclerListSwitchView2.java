/*
 * A QgRecyclerView that sets itself up as a vertical list and, when its XML marks it as the home
 * list, records launch timings on its second draw. isFromHome comes from the isFromHome attribute
 * in the app namespace, and only the constructors that take attrs read it. setup installs the
 * stored layout manager or builds a vertical COUILinearLayoutManager. setupWithLayoutManager
 * stores the caller's manager first.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.app.BaseApp;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;
import com.dalreren.perftest.trace.TraceWeaver;

import scroll.ListNestedScrollHelper;

public class RecyclerListSwitchView2 extends QgRecyclerView {
    public RecyclerListSwitchView2(Context context) {
        super(context);
        TraceWeaver.i(121133);
        TraceWeaver.o(121133);
    }

    public RecyclerListSwitchView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(121136);
        if (attrs != null) {
            isFromHome = attrs.getAttributeBooleanValue(NAME_SPACE, "isFromHome", false);
        }
        TraceWeaver.o(121136);
    }

    public RecyclerListSwitchView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(121140);
        if (attrs != null) {
            isFromHome = attrs.getAttributeBooleanValue(NAME_SPACE, "isFromHome", false);
        }
        TraceWeaver.o(121140);
    }

    private RecyclerView.LayoutManager layoutManager;

    private final String NAME_SPACE = "http://schemas.android.com/apk/res-auto";
    private final int DRAW_TIMES = 2;
    /**
     * Field initialisers run after super() and before the constructor body, so this false does not
     * overwrite the attribute value read in the constructors.
     */
    private boolean isFromHome = false;
    /**
     * Counts draws starting at 1. Draw 1 only moves it to 2; draw 2 records the timings and moves
     * it to 3, and every later draw skips the block.
     */
    private int index = 1;

    @Override
    public void onDraw(Canvas canvas) {
        TraceWeaver.i(121162);
        super.onDraw(canvas);
        // On the home list, record startup timings once the list has drawn DRAW_TIMES times
        if (index <= DRAW_TIMES && isFromHome) {
            if (index == DRAW_TIMES) {
                BaseApp myApplication = BaseApp.getInstance();
                myApplication.putTimeRecord("recyclerViewOnDraw", System.currentTimeMillis() - myApplication.getBaseTime());
                myApplication.putTimeRecord("totalTime", System.currentTimeMillis() - myApplication.getLaunchTime());
                String timeRecordsString = myApplication.getTimeRecords().toString();
                // Strips the first and last characters and turns ", " separators into "-", so
                // "{a=1, b=2}" becomes "a=1-b=2".
                timeRecordsString = timeRecordsString.substring(1, timeRecordsString.length() - 1);
                timeRecordsString = timeRecordsString.replace(", ", "-");
                // Both timings are stored on every launch, but they are reported only when this is
                // not the first launch.
                if (!myApplication.isFirstLaunch()) {
                    myApplication.reportTimeRecords(timeRecordsString);
                }
            }
            index++;
        }
        TraceWeaver.o(121162);
    }

    @Override
    public void setBackgroundColor(int color) {
        TraceWeaver.i(121159);
        super.setBackgroundColor(color);
        TraceWeaver.o(121159);
    }

    public void setup(Context context) {
        TraceWeaver.i(121151);
        setVerticalScrollBarEnabled(false);
        // The manager is built only once and reused when setup runs again, so a caller-supplied
        // manager is not replaced.
        if (layoutManager == null) {
            layoutManager = new COUILinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        }
        setLayoutManager(layoutManager);
        setDispatchEventWhileScrolling(true);
        if (ListNestedScrollHelper.shouldEnableNestedScrolling()) {
            setNestedScrollingEnabled(true);
        }
        TraceWeaver.o(121151);
    }

    public void setupWithLayoutManager(RecyclerView.LayoutManager layoutManager) {
        TraceWeaver.i(121145);
        this.layoutManager = layoutManager;
        // setup never uses its context argument and calls getContext instead, so passing null here
        // is harmless.
        setup(null);
        TraceWeaver.o(121145);
    }

}
