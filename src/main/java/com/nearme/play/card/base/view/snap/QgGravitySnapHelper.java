package com.nearme.play.card.base.view.snap;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the items of a horizontal list to its start or end edge (Gravity.START / Gravity.END;
 * any other gravity snaps to the centre) and reports the position that it settled on.
 */
public class QgGravitySnapHelper extends LinearSnapHelper {

    /** Told the adapter position of the item that a scroll settled on. */
    public interface OnSnapListener {
        void onSnap(int position);
    }

    private final int gravity;
    private final OnSnapListener listener;
    private OrientationHelper horizontalHelper;
    private int lastSnappedPosition = RecyclerView.NO_POSITION;
    private boolean rtl;
    private RecyclerView attachedView;
    private RecyclerView.OnScrollListener snapScrollListener;

    public QgGravitySnapHelper(int gravity, OnSnapListener listener) {
        this.gravity = gravity;
        this.listener = listener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        if (attachedView != null && snapScrollListener != null) {
            attachedView.removeOnScrollListener(snapScrollListener);
            snapScrollListener = null;
        }
        attachedView = recyclerView;
        if (recyclerView != null) {
            rtl = recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            snapScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && listener != null
                            && rv.getLayoutManager() != null) {
                        View snapView = findSnapView(rv.getLayoutManager());
                        int position = snapView == null ? RecyclerView.NO_POSITION
                                : rv.getChildAdapterPosition(snapView);
                        if (position != RecyclerView.NO_POSITION && position != lastSnappedPosition) {
                            lastSnappedPosition = position;
                            listener.onSnap(position);
                        }
                    }
                }
            };
            recyclerView.addOnScrollListener(snapScrollListener);
        }
        super.attachToRecyclerView(recyclerView);
    }

    private boolean snapsToStart() {
        return (gravity == Gravity.START) != rtl;
    }

    private boolean snapsToEdge() {
        return gravity == Gravity.START || gravity == Gravity.END;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                              @NonNull View targetView) {
        if (!snapsToEdge() || !layoutManager.canScrollHorizontally()) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        OrientationHelper helper = getHorizontalHelper(layoutManager);
        int[] out = new int[2];
        out[0] = snapsToStart()
                ? helper.getDecoratedStart(targetView) - helper.getStartAfterPadding()
                : helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!snapsToEdge() || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        OrientationHelper helper = getHorizontalHelper(layoutManager);
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = snapsToStart()
                    ? Math.abs(helper.getDecoratedStart(child) - helper.getStartAfterPadding())
                    : Math.abs(helper.getDecoratedEnd(child) - helper.getEndAfterPadding());
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
