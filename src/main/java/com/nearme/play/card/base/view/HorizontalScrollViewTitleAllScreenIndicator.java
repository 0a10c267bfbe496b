/*
 * Wraps a QgRecyclerView, inflated from a layout, in a FrameLayout and makes it a horizontal list
 * that can also be put into grid mode. Spacing is applied through one SpaceItemDecoration, which
 * is replaced on each change. No touch direction logic is applied: dispatchTouchEvent only
 * forwards to the base class. onTouchEvent always reports events as unconsumed, so this view
 * itself never claims a gesture. Every constructor calls initView, so recyclerView is set before
 * any public method runs.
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

public class HorizontalScrollViewTitleAllScreenIndicator extends FrameLayout {

    private QgRecyclerView recyclerView;

    /**
     * Spacing in dp, kept only as a record. initView adds no decoration, so this default produces
     * no gap until setItemSpace is called.
     */
    private int itemSpace = 10;

    private SpaceItemDecoration spaceItemDecoration;

    /**
     * Fixed at false, which is the only value onTouchEvent ever returns.
     */
    private final boolean scrollEnabled = false;

    public HorizontalScrollViewTitleAllScreenIndicator(@NonNull Context context) {
        super(context);
        TraceWeaver.i(112468);
        initView();
        TraceWeaver.o(112468);
    }

    public HorizontalScrollViewTitleAllScreenIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(112471);
        initView();
        TraceWeaver.o(112471);
    }

    public HorizontalScrollViewTitleAllScreenIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(112475);
        initView();
        TraceWeaver.o(112475);
    }

    /**
     * 设置item间距
     *
     * @param itemSpace
     */
    public void setItemSpace(int itemSpace) {
        TraceWeaver.i(112478);
        // The decoration built below takes its own copy of the value. Later changes to this field
        // do not change the list.
        this.itemSpace = itemSpace;
        // Replaces any earlier spacing decoration so repeated calls do not stack gaps.
        if (spaceItemDecoration != null) {
            recyclerView.removeItemDecoration(spaceItemDecoration);
        }
        spaceItemDecoration = new SpaceItemDecoration(itemSpace);
        recyclerView.addItemDecoration(spaceItemDecoration);
        TraceWeaver.o(112478);
    }

    /**
     * Adds a right-hand gap to every item, the last included, and leaves the other edges alone.
     * For example, space 10 at 2 px per dp gives 20 px.
     */
    class SpaceItemDecoration extends QgRecyclerView.ItemDecoration {

        private final int space;

        public SpaceItemDecoration(int space) {
            TraceWeaver.i(112463);
            this.space = space;
            TraceWeaver.o(112463);
        }

        @Override
        public void getOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull QgRecyclerView parent, @NonNull RecyclerView.State state) {
            TraceWeaver.i(112465);
            // The dp value is converted on each offset query using the item view's resources.
            outRect.right = ScreenUtils.resourcesDpToPx(view.getResources(), space);
            TraceWeaver.o(112465);
        }
    }

    /**
     * Returns the live inner list, so adapter and layout changes made through it act on this view.
     */
    public QgRecyclerView getRecyclerView() {
        TraceWeaver.i(112493);
        TraceWeaver.o(112493);
        return recyclerView;
    }

    private void initView() {
        TraceWeaver.i(112481);
        // Inflated with no parent, so any params on the layout root are discarded. The root gets
        // the MATCH_PARENT params passed to addView instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.card_horizontal_title_all_screen_indicator_scroll_layout, null, false);
        super.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Gives this view RecyclerView.LayoutParams, full width and wrapping its content height,
        // so it fits as an item in an outer RecyclerView. Params set later from outside replace
        // these.
        super.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new QgLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        TraceWeaver.o(112481);
    }


    /**
     * Replaces the linear manager with a horizontal grid. Spans stack vertically, so spanCount 2
     * gives two rows.
     */
    public void setGridLayoutMode(int spanCount) {
        TraceWeaver.i(112484);
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        TraceWeaver.o(112484);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TraceWeaver.i(112496);
        // Passes the event through unchanged; parent interception is left entirely to the default
        // handling.
        boolean b = super.dispatchTouchEvent(ev);
        TraceWeaver.o(112496);
        return b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TraceWeaver.i(112498);
        // The base class still processes the event, but its result is discarded in favour of the
        // fixed false.
        super.onTouchEvent(event);
        boolean bo = scrollEnabled;
        TraceWeaver.o(112498);
        return bo;
    }
}
