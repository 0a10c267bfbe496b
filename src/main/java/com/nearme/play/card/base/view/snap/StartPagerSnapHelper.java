/*
 * Snaps a horizontally scrolling RecyclerView so that, after a drag or fling, the chosen item
 * lands at an offset from the padded start that depends on the last scroll direction. A scroll
 * listener registered in attachToRecyclerView records in scrollingBackward whether the latest dx
 * was negative. calculateDistanceToStart reads that flag, and both calculateDistanceToFinalSnap
 * and findTargetSnapPosition rely on it. The snap scroller from createSnapScroller calls
 * calculateDistanceToFinalSnap again once its target is laid out, so a RecyclerView must be
 * attached before snapping starts.
 */
package com.nearme.play.card.base.view.snap;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

/**
 * Pager snap helper that snaps the items of a horizontal RecyclerView towards its start.
 */
public class StartPagerSnapHelper extends PagerSnapHelper {

	// RecyclerView being snapped
	private RecyclerView recyclerView;

	// A helper which helps with distance calculations for a given LayoutManager
	private OrientationHelper horizontalHelper;

	/**
	 * True when the most recent onScrolled delivered a negative dx. It starts false, and a zero dx
	 * also sets it back to false, so the forward alignment applies until a backward scroll is
	 * seen.
	 */
	private boolean scrollingBackward;

	/**
	 * A single final instance, so attachToRecyclerView can remove exactly the listener it added to
	 * a previously attached view.
	 */
	private final RecyclerView.OnScrollListener scrollListener;

	public StartPagerSnapHelper() {
		TraceWeaver.i(115102);
		scrollingBackward = false;
		scrollListener = new RecyclerView.OnScrollListener() {
			{
				TraceWeaver.i(115073);
				TraceWeaver.o(115073);
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				TraceWeaver.i(115078);
				// Updated on every scroll step, so the value read at snap time reflects the last
				// step before the release or fling.
				scrollingBackward = dx < 0;
				super.onScrolled(recyclerView, dx, dy);
				TraceWeaver.o(115078);
			}
		};
		TraceWeaver.o(115102);
	}

	@Override
	public void attachToRecyclerView(RecyclerView recyclerView) {
		TraceWeaver.i(115158);
		if (this.recyclerView != null) {
			this.recyclerView.removeOnScrollListener(scrollListener);
		}
		this.recyclerView = recyclerView;
		// The listener is added before the superclass attaches so the direction is tracked before
		// any snap is computed; any earlier registration is removed first.
		if (recyclerView != null) {
			recyclerView.addOnScrollListener(scrollListener);
		}
		// The superclass hooks its fling and scroll handling into the view, and that handling
		// calls back into this class's overrides. A null argument only detaches, after this
		// listener was already removed.
		super.attachToRecyclerView(recyclerView);
		TraceWeaver.o(115158);
	}

	@Nullable
	@Override
	public int[] calculateDistanceToFinalSnap(
		@NonNull final RecyclerView.LayoutManager layoutManager,
		@NonNull final View targetView) {
		TraceWeaver.i(115116);
		// x holds the horizontal correction and y always stays 0. For a layout that cannot scroll
		// horizontally the result is {0, 0}, meaning no snap movement.
		int[] out = new int[2];
		if (layoutManager.canScrollHorizontally()) {
			out[0] =
				calculateDistanceToStart(targetView, getHorizontalHelper(layoutManager));
		}

		TraceWeaver.o(115116);
		return out;
	}

	@Nullable
	@Override
	protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
		TraceWeaver.i(115153);
		if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
			TraceWeaver.o(115153);
			return null;
		}

		// Takes its context from the recyclerView field, so this needs attachToRecyclerView to
		// have set a non-null view first.
		LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
			{
				TraceWeaver.i(115044);
				TraceWeaver.o(115044);
			}

			@Override
			protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
				TraceWeaver.i(115047);
				// Recomputed after the target is laid out, using the direction flag as it stands
				// at that moment rather than when the fling began.
				int[] snapDistances =
					calculateDistanceToFinalSnap(
						recyclerView.getLayoutManager(), targetView);
				final int dx = snapDistances[0];
				final int dy = snapDistances[1];
				// A zero distance yields zero time, and then the action is left unchanged.
				final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
				if (time > 0) {
					action.update(dx, dy, time, mDecelerateInterpolator);
				}
				TraceWeaver.o(115047);
			}

			@Override
			protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
				TraceWeaver.i(115053);
				// Works out to 500 ms per inch of travel; at 480 dpi that is about 1.04 ms per
				// pixel.
				float speed = 500f / displayMetrics.densityDpi;
				TraceWeaver.o(115053);
				return speed;
			}

			@Override
			protected int calculateTimeForScrolling(int dx) {
				TraceWeaver.i(115056);
				// Caps scroll time at 500 ms. At 480 dpi a 600 px distance would need 625 ms and
				// is cut to 500, so long snaps move faster.
				int time = Math.min(500, super.calculateTimeForScrolling(dx));
				TraceWeaver.o(115056);
				return time;
			}
		};

		TraceWeaver.o(115153);
		return scroller;
	}

	@Nullable
	@Override
	public View findSnapView(RecyclerView.LayoutManager layoutManager) {
		TraceWeaver.i(115131);
		View chosenChild = null;
		if (layoutManager.canScrollHorizontally()) {
			// Alignment here uses only the child's start against the padded start, not the
			// direction-dependent offset that calculateDistanceToStart applies.
			chosenChild = findClosestChild(layoutManager, getHorizontalHelper(layoutManager));
		}
		TraceWeaver.o(115131);
		return chosenChild;
	}

	@Override
	public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
		int velocityY) {
		TraceWeaver.i(115135);
		final int itemCount = layoutManager.getItemCount();
		// An empty adapter has nothing to snap to.
		if (itemCount == 0) {
			TraceWeaver.o(115135);
			return RecyclerView.NO_POSITION;
		}

		final OrientationHelper orientationHelper = getHorizontalHelper(layoutManager);
		if (orientationHelper == null) {
			TraceWeaver.o(115135);
			return RecyclerView.NO_POSITION;
		}

		// Calculate proximity for children
		View closestBefore = null;
		// The child just before the alignment point has the largest non-positive distance, and the
		// one just after has the smallest non-negative distance. A child at exactly 0 fills both
		// slots.
		int distanceBefore = Integer.MIN_VALUE;
		View closestAfter = null;
		int distanceAfter = Integer.MAX_VALUE;

		final int childCount = layoutManager.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = layoutManager.getChildAt(i);
			if (child == null) {
				continue;
			}
			final int distance = calculateDistanceToStart(child, orientationHelper);
			if (distance <= 0 && distance > distanceBefore) {
				// Child is before a target
				closestBefore = child;
				distanceBefore = distance;
			}
			if (distance >= 0 && distance < distanceAfter) {
				// Child is after a target
				closestAfter = child;
				distanceAfter = distance;
			}
		}

		// If a child already lies on the fling's side of the alignment point it becomes the
		// target; otherwise the search falls back to the child on the other side.
		final boolean forwardDirection = isForwardFling(layoutManager, velocityX, velocityY);
		if (forwardDirection && closestAfter != null) {
			int out = layoutManager.getPosition(closestAfter);
			TraceWeaver.o(115135);
			return out;
		}
		if (!forwardDirection && closestBefore != null) {
			int out = layoutManager.getPosition(closestBefore);
			TraceWeaver.o(115135);
			return out;
		}

		View visibleView = forwardDirection ? closestBefore : closestAfter;
		if (visibleView == null) {
			TraceWeaver.o(115135);
			return RecyclerView.NO_POSITION;
		} else {
			int visiblePosition = layoutManager.getPosition(visibleView);

			final boolean reverseLayout = isReverseLayout(layoutManager);
			// For example, in a normal layout with a forward fling and the visible child at
			// position 4, false differs from true, so +1 gives 5. In a reverse layout the same
			// fling gives 3.
			int snapToPosition =
				visiblePosition + (reverseLayout == forwardDirection ? -1 : 1);
			// Stepping past either end of the adapter gives no target.
			if (snapToPosition < 0 || snapToPosition >= itemCount) {
				TraceWeaver.o(115135);
				return RecyclerView.NO_POSITION;
			} else {
				TraceWeaver.o(115135);
				return snapToPosition;
			}
		}
	}

	/**
	 * Reads velocityX for horizontally scrollable managers and velocityY otherwise; a zero
	 * velocity counts as backward.
	 */
	private boolean isForwardFling(
		RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
		TraceWeaver.i(115147);
		if (layoutManager.canScrollHorizontally()) {
			boolean out = velocityX > 0;
			TraceWeaver.o(115147);
			return out;
		} else {
			boolean out = velocityY > 0;
			TraceWeaver.o(115147);
			return out;
		}
	}

	/**
	 * Returns the horizontal helper.
	 *
	 * @param layoutManager The LayoutManager for which the OrientationHelper will be created
	 * @return the horizontal helper.
	 */
	@NonNull
	private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
		TraceWeaver.i(115110);
		// The cached helper is rebuilt whenever a different layout manager is passed, so
		// measurements never come from a replaced manager.
		if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
			horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
		}
		OrientationHelper helper = horizontalHelper;
		TraceWeaver.o(115110);
		return helper;
	}

	private View findClosestChild(
		RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
		TraceWeaver.i(115125);
		final int childCount = layoutManager.getChildCount();
		if (childCount == 0) {
			TraceWeaver.o(115125);
			return null;
		}

		View closestChild = null;
		// The target point is the container start after padding. Ties keep the earlier child
		// because the comparison is strict.
		int startest = orientationHelper.getStartAfterPadding();
		int absClosest = Integer.MAX_VALUE;

		for (int i = 0; i < childCount; i++) {
			final View child = layoutManager.getChildAt(i);
			int childStart = orientationHelper.getDecoratedStart(child);
			int absDistance = Math.abs(childStart - startest);
			/** if child is more to start than previous closest, set it as closest **/
			if (absDistance < absClosest) {
				absClosest = absDistance;
				closestChild = child;
			}
		}
		TraceWeaver.o(115125);
		return closestChild;
	}

	/**
	 * A positive result means the item must scroll toward the start. At 3x density, 152 dp is 456
	 * px. A 100 px wide child starting 200 px past a container start of 0 gives 200 when scrolling
	 * backward. Scrolling forward it gives 200 - 356 = -156, which leaves its start at 356 and its
	 * end at 456.
	 */
	private int calculateDistanceToStart(View targetView, OrientationHelper helper) {
		TraceWeaver.i(115121);
		final int childStart = helper.getDecoratedStart(targetView);
		final int containerStart = helper.getStartAfterPadding();
		// Scrolling forward aligns the item's end 152dp from the start instead of its start
		int field = ScreenUtils.resourcesDpToPx(targetView.getResources(), 152.0F) - targetView.getWidth();
		if (scrollingBackward) {
			TraceWeaver.o(115121);
			return childStart - containerStart;
		} else {
			TraceWeaver.o(115121);
			return childStart - containerStart - field;
		}
	}

	private boolean isReverseLayout(RecyclerView.LayoutManager layoutManager) {
		TraceWeaver.i(115143);
		final int itemCount = layoutManager.getItemCount();
		// In a reversed layout, the vector toward the last item points to negative coordinates. A
		// null vector, or a manager without this interface, counts as not reversed.
		if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
			RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
				(RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
			PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
			if (vectorForEnd != null) {
				boolean out = vectorForEnd.x < 0 || vectorForEnd.y < 0;
				TraceWeaver.o(115143);
				return out;
			}
		}
		TraceWeaver.o(115143);
		return false;
	}

}
