/*
 * A horizontally scrolling strip of game cards, set up to sit as a row of a parent list. initViews
 * sizes the cards so that four and a half fit across the screen. It then inflates the layout and
 * wires a horizontal RecyclerView with a GameCardItemAdapter and a right-hand spacing decoration.
 * dispatchTouchEvent and onTouchEvent share the down position and the isDragging flag to decide,
 * for each gesture, whether the parent may take the touch stream. Vertical movement goes to the
 * parent; a clearly horizontal drag stays here until the finger lifts or the gesture is cancelled.
 */
package com.nearme.play.module.category.V2.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.app_common.R;
import com.nearme.play.module.category.V2.adapter.GameCardItemAdapter;
import com.dalreren.perftest.trace.TraceWeaver;

import com.oplus.play.core.util.ScreenUtils;

public class GameCardHorizontalScollView extends FrameLayout {
    private RecyclerView recyclerView;
    private GameCardItemAdapter adapter;
    /**
     * Where the current gesture started, kept from ACTION_DOWN for comparison with each later
     * ACTION_MOVE.
     */
    float downX;
    float downY;
    private int touchSlop;
    /**
     * -1 means not yet computed; initViews fills these pixel sizes.
     */
    private int gutter = -1;
    private int paddingEnd = -1;
    private int paddingStart = -1;
    private int decorationSpacing = -1;
    private int itemWidth = -1;
    /**
     * Set once a gesture is judged a horizontal drag, and cleared on ACTION_UP or ACTION_CANCEL.
     */
    private boolean isDragging = false;

    public GameCardHorizontalScollView(@NonNull Context context) {
        super(context);
        TraceWeaver.i(126802);
        initViews();
        TraceWeaver.o(126802);
    }

    public GameCardHorizontalScollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(126803);
        initViews();
        TraceWeaver.o(126803);
    }

    public GameCardHorizontalScollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(126804);
        initViews();
        TraceWeaver.o(126804);
    }

    /**
     * Adds the same fixed gap to the right edge of every item, the gap that itemWidth already
     * allows for.
     */
    class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public ItemSpacingDecoration(int i) {
            TraceWeaver.i(126800);
            this.spacing = i;
            TraceWeaver.o(126800);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            TraceWeaver.i(126801);
            outRect.right = spacing;
            TraceWeaver.o(126801);
        }
    }

    private void initViews() {
        TraceWeaver.i(126805);

        // 计算padding &  gutter像素
        if (gutter < 0) {
            paddingEnd = paddingStart = ScreenUtils.dpToPx(getResources(), 16);
            gutter = ScreenUtils.dpToPx(getResources(), 8);
            float spacing = 8 * getResources().getDisplayMetrics().density;
            decorationSpacing = (int) spacing;
            // 一屏显示4.5个item
            float f = (ScreenUtils.getScreenWidth(getResources()) - paddingStart - paddingEnd - 3.5f * spacing) / 4.5F;
            // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating.
            itemWidth = (int) (f + 0.5f);
        }

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.vh_game_card_horizontal_scroll_view, null, false);
        super.addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 同时设置宽度为match parent
        super.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        recyclerView = contentView.findViewById(R.id.vh_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new ItemSpacingDecoration(decorationSpacing));
        // The adapter receives the computed itemWidth so every card gets the same width.
        adapter = new GameCardItemAdapter(getContext(), itemWidth);
        recyclerView.setAdapter(adapter);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        TraceWeaver.o(126805);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TraceWeaver.i(126808);
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Blocks the parent from intercepting at first, so the direction can be decided on
                // the moves that follow.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // With a touch slop of 24 px, moving 30 px sideways and 10 px down starts a drag.
                // Moving 30 px sideways and 40 px down does not, and the parent may intercept.
                if (!isDragging && Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    isDragging = true;
                }
                // Until a drag is detected this allows interception again, which lets a vertical
                // swipe scroll the parent.
                getParent().requestDisallowInterceptTouchEvent(isDragging);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_UP and ACTION_CANCEL clear the drag flag.
                isDragging = false;
                break;
        }
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        TraceWeaver.o(126808);
        return dispatchTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TraceWeaver.i(126810);
        super.onTouchEvent(event);
        // Consumes the event only during a horizontal drag; any other touch is reported as
        // unhandled.
        boolean ret = isDragging;
        TraceWeaver.o(126810);
        return ret;
    }

}
