/*
 * Fades a toolbar in or out as content scrolls, only ever setting its alpha to 1 or 0. bind
 * measures the anchor view, finds the toolbar inside it by ViewIds.toolbar and registers this
 * object as a scroll listener. The callbacks then decide visibility from state that bind filled
 * in. RecyclerView targets use an accumulated vertical offset, AbsListView callbacks compare the
 * first child's screen position with the anchor's bottom edge, and other views on API 23+ use
 * their scrollY.
 */
package com.oplus.play.middleware.comp.common.view.behavior;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import resid.DimenRes;
import app.resid.ViewIds;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

import logging.Logger2;

/**
 * <p>Description  : 标题栏滚动行为.  </p>
 */
public class ToolbarBehavior extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener {

    private final int toolbarHeight;
    private View scrollTarget;
    private View toolbarView;
    /**
     * Anchor bottom relative to its parent. It stays zero until the first bind, which is how bind
     * tells a first call from later ones.
     */
    private int offsetTop;
    private int triggerOffset;
    private int anchorScreenBottom;
    private final int[] location = new int[2];
    /**
     * Sum of every dy seen in onScrolled, so a positive value means the list sits below its start;
     * nothing resets it.
     */
    private int totalDy;

    public ToolbarBehavior(Context context, View toolbarView, View viewPager) {
        TraceWeaver.i(123685);
        this.toolbarHeight = context.getResources().getDimensionPixelOffset(DimenRes.toolbarHeight);
        if(viewPager != null && toolbarView != null){
            bind(toolbarView, viewPager);
        }
        TraceWeaver.o(123685);
    }

    public void bind(@NonNull final View anchorTarget, @NonNull final View scrollTarget){
        TraceWeaver.i(123692);
        // Only the first bind, or one made while offsetTop is still not positive, stores the
        // targets and offsets. Example: anchor height 200 and top 40 give offsetTop 240; with
        // toolbarHeight 96, triggerOffset is 240 - 48 = 192.
        if(offsetTop <= 0) {
            offsetTop = anchorTarget.getMeasuredHeight() + anchorTarget.getTop();
            triggerOffset = offsetTop - toolbarHeight / 2; // 标题栏滑过一半的位置
            this.scrollTarget = scrollTarget;
            toolbarView = anchorTarget.findViewById(ViewIds.toolbar);
        }
        // Recomputed on every call so the latest anchor position is used. Example: anchor at
        // screen y 100 with height 200 gives 300.
        int[] ln = new int[2];
        anchorTarget.getLocationOnScreen(ln);
        this.anchorScreenBottom = ln[1] + anchorTarget.getMeasuredHeight();

        if(scrollTarget instanceof RecyclerListSwitchView2){
            ((RecyclerListSwitchView2)scrollTarget).addOnScrollListener(this);
        }else if(scrollTarget instanceof RecyclerView){
            ((RecyclerView)scrollTarget).addOnScrollListener(this);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                scrollTarget.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    {
                        TraceWeaver.i(123662);
                        TraceWeaver.o(123662);
                    }

                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        TraceWeaver.i(123663);
                        if (scrollY > 0) {
                            toolbarView.setAlpha(1);
                        } else {
                            toolbarView.setAlpha(0);
                        }
                        TraceWeaver.o(123663);
                    }
                });
            }
        }
        TraceWeaver.o(123692);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        TraceWeaver.i(123701);
        TraceWeaver.o(123701);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        TraceWeaver.i(123708);
        if(firstVisibleItem < 0) {
            TraceWeaver.o(123708);
            return;
        }
        if (toolbarView != null) {
            if(firstVisibleItem > 0){
                toolbarView.setAlpha(1);
            } else {
                if(view.getChildCount() > 0){
                    view.getChildAt(0).getLocationOnScreen(location);
                    // With item 0 first, the toolbar shows once that item's top has moved above
                    // the anchor's bottom edge. With anchorScreenBottom 300, a child top of 280
                    // shows it and 320 hides it.
                    if(anchorScreenBottom > location[1]) {
                        toolbarView.setAlpha(1);
                    } else {
                        toolbarView.setAlpha(0);
                    }
                } else {
                    toolbarView.setAlpha(0);
                }
            }
        }
        TraceWeaver.o(123708);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        TraceWeaver.i(123712);
        super.onScrolled(recyclerView, dx, dy);
        totalDy += dy;
        Logger2.debug("jdoe", "dy=" + totalDy);
        // Example: dy 50 then -30 leaves 20 and shows the toolbar; a further -20 makes 0 and hides
        // it. There is no null check here, so bind must have found the toolbar first.
        if(totalDy > 0) {
            toolbarView.setAlpha(1);
        } else {
            toolbarView.setAlpha(0);
        }
        TraceWeaver.o(123712);
    }

}
