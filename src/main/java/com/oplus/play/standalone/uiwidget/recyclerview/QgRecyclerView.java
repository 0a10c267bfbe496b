/*
 * Extends COUIRecyclerView with nested ItemDecoration and OnScrollListener bases. Their
 * RecyclerView callbacks cast the parent to QgRecyclerView and forward to abstract overloads typed
 * on QgRecyclerView. The constructors only delegate to the superclass between TraceWeaver markers.
 * Subclasses of the nested types implement just the typed methods. Because of the cast, they must
 * be attached to a QgRecyclerView, or RecyclerView's call to them throws ClassCastException.
 */
package com.oplus.play.standalone.uiwidget.recyclerview;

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
 * QG组件-RecyclerView
 */
public class QgRecyclerView extends COUIRecyclerView {
    public QgRecyclerView(Context context) {
        super(context);
        TraceWeaver.i(104755);
        TraceWeaver.o(104755);
    }

    public QgRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(104758);
        TraceWeaver.o(104758);
    }

    public QgRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(104760);
        TraceWeaver.o(104760);
    }

    /**
     * Implementations override getOffsets, which receives the same outRect RecyclerView passed in,
     * so values written there become the item's offsets.
     */
    public static abstract class ItemDecoration extends RecyclerView.ItemDecoration {
        public ItemDecoration() {
            TraceWeaver.i(104717);
            TraceWeaver.o(104717);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            TraceWeaver.i(104724);
            getOffsets(outRect, view, (QgRecyclerView) parent, state);
            TraceWeaver.o(104724);
        }

        public abstract void getOffsets(@NonNull Rect outRect, View view, @NonNull QgRecyclerView parent, RecyclerView.State state);
    }

    public static abstract class OnScrollListener extends RecyclerView.OnScrollListener {
        public OnScrollListener() {
            TraceWeaver.i(104737);
            TraceWeaver.o(104737);
        }

        public abstract void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState);

        /**
         * Final, so a subclass cannot skip the cast and the typed overload; every state change
         * reaches onScrollStateChanged(QgRecyclerView, int).
         */
        @Override
        public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            TraceWeaver.i(104741);
            onScrollStateChanged((QgRecyclerView) recyclerView, newState);
            TraceWeaver.o(104741);
        }

        public abstract void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy);

        /**
         * Also final for the same reason: RecyclerView's dx/dy are passed through unchanged to the
         * typed onScrolled.
         */
        @Override
        public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            TraceWeaver.i(104743);
            onScrolled((QgRecyclerView) recyclerView, dx, dy);
            TraceWeaver.o(104743);
        }
    }
}
