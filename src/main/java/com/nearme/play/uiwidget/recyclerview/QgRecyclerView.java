package com.nearme.play.uiwidget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * RecyclerView built on COUIRecyclerView whose nested ItemDecoration and OnScrollListener hand
 * callbacks on with the parent already typed as QgRecyclerView.
 */
public class QgRecyclerView extends COUIRecyclerView {

    public static final int START_ALIGN = 0x01;

    public QgRecyclerView(Context context) {
        super(context);
        TraceWeaver.i(106607);
        TraceWeaver.o(106607);
    }

    public QgRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(106610);
        TraceWeaver.o(106610);
    }

    public QgRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(106613);
        TraceWeaver.o(106613);
    }

    /**
     * Subclasses implement the QgRecyclerView overload; the platform overload above only casts and
     * forwards.
     */
    public static abstract class ItemDecoration extends RecyclerView.ItemDecoration {

        public ItemDecoration() {
            TraceWeaver.i(106561);
            TraceWeaver.o(106561);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            TraceWeaver.i(106564);
            // The cast throws ClassCastException if this decoration is attached to a RecyclerView
            // that is not a QgRecyclerView, so only add it to QgRecyclerView instances.
            getItemOffsets(outRect, view, (QgRecyclerView) parent, state);
            TraceWeaver.o(106564);
        }

        /**
         * Retrieve any offsets for the given item. Each field of <code>outRect</code> specifies
         * the number of pixels that the item view should be inset by, similar to padding or margin.
         * <p>
         * <p>
         * If this ItemDecoration does not affect the positioning of item views, it should set
         * all four fields of <code>outRect</code> (left, top, right, bottom) to zero
         * before returning.
         * <p>
         * <p>
         * If you need to access Adapter for additional data, you can call
         * {@link RecyclerView#getChildAdapterPosition(View)} to get the adapter position of the
         * View.
         *
         * @param outRect Rect to receive the output.
         * @param view    The child view to decorate
         * @param parent  RecyclerView this ItemDecoration is decorating
         * @param state   The current state of RecyclerView.
         */
        public abstract void getItemOffsets(@NonNull Rect outRect, View view, @NonNull QgRecyclerView
                parent, RecyclerView.State state);
    }

    /**
     * Subclasses implement the QgRecyclerView overloads; the platform overrides are final so the
     * cast-and-forward path cannot be bypassed.
     */
    public static abstract class OnScrollListener extends RecyclerView.OnScrollListener {

        public OnScrollListener() {
            TraceWeaver.i(106583);
            TraceWeaver.o(106583);
        }

        @Override
        public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            TraceWeaver.i(106587);
            // Throws ClassCastException when registered on a plain RecyclerView; the listener must
            // only be added to a QgRecyclerView.
            onScrollStateChanged((QgRecyclerView) recyclerView, newState);
            TraceWeaver.o(106587);
        }

        @Override
        public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            TraceWeaver.i(106590);
            // Same cast rule as onScrollStateChanged: dx and dy pass through unchanged.
            onScrolled((QgRecyclerView) recyclerView, dx, dy);
            TraceWeaver.o(106590);
        }

        /**
         * Callback method to be invoked when RecyclerView's scroll state changes.
         *
         * @param recyclerView The RecyclerView whose scroll state has changed.
         * @param newState     The updated scroll state. One of {@link RecyclerView#SCROLL_STATE_IDLE},
         *                     {@link RecyclerView#SCROLL_STATE_DRAGGING} or
         *                     {@link RecyclerView#SCROLL_STATE_SETTLING}.
         */
        public abstract void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState);

        /**
         * Callback method to be invoked when the RecyclerView has been scrolled.
         *
         * @param recyclerView The RecyclerView which scrolled.
         * @param dx           The amount of horizontal scroll.
         * @param dy           The amount of vertical scroll.
         */
        public abstract void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy);
    }
}
