/*
 * A QgShadowCardView that holds a horizontal QgRecyclerView inflated from a layout and exposes
 * setters for spacing, padding and grid mode. Spacing is applied by replacing a single
 * SpaceItemDecoration on each change. dispatchTouchEvent judges each move by total travel since
 * ACTION_DOWN: a mostly horizontal gesture keeps the parent from intercepting, and any other
 * gesture releases it. The verdict goes into isHorizontalScroll, which onTouchEvent returns after
 * running the base handling. Every constructor calls initView, so recyclerView is set before any
 * public method can run.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;
import com.oplus.play.standalone.uiwidget.recyclerview.QgLinearLayoutManager;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

public class HorizontalScrollView extends QgShadowCardView {
    private QgRecyclerView recyclerView;

    /**
     * Spacing in dp, kept only as a record. No decoration is added until setItemSpace is called,
     * so this default does not reach the list by itself.
     */
    private int itemSpace = 10;

    private SpaceItemDecoration spaceItemDecoration;

    /**
     * Recomputed on every MOVE and reset on UP and CANCEL, so each new gesture starts as not
     * horizontal.
     */
    private boolean isHorizontalScroll = false;

    /**
     * Stored as floats from int casts, so the down position loses its fraction while MOVE
     * positions keep theirs.
     */
    float downX;
    float downY;

    public HorizontalScrollView(@NonNull Context context) {
        super(context);
        TraceWeaver.i(112391);
        initView();
        TraceWeaver.o(112391);
    }

    public HorizontalScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(112395);
        initView();
        TraceWeaver.o(112395);
    }

    public HorizontalScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(112399);
        initView();
        TraceWeaver.o(112399);
    }

    /**
     * 设置item间距
     *
     * @param itemSpace
     */
    public void setItemSpace(int itemSpace) {
        TraceWeaver.i(112404);
        // The decoration created below copies the value, so changing this field later has no
        // effect on the list.
        this.itemSpace = itemSpace;
        // Replaces any earlier spacing decoration so repeated calls do not stack gaps.
        if (spaceItemDecoration != null) {
            recyclerView.removeItemDecoration(spaceItemDecoration);
        }
        spaceItemDecoration = new SpaceItemDecoration(itemSpace);
        recyclerView.addItemDecoration(spaceItemDecoration);
        TraceWeaver.o(112404);
    }

    /**
     * Sets only the right edge for each item, so gaps fall between items and after the last one.
     * For example, space 12 at 2.5 px per dp gives 30 px.
     */
    class SpaceItemDecoration extends QgRecyclerView.ItemDecoration {

        private final int space;

        public SpaceItemDecoration(int space) {
            TraceWeaver.i(112361);
            this.space = space;
            TraceWeaver.o(112361);
        }

        @Override
        public void getOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull QgRecyclerView parent, @NonNull RecyclerView.State state) {
            TraceWeaver.i(112367);
            // The dp value is converted on each call using the item view's current resources.
            outRect.right = ScreenUtils.resourcesDpToPx(view.getResources(), space);
            TraceWeaver.o(112367);
        }
    }

    /**
     * Returns the live inner list, not a copy.
     */
    public QgRecyclerView getRecyclerView() {
        TraceWeaver.i(112428);
        TraceWeaver.o(112428);
        return recyclerView;
    }

    private void initView() {
        TraceWeaver.i(112407);
        // Inflated against this view so the layout root keeps its declared layout params, and
        // attached by the addView that follows.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.card_horizontal_scroll_layout, this, false);
        super.addView(view);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new QgLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        TraceWeaver.o(112407);
    }

    /**
     * Swaps in a horizontal GridLayoutManager. Spans stack vertically, so spanCount 2 lays the
     * items out in two rows.
     */
    public void setGridLayoutMode(int spanCount) {
        TraceWeaver.i(112412);
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        TraceWeaver.o(112412);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TraceWeaver.i(112432);
        // getAction is not masked, so multi-touch pointer events match no case and leave the state
        // unchanged.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // The parent is blocked from the first touch, before the gesture's direction is
                // known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                // Take a DOWN at (40,60). A MOVE to (80,70) gives 40 > 10, so the parent stays
                // blocked. A MOVE to (45,100) gives 5 < 40, so the parent is released. Equal
                // travel counts as vertical.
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
        // Children receive every event after the parent permission has been updated.
        boolean state = super.dispatchTouchEvent(ev);
        TraceWeaver.o(112432);
        return state;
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
        TraceWeaver.i(112423);
        // Padding is taken in pixels, while itemSpace is in dp. clipToPadding false lets items
        // draw inside the padding as they scroll.
        recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        recyclerView.setClipToPadding(clipToPadding);
        TraceWeaver.o(112423);
    }

    /**
     * Reached only when no child consumed the event. Because the flag is false on ACTION_DOWN,
     * this view does not claim a gesture that no child took.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TraceWeaver.i(112442);
        super.onTouchEvent(event);
        boolean bo = isHorizontalScroll;
        TraceWeaver.o(112442);
        return bo;
    }
}
