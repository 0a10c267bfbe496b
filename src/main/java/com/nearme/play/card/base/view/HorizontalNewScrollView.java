/*
 * Wraps a QgRecyclerView, inflated from a layout, in a FrameLayout and sets it up as a horizontal
 * list. Callers set spacing, padding and grid mode through methods that forward to the inner list.
 * Spacing is applied by replacing a single SpaceItemDecoration on each change. dispatchTouchEvent
 * compares travel since ACTION_DOWN on each move: a mostly horizontal gesture blocks parent
 * interception, and anything else releases it. The result is stored in isHorizontalScroll, which
 * onTouchEvent returns. Every constructor runs initView, so recyclerView exists before any public
 * method is called.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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

public class HorizontalNewScrollView extends FrameLayout {

    private QgRecyclerView recyclerView;

    /**
     * Spacing in dp, kept only as a record. No decoration exists until setItemSpace is called, so
     * this default alone adds no gap.
     */
    private int itemSpace = 10;

    private SpaceItemDecoration spaceItemDecoration;

    /**
     * Set on each MOVE and cleared on UP and CANCEL. onTouchEvent returns it as its consumed
     * result.
     */
    private boolean isHorizontalScroll = false;

    /**
     * Held as floats but assigned from int casts on ACTION_DOWN, while MOVE positions keep their
     * fractions. A down at x 100.7 is stored as 100.0, so a move to 101.6 counts as 1.6 of travel.
     */
    float downX;
    float downY;

    public HorizontalNewScrollView(@NonNull Context context) {
        super(context);
        TraceWeaver.i(112283);
        initView();
        TraceWeaver.o(112283);
    }

    public HorizontalNewScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(112289);
        initView();
        TraceWeaver.o(112289);
    }

    public HorizontalNewScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(112295);
        initView();
        TraceWeaver.o(112295);
    }

    /**
     * 设置item间距
     *
     * @param itemSpace
     */
    public void setItemSpace(int itemSpace) {
        TraceWeaver.i(112299);
        // The new decoration takes its own copy of the value. Later changes to this field do not
        // change the gap already applied.
        this.itemSpace = itemSpace;
        // Replaces any earlier spacing decoration so repeated calls do not stack gaps.
        if (spaceItemDecoration != null) {
            recyclerView.removeItemDecoration(spaceItemDecoration);
        }
        spaceItemDecoration = new SpaceItemDecoration(itemSpace);
        recyclerView.addItemDecoration(spaceItemDecoration);
        TraceWeaver.o(112299);
    }

    /**
     * Adds a right-hand gap after every item, including the last, and leaves the other edges
     * untouched. Space 8 at 2 px per dp gives 16 px.
     */
    class SpaceItemDecoration extends QgRecyclerView.ItemDecoration {

        private final int space;

        public SpaceItemDecoration(int space) {
            TraceWeaver.i(112247);
            this.space = space;
            TraceWeaver.o(112247);
        }

        @Override
        public void getOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull QgRecyclerView parent, @NonNull RecyclerView.State state) {
            TraceWeaver.i(112254);
            // The conversion from dp to pixels runs on every offset query, using the item view's
            // current resources.
            outRect.right = ScreenUtils.resourcesDpToPx(view.getResources(), space);
            TraceWeaver.o(112254);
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
        TraceWeaver.i(112309);
        // Padding is in pixels as passed, unlike itemSpace, which is in dp. With clipToPadding
        // false, items scroll into the padded area.
        recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        recyclerView.setClipToPadding(clipToPadding);
        TraceWeaver.o(112309);
    }

    /**
     * Returns the live inner list, so adapter and layout changes made through it apply to this
     * view.
     */
    public QgRecyclerView getRecyclerView() {
        TraceWeaver.i(112312);
        TraceWeaver.o(112312);
        return recyclerView;
    }

    private void initView() {
        TraceWeaver.i(112302);
        // Inflated against this view so the root keeps the layout params declared in its layout
        // file, but it is not attached yet; addView attaches it. This view does not set its own
        // layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.card_horizontal_new_scroll_layout, this, false);
        super.addView(view);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new QgLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        TraceWeaver.o(112302);
    }

    /**
     * Replaces the linear manager with a horizontal grid. Spans stack vertically, so spanCount 3
     * gives three rows.
     */
    public void setGridLayoutMode(int spanCount) {
        TraceWeaver.i(112305);
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        TraceWeaver.o(112305);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TraceWeaver.i(112314);
        // getAction is not masked, so pointer events of a multi-touch gesture fall through every
        // case and change nothing.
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
                float currentX = ev.getX();
                float currentY = ev.getY();
                // Equal travel counts as vertical and releases the parent.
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
        boolean state = super.dispatchTouchEvent(ev);
        TraceWeaver.o(112314);
        return state;
    }

    /**
     * Reached only when no child consumed the event. On ACTION_DOWN the flag is still false from
     * the previous UP or CANCEL, so this view does not claim a gesture that no child took.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TraceWeaver.i(112323);
        super.onTouchEvent(event);
        boolean bo = isHorizontalScroll;
        TraceWeaver.o(112323);
        return bo;
    }
}
