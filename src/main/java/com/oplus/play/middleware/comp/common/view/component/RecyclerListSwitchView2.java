/*
 * Vertical list built on QgRecyclerView. setup applies a fixed size, a hidden scrollbar, a layout
 * manager and event dispatch during scrolling. draw counts frames so that a list marked isFromHome
 * in XML reports its second draw to LauncherStatMonitor once. The layout manager can be supplied
 * through setupWithLayoutManager; otherwise setup creates a vertical COUILinearLayoutManager.
 */
package com.oplus.play.middleware.comp.common.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.SdkVersion;
import com.oplus.play.middleware.comp.common.util.LauncherStatMonitor;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

/**
 * <p>Description  : 封装切换RecyclerView.  </p>
 */
public class RecyclerListSwitchView2 extends QgRecyclerView {

    private RecyclerView.LayoutManager layoutManager;

    /**
     * Namespace under which the custom boolean isFromHome is read from the layout attributes. A
     * missing attribute, or the one-argument constructor, leaves fromHome false.
     */
    private final String resNamespace = "http://schemas.android.com/apk/res-auto";
    /** 最大绘制帧 */
    private final int maxDrawCount = 2;
    /** 来自首页 */
    private boolean fromHome = false;
    /** 当前绘制帧 */
    private int drawCount = 1;

    public RecyclerListSwitchView2(Context context) {
        super(context);
        TraceWeaver.i(123833);
        TraceWeaver.o(123833);
    }

    @Override
    public boolean performClick() {
        TraceWeaver.i(123848);
        boolean ret = super.performClick();
        TraceWeaver.o(123848);
        return ret;
    }

    public RecyclerListSwitchView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(123837);
        if(attrs != null) {
            fromHome = attrs.getAttributeBooleanValue(resNamespace, "isFromHome", false);
        }
        TraceWeaver.o(123837);
    }

    public RecyclerListSwitchView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TraceWeaver.i(123841);
        if(attrs != null) {
            fromHome = attrs.getAttributeBooleanValue(resNamespace, "isFromHome", false);
        }
        TraceWeaver.o(123841);
    }

    @Override
    public void setBackgroundColor(int color) {
        TraceWeaver.i(123851);
        super.setBackgroundColor(color);
        TraceWeaver.o(123851);
    }

    /**
     * Stores the manager before calling setup, so setup uses it instead of building the default.
     */
    public void setupWithLayoutManager(RecyclerView.LayoutManager layoutManager) {
        TraceWeaver.i(123843);
        this.layoutManager = layoutManager;
        setup(null);
        TraceWeaver.o(123843);
    }

    /**
     * The context argument is ignored; the default manager is built from getContext().
     */
    public void setup(Context context) {
        TraceWeaver.i(123846);
        setHasFixedSize(true);
        // 不显示垂直滚动条
        setVerticalScrollBarEnabled(false);
        // The created default is kept in the field, so a later setup call reuses the same
        // instance.
        if(layoutManager == null){
            layoutManager = new COUILinearLayoutManager(getContext(), COUILinearLayoutManager.VERTICAL, false);
        }
        setLayoutManager(layoutManager);
        setDispatchEventWhileScrolling(true);
        if (SdkVersion.isStorageSupported()) {
            setNestedScrollingEnabled(true);
        }
        TraceWeaver.o(123846);
    }

    @Override
    public void draw(Canvas canvas) {
        TraceWeaver.i(123855);
        super.draw(canvas);
        // drawCount starts at 1. The first draw moves it to 2; the second finds it equal to
        // maxDrawCount, calls onHomeDrawn and moves it to 3. Every later draw fails the check, so
        // the report happens at most once per view.
        if(drawCount <= maxDrawCount && fromHome) {
            if (drawCount == maxDrawCount) {
                LauncherStatMonitor.INSTANCE.onHomeDrawn();
            }
            drawCount++;
        }
        TraceWeaver.o(123855);
    }
}
