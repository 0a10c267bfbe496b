/*
 * Snaps a horizontally scrolling COUIRecyclerView so that, once scrolling settles, an item lines
 * up with the start edge or the center of the padded area, mirrored for right-to-left layouts. A
 * scroll listener records movement and, when the list goes idle, calls snapToTarget, which picks a
 * view through findSnapView and smooth-scrolls by that view's pixel offset from the target line.
 * calculateDistanceToFinalSnap turns a fling velocity into an item jump and returns the pixel
 * distance to the target item. That jump uses the optional SnapCallback or a spacing measured from
 * the attached children. attachToRecyclerView must run before enableSnapping, snapIfNeeded or
 * detachFromRecyclerView, since those use the stored view.
 */
package snap;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.RecyclerView.OnScrollListener;
import androidx.recyclerview.widget.RecyclerView.SmoothScroller.ScrollVectorProvider;

import com.dalreren.perftest.trace.TraceWeaver;

public class CenterSnapHelper {
    private COUIRecyclerView recyclerView;
    private OrientationHelper horizontalHelper;
    private LayoutManager layoutManager;
    /**
     * Optional. When it is null, item spacing is measured from the attached children and the fling
     * target is the snap position plus the computed jump.
     */
    private SnapCallback callback;
    private Context context;
    // 0: snapping off, 1: align to the start edge, 2: align to the center
    private int snapMode = 0;
    private boolean snapPending = true;
    /**
     * Used only together with a non-zero smoothScrollDuration. If either is unset, smoothScrollBy
     * falls back to RecyclerView's default animation.
     */
    private Interpolator smoothScrollInterpolator = null;
    private int smoothScrollDuration = 0;
    private OnScrollListener scrollListener;

    public CenterSnapHelper() {
        TraceWeaver.i(14576);
        // The listener is created once here and is only registered by enableSnapping and removed
        // by detachFromRecyclerView. The same instance therefore has to be kept for removal to
        // work.
        this.scrollListener = new OnScrollListener() {
            // Set by any real movement and cleared when a snap is triggered, so an idle event with
            // no movement since the last snap does nothing.
            boolean scrolled;

            {
                TraceWeaver.i(14543);
                scrolled = false;
                TraceWeaver.o(14543);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                TraceWeaver.i(14551);
                super.onScrollStateChanged(recyclerView, newState);
                // Snapping runs only on the transition to idle after movement. The snap's own
                // smooth scroll sets the flag again, so a second idle check runs, finds the view
                // within one pixel of its target and stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && this.scrolled) {
                    this.scrolled = false;
                    CenterSnapHelper.this.snapToTarget();
                }

                TraceWeaver.o(14551);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                TraceWeaver.i(14557);
                // Zero-delta callbacks, such as those RecyclerView dispatches after a layout pass,
                // are ignored so they don't trigger a snap.
                if (dx != 0 || dy != 0) {
                    this.scrolled = true;
                }

                TraceWeaver.o(14557);
            }
        };
        TraceWeaver.o(14576);
    }

    /**
     * Estimates the pixel width of one item from the span covered by the attached children,
     * ignoring the first and last adapter positions. Returns 1 when no children are attached, no
     * eligible child exists or the span is zero. That keeps the later division by this value from
     * dividing by zero.
     */
    private float computeDistancePerChild(LayoutManager layoutManager, OrientationHelper helper) {
        TraceWeaver.i(14634);
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            TraceWeaver.o(14634);
            return 1.0F;
        } else {
            for(int i = 0; i < childCount; ++i) {
                View child = layoutManager.getChildAt(i);
                int pos = layoutManager.getPosition(child);
                // Position -1 is RecyclerView.NO_POSITION. Position 0 and the last position are
                // skipped, so with only those items attached the method falls through to 1.
                if (pos != -1 && pos != layoutManager.getItemCount() - 1 && pos != 0) {
                    if (pos < minPos) {
                        minPos = pos;
                        minPosView = child;
                    }

                    if (pos > maxPos) {
                        maxPos = pos;
                        maxPosView = child;
                    }
                }
            }

            if (minPosView != null && maxPosView != null) {
                // Taking min and max over both views keeps the span correct when the higher
                // position lies to the left, as in right-to-left layouts.
                int start = Math.min(helper.getDecoratedStart(minPosView), helper.getDecoratedStart(maxPosView));
                int end = Math.max(helper.getDecoratedEnd(minPosView), helper.getDecoratedEnd(maxPosView));
                int distance = end - start;
                if (distance == 0) {
                    TraceWeaver.o(14634);
                    return 1.0F;
                } else {
                    TraceWeaver.o(14634);
                    // Example: positions 1 to 4 attached, position 1 starting at 100 and position
                    // 4 ending at 500, gives 400 / (4 - 1 + 1) = 100 pixels per child.
                    return (float)distance * 1.0F / (float)(maxPos - minPos + 1);
                }
            } else {
                TraceWeaver.o(14634);
                return 1.0F;
            }
        }
    }

    @Nullable
    private View findCenterView(LayoutManager layoutManager, OrientationHelper helper) {
        TraceWeaver.i(14664);
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            TraceWeaver.o(14664);
            return null;
        } else {
            View closestChild = null;
            int helperCenter = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
            int absClosest = Integer.MAX_VALUE;

            for(int i = 0; i < childCount; ++i) {
                View child = layoutManager.getChildAt(i);
                int childCenter = layoutManager.getDecoratedLeft(child) + layoutManager.getDecoratedMeasuredWidth(child) / 2;
                int absDistance = Math.abs(childCenter - helperCenter);
                if (absDistance < absClosest) {
                    absClosest = absDistance;
                    closestChild = child;
                }
            }

            TraceWeaver.o(14664);
            return closestChild;
        }
    }

    @Nullable
    private View findEdgeView(LayoutManager layoutManager, OrientationHelper helper) {
        TraceWeaver.i(14653);
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            TraceWeaver.o(14653);
            return null;
        } else {
            if (layoutManager instanceof LinearLayoutManager) {
                // For a LinearLayoutManager, this returns null when the first or the last
                // completely visible position is the final item. Edge snapping is then skipped
                // once the end of the list is fully in view.
                boolean isLast = ((LinearLayoutManager)layoutManager).findFirstCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
                boolean isEnd = ((LinearLayoutManager)layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
                if (isLast || isEnd) {
                    TraceWeaver.o(14653);
                    return null;
                }
            }

            View closestChild = null;
            int helperCenter;
            if (isRtl(this.context)) {
                helperCenter = helper.getEndAfterPadding();
            } else {
                helperCenter = helper.getStartAfterPadding();
            }

            int absClosest = Integer.MAX_VALUE;

            for(int i = 0; i < childCount; ++i) {
                View child = layoutManager.getChildAt(i);
                int childEdge;
                if (isRtl(this.context)) {
                    childEdge = helper.getDecoratedEnd(child);
                } else {
                    childEdge = helper.getDecoratedStart(child);
                }

                int absDistance = Math.abs(childEdge - helperCenter);
                if (absDistance < absClosest) {
                    absClosest = absDistance;
                    closestChild = child;
                }
            }

            TraceWeaver.o(14653);
            return closestChild;
        }
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(@NonNull LayoutManager layoutManager) {
        TraceWeaver.i(14645);
        if (this.horizontalHelper == null || this.horizontalHelper.getLayoutManager() != layoutManager) {
            this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        OrientationHelper helper = this.horizontalHelper;
        TraceWeaver.o(14645);
        return helper;
    }

    /**
     * Re-reads the RecyclerView's current layout manager whenever the cached one differs, so a
     * swapped layout manager is picked up. The result can be null if none is set.
     */
    private LayoutManager getLayoutManager() {
        TraceWeaver.i(14650);
        if (this.layoutManager == null || this.layoutManager != this.recyclerView.getLayoutManager()) {
            this.layoutManager = this.recyclerView.getLayoutManager();
        }

        LayoutManager manager = this.layoutManager;
        TraceWeaver.o(14650);
        return manager;
    }

    private boolean isRtl(Context context) {
        TraceWeaver.i(14683);
        if (context == null) {
            TraceWeaver.o(14683);
            return false;
        } else {
            // A null context is treated as LTR.
            boolean rtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            TraceWeaver.o(14683);
            return rtl;
        }
    }

    /**
     * Delegates to RecyclerView.smoothScrollBy, passing the custom interpolator and duration only
     * when both are configured.
     */
    private void smoothScrollBy(int dx, int dy) {
        TraceWeaver.i(14628);
        if (this.smoothScrollInterpolator != null && this.smoothScrollDuration != 0) {
            this.recyclerView.smoothScrollBy(dx, dy, this.smoothScrollInterpolator, this.smoothScrollDuration);
        } else {
            this.recyclerView.smoothScrollBy(dx, dy);
        }

        TraceWeaver.o(14628);
    }

    /**
     * Computes the pixel offset between the chosen snap view and its target line and
     * smooth-scrolls by it. It does nothing when there is no layout manager, no snap view or
     * snapping is off.
     */
    private void snapToTarget() {
        TraceWeaver.i(14614);
        if (!this.snapPending && this.snapMode == 2) {
            TraceWeaver.o(14614);
        } else {
            LayoutManager layoutManager = this.getLayoutManager();
            if (layoutManager == null) {
                TraceWeaver.o(14614);
            } else {
                View snapView = this.findSnapView(layoutManager);
                if (snapView == null) {
                    TraceWeaver.o(14614);
                } else {
                    int distanceX;
                    if (this.snapMode == 2) {
                        // The default target is the middle of the padded area. The first and last
                        // items override it so they sit flush against an edge instead of being
                        // pulled to the center.
                        int centerPoint = this.getHorizontalHelper(layoutManager).getStartAfterPadding() + this.getHorizontalHelper(layoutManager).getTotalSpace() / 2;
                        int lastItemIndex = layoutManager.getItemCount() - 1;
                        // Position 0 is aligned to the leading edge. Example: padding start 0 and
                        // item width 200 give a centerPoint of 100, so the item's center lands at
                        // 100 and its start at 0.
                        if (layoutManager.getPosition(snapView) == 0) {
                            if (isRtl(this.context)) {
                                centerPoint = this.getHorizontalHelper(layoutManager).getEndAfterPadding() - this.getHorizontalHelper(layoutManager).getDecoratedMeasurement(snapView) / 2;
                            } else {
                                centerPoint = this.getHorizontalHelper(layoutManager).getStartAfterPadding() + this.getHorizontalHelper(layoutManager).getDecoratedMeasurement(snapView) / 2;
                            }
                        }

                        // Checked after the first-item case, so when the adapter holds a single
                        // item the trailing-edge alignment wins.
                        if (layoutManager.getPosition(snapView) == lastItemIndex) {
                            if (isRtl(this.context)) {
                                centerPoint = this.getHorizontalHelper(layoutManager).getStartAfterPadding() + this.getHorizontalHelper(layoutManager).getDecoratedMeasurement(snapView) / 2;
                            } else {
                                centerPoint = this.getHorizontalHelper(layoutManager).getEndAfterPadding() - this.getHorizontalHelper(layoutManager).getDecoratedMeasurement(snapView) / 2;
                            }
                        }

                        // Positive values scroll content toward the start. Example: a view
                        // starting at 450 and 100 wide has its center at 500, so against a
                        // centerPoint of 500 the distance is 0.
                        distanceX = this.getHorizontalHelper(layoutManager).getDecoratedStart(snapView) + this.getHorizontalHelper(layoutManager).getDecoratedMeasurement(snapView) / 2 - centerPoint;
                        // Offsets of one pixel or less are ignored. This ends the snap loop
                        // started from the scroll listener and avoids tiny scrolls from rounding.
                        if (Math.abs(distanceX) > 1.0F) {
                            this.smoothScrollBy(distanceX, 0);
                        }
                    } else if (this.snapMode == 1) {
                        // Edge mode measures the gap between the view's leading edge and the
                        // leading padded edge: the end edges in right-to-left layouts, the start
                        // edges otherwise.
                        if (isRtl(this.context)) {
                            distanceX = this.getHorizontalHelper(layoutManager).getDecoratedEnd(snapView);
                            distanceX -= this.getHorizontalHelper(layoutManager).getEndAfterPadding();
                        } else {
                            distanceX = this.getHorizontalHelper(layoutManager).getDecoratedStart(snapView);
                            distanceX -= this.getHorizontalHelper(layoutManager).getStartAfterPadding();
                        }

                        if (Math.abs(distanceX) > 1.0F) {
                            this.smoothScrollBy(distanceX, 0);
                        }
                    }

                    TraceWeaver.o(14614);
                }
            }
        }
    }

    /**
     * Only stores the view and its context, whose configuration decides right-to-left handling.
     * Snapping starts only after enableSnapping registers the listener.
     */
    public void attachToRecyclerView(COUIRecyclerView recyclerView) {
        TraceWeaver.i(14580);
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
        TraceWeaver.o(14580);
    }

    /**
     * Turning the mode off makes snapIfNeeded and findSnapView inert, and removing the listener
     * stops idle-triggered snaps.
     */
    public void detachFromRecyclerView() {
        TraceWeaver.i(14588);
        this.snapMode = 0;
        this.recyclerView.removeOnScrollListener(this.scrollListener);
        TraceWeaver.o(14588);
    }

    @Nullable
    public View findSnapView(LayoutManager layoutManager) {
        TraceWeaver.i(14639);
        if (layoutManager.canScrollHorizontally()) {
            if (this.snapMode == 2) {
                View view = this.findCenterView(layoutManager, this.getHorizontalHelper(layoutManager));
                TraceWeaver.o(14639);
                return view;
            }

            if (this.snapMode == 1) {
                View view = this.findEdgeView(layoutManager, this.getHorizontalHelper(layoutManager));
                TraceWeaver.o(14639);
                return view;
            }
        }

        TraceWeaver.o(14639);
        return null;
    }

    /**
     * Converts a horizontal fling velocity into a target position and returns the pixel distance
     * from the current snap geometry to it. Returns -1 when there are no items, no snap view, no
     * scroll vector, snapping is off, or the target is unchanged or out of range.
     */
    public int calculateDistanceToFinalSnap(int velocityX) {
        TraceWeaver.i(14667);

        LayoutManager layoutManager = this.getLayoutManager();
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            TraceWeaver.o(14667);
            return -1;
        } else {
            View snapView = this.findSnapView(layoutManager);
            if (snapView == null) {
                TraceWeaver.o(14667);
                return -1;
            } else {
                int snapPos = layoutManager.getPosition(snapView);
                // Requires a layout manager that implements ScrollVectorProvider, as
                // LinearLayoutManager does. The cast fails otherwise.
                ScrollVectorProvider vectorProvider = (ScrollVectorProvider)layoutManager;
                PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
                if (vectorForEnd == null) {
                    TraceWeaver.o(14667);
                    return -1;
                } else {
                    float perChild = 1.0F;
                    int vDeltaJump = 0;
                    if (layoutManager.canScrollHorizontally()) {
                        if (this.callback != null) {
                            perChild = this.callback.getItemSpacing();
                        } else {
                            perChild = this.computeDistancePerChild(layoutManager, this.getHorizontalHelper(layoutManager));
                        }

                        // The velocity is divided by the per-item width and rounded. Example:
                        // velocity 2500 with 100 pixels per item gives a jump of 25 items.
                        vDeltaJump = Math.round((float)velocityX / perChild);
                        // When the scroll vector toward the last item points to negative x, the
                        // jump is negated so the sign of the velocity still maps onto increasing
                        // or decreasing positions.
                        if (vectorForEnd.x < 0.0F) {
                            vDeltaJump = -vDeltaJump;
                        }
                    }

                    int targetPos;
                    if (this.callback != null) {
                        targetPos = this.callback.getTargetPosition(snapPos, vDeltaJump);
                    } else {
                        targetPos = vDeltaJump + snapPos;
                    }

                    // The target must differ from the snap position and lie within 0 to itemCount
                    // - 1. Example: snap position 3 plus a jump of 25 is 28, which is accepted
                    // only when at least 29 items exist.
                    if (targetPos != snapPos && targetPos >= 0 && targetPos < itemCount) {
                        int distance;
                        if (this.snapMode == 2) {
                            View headView = null;
                            // When the snap view is the first or last item, the offset is measured
                            // from the attached child at the other end of the layout. That child's
                            // center serves as the reference instead of the edge-pinned item.
                            if (layoutManager.getPosition(snapView) == 0 && layoutManager.getChildCount() != 0) {
                                headView = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
                            }

                            if (layoutManager.getPosition(snapView) == itemCount - 1 && layoutManager.getChildCount() != 0) {
                                headView = layoutManager.getChildAt(0);
                            }

                            int centerPoint = this.getHorizontalHelper(layoutManager).getStartAfterPadding() + this.getHorizontalHelper(layoutManager).getTotalSpace() / 2;
                            int offset;
                            if (headView != null) {
                                if (isRtl(this.context)) {
                                    offset = -(int)((float)(targetPos - layoutManager.getPosition(headView)) * perChild);
                                } else {
                                    offset = (int)((float)(targetPos - layoutManager.getPosition(headView)) * perChild);
                                }
                                distance = this.getHorizontalHelper(layoutManager).getDecoratedStart(headView) + this.getHorizontalHelper(layoutManager).getDecoratedMeasurement(headView) / 2 + offset;
                            } else {
                                if (isRtl(this.context)) {
                                    offset = -(int)((float)(targetPos - layoutManager.getPosition(snapView)) * perChild);
                                } else {
                                    offset = (int)((float)(targetPos - layoutManager.getPosition(snapView)) * perChild);
                                }
                                distance = this.getHorizontalHelper(layoutManager).getDecoratedStart(snapView) + this.getHorizontalHelper(layoutManager).getDecoratedMeasurement(snapView) / 2 + offset;
                            }
                            // Example: a reference center at 500, an offset of (28 - 3) * 100 =
                            // 2500 and a centerPoint of 500 give a distance of 2500.
                            distance -= centerPoint;

                            TraceWeaver.o(14667);
                            return distance;
                        } else if (this.snapMode == 1) {
                            int currentEdge;
                            if (isRtl(this.context)) {
                                currentEdge = this.getHorizontalHelper(layoutManager).getEndAfterPadding();
                            } else {
                                currentEdge = this.getHorizontalHelper(layoutManager).getStartAfterPadding();
                            }

                            if (isRtl(this.context)) {
                                distance = this.getHorizontalHelper(layoutManager).getDecoratedEnd(snapView);
                                // In right-to-left layouts, a higher target position lies further
                                // left, so the offset is negated before the leading edge is
                                // subtracted.
                                distance += (int)((float)(targetPos - snapPos) * perChild * -1.0F);
                                distance -= currentEdge;
                            } else {
                                distance = this.getHorizontalHelper(layoutManager).getDecoratedStart(snapView);
                                distance += (int)((float)(targetPos - snapPos) * perChild);
                                distance -= currentEdge;
                            }

                            TraceWeaver.o(14667);
                            return distance;
                        } else {
                            TraceWeaver.o(14667);
                            return -1;
                        }
                    } else {
                        TraceWeaver.o(14667);
                        return -1;
                    }
                }
            }
        }
    }

    /**
     * The value is stored as the snap mode without validation: 1 means start edge, 2 means center,
     * and any other non-zero value enables the listener but never snaps. attachToRecyclerView must
     * have been called first.
     */
    public void enableSnapping(int snapModePreJustify) {
        TraceWeaver.i(14585);
        this.snapMode = snapModePreJustify;
        this.recyclerView.addOnScrollListener(this.scrollListener);
        TraceWeaver.o(14585);
    }

    /**
     * Allows an explicit snap without waiting for a scroll to go idle. It is skipped only when
     * snapping is off.
     */
    public void snapIfNeeded() {
        TraceWeaver.i(14602);
        if (this.snapMode != 0) {
            this.snapToTarget();
        }
        TraceWeaver.o(14602);
    }

    public int getSnapMode() {
        TraceWeaver.i(14595);
        int mode = this.snapMode;
        TraceWeaver.o(14595);
        return mode;
    }

    /**
     * Lets the caller supply a fixed item spacing in pixels and map a snapped position plus a
     * computed item jump to the final position. Both replace the measured defaults in
     * calculateDistanceToFinalSnap.
     */
    public interface SnapCallback {
        int getItemSpacing();

        int getTargetPosition(int snappedPosition, int targetOffset);
    }
}
