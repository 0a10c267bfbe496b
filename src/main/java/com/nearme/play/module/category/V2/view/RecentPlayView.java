/*
 * A fixed-height horizontal strip of recently played games, plus a text view whose click records a
 * statistic and calls GameNavigator.jumpToRankPage. initViews inflates the layout, attaches a
 * horizontal RecyclerView with a RecentPlayAdapter and wires the click handler. Callers fill the
 * list through getAdapter and getRecyclerView, and pass item clicks down through setClickCallback.
 * dispatchTouchEvent and onTouchEvent share the down position and the isDragging flag. A
 * horizontal drag is kept from the parent list, while a vertical swipe still reaches it.
 */
package com.nearme.play.module.category.V2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.app_common.R;
import com.oplus.play.standalone.stat.constant.StatConstant;
import app.stat2.StatContext;
import com.nearme.play.module.category.V2.adapter.RecentPlayAdapter;
import com.dalreren.perftest.trace.TraceWeaver;

import util.DensityUtil;

import rj.ItemClickCallback;

import wg.GameNavigator;

public class RecentPlayView extends FrameLayout {

    private RecyclerView recyclerView;
    private RecentPlayAdapter adapter;
    private ItemClickCallback clickCallback;
    private int touchSlop;
    /**
     * Start of the current gesture, compared against each ACTION_MOVE.
     */
    float downX;
    float downY;
    /**
     * True only from the move that passes the horizontal test until ACTION_UP or ACTION_CANCEL.
     */
    private boolean isDragging = false;
    private boolean hasAdded = false;


    public RecentPlayView(Context context) {
        super(context);
        TraceWeaver.i(126826);
        initViews();
        TraceWeaver.o(126826);
    }

    public RecentPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(126827);
        initViews();
        TraceWeaver.o(126827);
    }

    public RecentPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(126828);
        initViews();
        TraceWeaver.o(126828);
    }

    private void initViews() {
        TraceWeaver.i(126829);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.recent_game_list_main_for_homepage, null, false);
        super.addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 同时设置宽度为match parent
        super.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getResources(), 96.0F)));

        recyclerView = contentView.findViewById(R.id.recent_game_list_main_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new RecentPlayAdapter(getContext());

        recyclerView.setAdapter(adapter);
        // The lambda only forwards to onRecentPlayClick, which sends the statistic and navigates.
        super.findViewById(R.id.recent_game_list_rank_text_view).setOnClickListener(v -> onRecentPlayClick(v));

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        TraceWeaver.o(126829);
    }

    private void onRecentPlayClick(View v) {
        // Records the click with type "1" first, then calls the navigator with the fixed arguments
        // shown.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_RECENT_PLAY, StatContext.getDefaultType(true)).add("type", "1").send();
        GameNavigator.jumpToRankPage(getContext(), 2, "");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TraceWeaver.i(126830);
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Keeps the parent from intercepting until the direction of the gesture is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only when the sideways distance exceeds the touch slop and is also
                // larger than the vertical distance.
                if (!isDragging && Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    isDragging = true;
                }
                // Before a drag starts this allows interception again, so the parent can take a
                // vertical scroll.
                getParent().requestDisallowInterceptTouchEvent(isDragging);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        TraceWeaver.o(126830);
        return dispatchTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TraceWeaver.i(126831);
        super.onTouchEvent(event);
        // Returning true only while dragging keeps the rest of that gesture in this view.
        boolean ret = isDragging;
        TraceWeaver.o(126831);
        return ret;
    }

    public void setClickCallback(ItemClickCallback clickCallback) {
        TraceWeaver.i(126832);
        this.clickCallback = clickCallback;
        // Holders the adapter created earlier were built with the previous callback; only holders
        // created after this call receive the new one.
        adapter.setClickCallback(clickCallback);
        TraceWeaver.o(126832);
    }

    public RecyclerView getRecyclerView() {
        TraceWeaver.i(126833);
        RecyclerView recyclerView1 = recyclerView;
        TraceWeaver.o(126833);
        return recyclerView1;
    }

    public RecentPlayAdapter getAdapter() {
        TraceWeaver.i(126834);
        RecentPlayAdapter recentPlayAdapter = adapter;
        TraceWeaver.o(126834);
        return recentPlayAdapter;
    }

    public void setHasAdded(boolean hasAdded) {
        TraceWeaver.i(126836);
        this.hasAdded = hasAdded;
        TraceWeaver.o(126836);
    }

}
