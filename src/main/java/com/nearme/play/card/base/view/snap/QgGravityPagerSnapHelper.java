package com.nearme.play.card.base.view.snap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gravity snap that moves at most one item per fling, like a pager.
 */
public class QgGravityPagerSnapHelper extends QgGravitySnapHelper {

    public QgGravityPagerSnapHelper(int gravity, OnSnapListener listener) {
        super(gravity, listener);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return RecyclerView.NO_POSITION;
        }
        int position = layoutManager.getPosition(snapView);
        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        int target = velocity > 0 ? position + 1 : velocity < 0 ? position - 1 : position;
        return Math.max(0, Math.min(target, layoutManager.getItemCount() - 1));
    }
}
