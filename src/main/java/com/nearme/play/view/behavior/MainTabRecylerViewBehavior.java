/*
 * Shows the app bar's divider while a RecyclerView target can still scroll back toward its start
 * and hides it once the list is at the top. The behavior never takes over the nested scroll
 * itself.
 */
package com.nearme.play.view.behavior;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import mw.LogUtil;

import wd.IdRes2;

/**
 * 主要用来监听recyclerview是否处于first position,处理divider
 */
public class MainTabRecylerViewBehavior extends CoordinatorLayout.Behavior<AppBarLayout> {
    
    private static final String TAG = "MainTabBehavior";
    
    private View mScrollView;
    
    /**
     * Both constructors set this to false, and nothing changes it afterwards.
     */
    private final boolean mHandleScroll; // 是否处理滑动
    
    private View mDivider;
    
    public MainTabRecylerViewBehavior() {
        super();
        mHandleScroll = false;
    }
    
    public MainTabRecylerViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandleScroll = false;
        init(context);
    }
    
    private void init(Context context) {
        context.getResources();
    }
    
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
            View directTargetChild, View target, int nestedScrollAxes, int type) {
        LogUtil.d(TAG, "onStartNestedScroll======>");
        // The divider is looked up once from the app bar and reused for every later gesture.
        if (mDivider == null) {
            mDivider = child.findViewById(IdRes2.divider_line);
        }
        mScrollView = target;
        // View.setOnScrollChangeListener needs API 23, so below that level the divider is never
        // updated; on later levels each start replaces the target's previous listener.
        if (Build.VERSION.SDK_INT >= 23) {
            target.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    LogUtil.d(TAG, "onScrollChange scrollY :" + scrollY + " oldScrollY :" + oldScrollY);
                    if (target instanceof RecyclerView) {
                        RecyclerView disGridView = (RecyclerView) target;
                        // canScrollVertically(-1) is true when content lies above the viewport, so
                        // the divider appears as soon as the list leaves its first position.
                        if (disGridView.canScrollVertically(-1)) {
                            mDivider.setVisibility(View.VISIBLE);
                        } else {
                            mDivider.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        // The result is always false, so CoordinatorLayout sends this behavior no further
        // nested-scroll calls for the gesture.
        return mHandleScroll;
    }

}
