/*
 * Wraps an AutoPollRecyclerView, inflated from a layout, in a FrameLayout and makes it a
 * horizontal list that starts polling as soon as the view is built. Spacing, padding, grid mode
 * and polling are set through methods that pass straight through to the inner list. Spacing is
 * applied through a single SpaceItemDecoration, which is swapped out on each change.
 * dispatchTouchEvent compares horizontal and vertical travel since ACTION_DOWN to decide whether
 * the parent may intercept the gesture, and stores the verdict in isHorizontalScroll. onTouchEvent
 * then returns that flag as its consumed result. Every constructor runs initView, so recyclerView
 * is set before any public method can be called.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.recyclerview.QgLinearLayoutManager;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

public class HorizontalAutoPollView extends FrameLayout {

    private AutoPollRecyclerView recyclerView;

    /**
     * Spacing in dp, kept only as a record. initView installs no decoration, so this default of 10
     * has no visible effect until setItemSpace is called.
     */
    private int itemSpace = 10;

    /**
     * The decoration currently installed on the list, kept so setItemSpace can remove it. It is
     * null until the first setItemSpace call.
     */
    private SpaceItemDecoration spaceItemDecoration;

    /**
     * Written by dispatchTouchEvent for the current gesture and read by onTouchEvent. UP and
     * CANCEL reset it to false, so every new gesture starts with false.
     */
    private boolean isHorizontalScroll = false;

    /**
     * Touch-down position in pixels, truncated to int. Every ACTION_MOVE measures its travel from
     * this point, not from the previous move.
     */
    int downX;
    int downY;

    public HorizontalAutoPollView(@NonNull Context context) {
        super(context);
        TraceWeaver.i(111828);
        initView();
        TraceWeaver.o(111828);
    }

    public HorizontalAutoPollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(111829);
        initView();
        TraceWeaver.o(111829);
    }

    public HorizontalAutoPollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(111831);
        initView();
        TraceWeaver.o(111831);
    }

    /**
     * 设置item间距
     *
     * @param itemSpace
     */
    public void setItemSpace(int itemSpace) {
        TraceWeaver.i(111832);
        // The decoration built below receives its own copy of the value. Changing this field later
        // does not alter the gap already applied.
        this.itemSpace = itemSpace;
        // Replaces any earlier spacing decoration so repeated calls do not stack gaps.
        if (spaceItemDecoration != null) {
            recyclerView.removeItemDecoration(spaceItemDecoration);
        }
        spaceItemDecoration = new SpaceItemDecoration(itemSpace);
        recyclerView.addItemDecoration(spaceItemDecoration);
        TraceWeaver.o(111832);
    }

    /**
     * Puts a gap on the right of every item, the last item included, so the row ends with a
     * trailing space of the same width. Only outRect.right is set. For example, space 10 on a
     * screen with 3 px per dp gives each item 30 px on its right.
     */
    class SpaceItemDecoration extends QgRecyclerView.ItemDecoration {

        private final int space;

        public SpaceItemDecoration(int space) {
            TraceWeaver.i(111815);
            this.space = space;
            TraceWeaver.o(111815);
        }

        @Override
        public void getOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull QgRecyclerView parent, @NonNull RecyclerView.State state) {
            TraceWeaver.i(111817);
            // The dp value is converted on each offset query using the item view's current
            // resources.
            outRect.right = ScreenUtils.resourcesDpToPx(view.getResources(), space);
            TraceWeaver.o(111817);
        }
    }

    /**
     * 设置RecyclerView的内边距
     *
     * @param paddingLeft
     * @param paddingTop
     * @param paddingRight
     * @param paddingBottom
     * @param clipToPadding
     */
    public void setRecyclerPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, boolean clipToPadding) {
        TraceWeaver.i(111846);
        // Padding is taken in pixels as passed, while itemSpace is in dp. With clipToPadding
        // false, items draw into the padding area while scrolling.
        recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        recyclerView.setClipToPadding(clipToPadding);
        TraceWeaver.o(111846);
    }

    /**
     * Returns the live inner list. Adapter or layout manager changes made through it act on this
     * view directly.
     */
    public AutoPollRecyclerView getRecyclerView() {
        TraceWeaver.i(111849);
        TraceWeaver.o(111849);
        return recyclerView;
    }

    private void initView() {
        TraceWeaver.i(111835);
        // Inflated with no parent, so any layout params on the layout root are dropped. The root
        // gets the MATCH_PARENT params passed to addView instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.card_horizontal_auto_poll_layout, null, false);
        super.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Gives this view RecyclerView.LayoutParams, full width and wrapping its content height,
        // so it can be placed as an item of an outer RecyclerView. A later setLayoutParams call
        // from outside replaces these.
        super.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The layout must hold an AutoPollRecyclerView under this id, or the field assignment
        // fails with a ClassCastException.
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new QgLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Polling starts during construction, before any adapter is set. Callers halt it with
        // stopAutoPoll.
        recyclerView.startAutoPoll();
        TraceWeaver.o(111835);
    }

    /**
     * Swaps in a horizontal GridLayoutManager. With HORIZONTAL orientation, spans are stacked
     * vertically: spanCount 2 gives two rows, filled column by column.
     */
    public void setGridLayoutMode(int spanCount) {
        TraceWeaver.i(111839);
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        TraceWeaver.o(111839);
    }

    public void startAutoPoll() {
        TraceWeaver.i(111854);
        if (recyclerView != null) {
            recyclerView.startAutoPoll();
        }
        TraceWeaver.o(111854);
    }

    public void stopAutoPoll() {
        TraceWeaver.i(111856);
        if (recyclerView != null) {
            recyclerView.stopAutoPoll();
        }
        TraceWeaver.o(111856);
    }

    /**
     * Reports false when there is no inner list. Both exit paths close their TraceWeaver pair
     * before returning.
     */
    public boolean isAutoPolling() {
        TraceWeaver.i(111860);
        if (recyclerView != null) {
            boolean result = recyclerView.isPolling();
            TraceWeaver.o(111860);
            return result;
        }
        TraceWeaver.o(111860);
        return false;
    }

    /**
     * The callback is handed straight to the inner list. This view keeps no reference to it.
     */
    public void setAutoPollCallBack(AutoPollRecyclerView.AutoPollCallBack autoPollCallBack) {
        TraceWeaver.i(111865);
        if (recyclerView != null) {
            recyclerView.setAutoPollCallBack(autoPollCallBack);
        }
        TraceWeaver.o(111865);
    }

    /**
     * Runs before any child sees the event, so the parent's intercept permission is always updated
     * first. Take a DOWN at (100,200). A MOVE to (130,210) gives 30 > 10, so the gesture is
     * horizontal and the parent stays blocked. A MOVE to (105,240) gives 5 < 40, which releases
     * the parent so it can take a vertical scroll. Equal travel counts as vertical.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TraceWeaver.i(111869);
        // getAction is not masked, so multi-touch pointer events match no case and leave the flag
        // and the parent permission unchanged.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // The parent is blocked from the first touch so it cannot take the gesture before
                // its direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) ev.getX();
                int currentY = (int) ev.getY();
                if (Math.abs(currentX - downX) > Math.abs(currentY - downY)) {
                    isHorizontalScroll = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    isHorizontalScroll = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isHorizontalScroll = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                isHorizontalScroll = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // Children receive every event whatever the direction decision was.
        boolean state = super.dispatchTouchEvent(ev);
        TraceWeaver.o(111869);
        return state;
    }

    /**
     * Reached only when no child consumed the event. On ACTION_DOWN the flag is still false from
     * the previous UP or CANCEL, so this view claims no gesture that no child took.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TraceWeaver.i(111873);
        super.onTouchEvent(event);
        boolean bo = isHorizontalScroll;
        TraceWeaver.o(111873);
        return bo;
    }
}
