// Stands in for the vendor UI library's COUIRecyclerView (shipped in androidx.recyclerview.widget by
// that library), which no registry serves: androidx's RecyclerView. With horizontal item alignment set
// to start (1), a scroll that comes to rest moves the nearest item's start edge onto the list's start
// padding; with clearItemAlignOnOverScrolled, a scroll that ends at the list's end turns the
// alignment off, since the last items can't reach the start.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class COUIRecyclerView extends RecyclerView {
    private boolean dispatchEventWhileScrolling;
    private boolean itemClickableWhileSlowScrolling;
    private boolean itemClickableWhileOverScrolling;
    private int horizontalItemAlign;
    private boolean clearItemAlignOnOverScrolled;

    public COUIRecyclerView(Context context) {
        super(context);
    }

    public COUIRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether touch events still reach the children while the list scrolls. */
    /** Turns the list's over-scroll (bounce at the ends) on or off. */
    public void setOverScrollEnable(boolean enable) {
        setOverScrollMode(enable ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    public void setDispatchEventWhileScrolling(boolean dispatch) {
        dispatchEventWhileScrolling = dispatch;
    }

    /** Whether a tap reaches an item while the list still settles slowly; false: the list takes it. */
    public void setItemClickableWhileSlowScrolling(boolean clickable) {
        itemClickableWhileSlowScrolling = clickable;
    }

    /** Whether a tap reaches an item while the list springs back from an over-scroll; false: the list takes it. */
    public void setItemClickableWhileOverScrolling(boolean clickable) {
        itemClickableWhileOverScrolling = clickable;
    }

    public void setHorizontalItemAlign(int align) {
        this.horizontalItemAlign = align;
    }

    public void setClearItemAlignOnOverScrolled(boolean clear) {
        this.clearItemAlignOnOverScrolled = clear;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || horizontalItemAlign != 1) {
            return;
        }
        if (clearItemAlignOnOverScrolled && !canScrollHorizontally(1)) {
            horizontalItemAlign = 0;
            return;
        }
        int offset = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View child = getChildAt(i);
            int distance = child.getLeft() - getPaddingLeft();
            if (Math.abs(distance) < Math.abs(offset)) {
                offset = distance;
            }
        }
        if (offset != Integer.MAX_VALUE && offset != 0) {
            smoothScrollBy(offset, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent e) {
        if ((dispatchEventWhileScrolling || itemClickableWhileSlowScrolling || itemClickableWhileOverScrolling)
                && getScrollState() == SCROLL_STATE_SETTLING) {
            stopScroll();
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
