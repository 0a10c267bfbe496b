/*
 * Drives a NearAppBarLayout from the list below it: it measures how far the first list item, the
 * header, has moved above its starting screen position. It turns that into a ratio from 0 to 1 and
 * passes it to appBar.c. On a qualifying vertical nested scroll, onStartNestedScroll records the
 * app bar's size and binds to the scroll target, or to the first direct child it can bind. The
 * supported views are ListView, AbsListView, CdoScrollView and RecyclerView, and binding installs
 * this object, a proxy or a RecyclerView listener. Each scroll callback then locates the header
 * view and calls applyHeaderScale; a null view gives ratio 1. onStartNestedScroll always returns
 * false, so this behavior never consumes nested scrolls.
 */
package com.nearme.module.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.theme1.color.support.design.widget.NearAppBarLayout;
import com.nearme.widget.CdoScrollView;
import com.nearme.widget.base.IGetScrollListener;

import java.util.HashMap;

public class HeadScaleBehavior extends CoordinatorLayout.Behavior<NearAppBarLayout> implements AbsListView.OnScrollListener, CdoScrollView.ScrollListener {

    /**
     * Measured app bar height; it caps headerHeight. While this or scaleRange is zero or less,
     * each nested scroll start repeats the setup.
     */
    private int appBarHeight = 0;
    private int scaleRange = 0;
    /**
     * Distance over which the ratio goes from 0 to 1. It is min(appBarHeight, first child height),
     * or, while still zero or less, the first visible child with a non-zero height.
     */
    private int headerHeight = 0;
    /**
     * Baseline screen Y of the header; scrolling above it produces the offset.
     */
    private int headerScreenY;
    private int appBarScreenY;
    private int currentOffset;
    private NearAppBarLayout appBar;

    @TargetApi(23)
    private View.OnScrollChangeListener originalScrollChangeListener;

    @TargetApi(23)
    private View.OnScrollChangeListener scrollChangeProxy;

    private AbsListView.OnScrollListener originalScrollListener;

    /**
     * Latest nested scroll target; its hashCode keys childPositions, so scroll callbacks need it
     * set first.
     */
    private View nestedScrollChild;
    /**
     * Maps each target to the index of its header among the visible children; a missing entry
     * means index 0.
     */
    private HashMap<Integer, Integer> childPositions = new HashMap<>();
    private View scrollTarget;

    public HeadScaleBehavior() {
    }

    public HeadScaleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the first child's screen Y as the baseline and throws if the group has no children. A
     * ListView already scrolled past position 0 uses its top plus top padding instead and forces
     * ratio 1.
     */
    private void recordHeaderTop(ViewGroup scrollTarget) {
        View v = scrollTarget.getChildAt(0);
        int[] pos = new int[2];
        v.getLocationOnScreen(pos);
        headerScreenY = pos[1];
        if (scrollTarget instanceof ListView) {
            ListView listView = (ListView) scrollTarget;
            if (listView.getFirstVisiblePosition() != 0) {
                listView.getLocationOnScreen(pos);
                headerScreenY = pos[1] + listView.getPaddingTop();
                applyHeaderScale(null);
            }
        }
    }

    // wraps the list's own scroll change listener and updates the header scale
    @TargetApi(23)
    private void ensureScrollChangeProxy() {
        if (scrollChangeProxy != null) {
            return;
        }
        scrollChangeProxy = new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (originalScrollChangeListener != null) {
                    originalScrollChangeListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                }
                ListView listView = ((ListView) v);
                if (listView.getFirstVisiblePosition() == 0) {
                    applyHeaderScale(listView.getChildAt(0));
                } else {
                    applyHeaderScale(null);
                }
            }
        };
    }

    /**
     * Returns true when the view's type is handled, and the caller stops at the first true. The
     * first branch needs API 23 and a ListView implementing IGetScrollListener whose first and
     * last items are fully shown. It then hooks OnScrollChangeListener through the proxy.
     * Comparing against the proxy keeps repeated binds from wrapping the proxy around itself.
     */
    private boolean bindScrollTarget(View target) {
        if (target instanceof ListView && target instanceof IGetScrollListener) {
            ListView list = (ListView) target;
            if (list.getLastVisiblePosition() == list.getChildCount() - 1 && list.getChildAt(list.getLastVisiblePosition()).getBottom() <= list.getBottom()
                    &&list.getFirstVisiblePosition()==0
                    && list.getChildAt(0).getTop()>=list.getTop()
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ensureScrollChangeProxy();
                IGetScrollListener getList = (IGetScrollListener) target;
                View.OnScrollChangeListener listener = getList.getOnScrollChangeListener();
                if (listener != scrollChangeProxy) {
                    originalScrollChangeListener = listener;
                    target.setOnScrollChangeListener(scrollChangeProxy);
                    recordHeaderTop(list);
                    headerHeight = Math.min(appBarHeight, list.getChildAt(0).getHeight());
                }
                return true;
            }
        }
        if (target instanceof ListView) {
            ListView list = (ListView) target;
            recordHeaderTop(list);
            headerHeight = Math.min(appBarHeight, list.getChildAt(0).getHeight());
            // The original listener is saved only once and never as this object, so forwarding
            // cannot loop back into onScroll.
            if (originalScrollListener == null && target instanceof IGetScrollListener
                    && ((IGetScrollListener) target).getOnScrollListener() != this) {
                originalScrollListener = ((IGetScrollListener) target).getOnScrollListener();
            }
            list.setOnScrollListener(this);
            return true;
        } else if (target instanceof AbsListView) {
            AbsListView list = (AbsListView) target;
            recordHeaderTop(list);
            headerHeight = Math.min(appBarHeight, list.getChildAt(0).getHeight());
            list.setOnScrollListener(this);
            return true;
        } else if (target instanceof CdoScrollView) {
            CdoScrollView list = (CdoScrollView) target;
            recordHeaderTop(list);
            headerHeight = Math.min(appBarHeight, list.getChildAt(0).getHeight());
            list.setScrollChangeListener(this);
            return true;
        }else if(target instanceof RecyclerView){
            RecyclerView list = (RecyclerView)target;
            headerHeight = Math.min(appBarHeight, list.getChildAt(0).getHeight());
            list.addOnScrollListener(recyclerScrollListener);
            return true;
        }
        return false;
    }

    /**
     * Example: headerScreenY 300 and headerHeight 200. A header at y=220 gives offset 80 and ratio
     * 0.4; at y=50 the offset caps at 200, ratio 1; at y=320 the offset is 0. A zero headerHeight
     * yields 1, avoiding division by zero.
     */
    private void applyHeaderScale(View context) {
        if (context != null) {
            int[] pos = new int[2];
            context.getLocationOnScreen(pos);
            if (pos[1] >= headerScreenY) {
                currentOffset = 0;
            } else if (headerScreenY - pos[1] < headerHeight) {
                currentOffset = headerScreenY - pos[1];
            } else {
                currentOffset = headerHeight;
            }

            if (headerHeight == 0) {
                appBar.c(1f);
            } else {
                float ratio = Math.abs((float) currentOffset) / headerHeight;
                appBar.c(ratio);
            }
        } else {
            appBar.c(1f);
        }
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, NearAppBarLayout child, View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }

    /**
     * A match needs the vertical axis and child.g() true. The coordinator height minus the direct
     * child's height must also fit within the app bar height. After setup, later calls only update
     * nestedScrollChild.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, NearAppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        if (nestedScrollChild != target) {
            nestedScrollChild = target;
        }
        if (target instanceof ViewGroup && ((ViewGroup) target).getChildCount() <= 0) {
            return false;
        }
        boolean hit = (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && child.g()
                && (coordinatorLayout.getHeight() - directTargetChild.getHeight() <= child.getHeight());
        if (hit && ((appBarHeight <= 0) || (scaleRange <= 0))) {
            this.appBarHeight = child.getMeasuredHeight();
            int[] pos = new int[2];
            child.getLocationOnScreen(pos);
            appBarScreenY = pos[1];
            this.scaleRange = child.getTotalScaleRange();
            this.appBar = child;
            this.scrollTarget = target;
            if (!bindScrollTarget(target) && target instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) target;
                int childCount = group.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    if (bindScrollTarget(group.getChildAt(i))) {
                        break;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Caches the layout manager on first use; it must be a LinearLayoutManager or the cast throws.
     */
    RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        LinearLayoutManager linearLayoutManager;

        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            int firstVisibleItem = 0;
            if (linearLayoutManager == null) {
                linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            }
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            int visibleItemCount = linearLayoutManager.findLastVisibleItemPosition() - linearLayoutManager.findFirstVisibleItemPosition() + 1;
            if ((linearLayoutManager.findFirstVisibleItemPosition() == 0) && headerHeight <= 0) {
                for (int i = 0; i < visibleItemCount; i++) {
                    if (recyclerView.getChildAt(i).getHeight() > 0) {
                        headerHeight = recyclerView.getChildAt(i).getHeight();
                        childPositions.put(nestedScrollChild.hashCode(), i);
                        break;
                    }
                }
            }

            int headerPos = 0;
            if (childPositions.get(nestedScrollChild.hashCode()) != null) {
                headerPos = childPositions.get(nestedScrollChild.hashCode());
            }
            // The header's view index is headerPos minus firstVisibleItem. Example: header at 1
            // and first visible 0 gives child 1; first visible 2 fails the test and gives ratio 1.
            if ((firstVisibleItem <= headerPos) && (((firstVisibleItem + visibleItemCount) - 1) >= firstVisibleItem)) {
                applyHeaderScale(recyclerView.getChildAt(headerPos - firstVisibleItem));
            } else {
                applyHeaderScale(null);
            }
        }

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {

        }
    };

    /**
     * Forwards to the saved listener first, then scales using the same header lookup as the
     * RecyclerView listener.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (originalScrollListener != null) {
            originalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (firstVisibleItem == 0 && headerHeight <= 0) {
            for (int i = 0; i < visibleItemCount; i++) {
                if (view.getChildAt(i).getHeight() > 0) {
                    headerHeight = view.getChildAt(i).getHeight();
                    childPositions.put(nestedScrollChild.hashCode(), i);
                    break;
                }
            }
        }

        int headerPos = 0;
        if (childPositions.get(nestedScrollChild.hashCode()) != null) {
            headerPos = childPositions.get(nestedScrollChild.hashCode());
        }
        if ((firstVisibleItem <= headerPos) && (((firstVisibleItem + visibleItemCount) - 1) >= firstVisibleItem)) {
            applyHeaderScale(view.getChildAt(headerPos - firstVisibleItem));
        } else {
            applyHeaderScale(null);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (originalScrollListener != null) {
            originalScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * A CdoScrollView always treats its first child as the header.
     */
    @Override
    public void onScrollChange(View view, int l, int t, int oldl, int oldt) {
        int firstVisibleItem = 0;
        CdoScrollView scrollView = (CdoScrollView) view;
        View childView = scrollView.getChildAt(firstVisibleItem);
        applyHeaderScale(childView);
    }
}
