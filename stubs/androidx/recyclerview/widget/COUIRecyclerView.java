// Stands in for the vendor UI library's COUIRecyclerView (shipped in androidx.recyclerview.widget by
// that library), which no registry serves: androidx's RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class COUIRecyclerView extends RecyclerView {
    private boolean dispatchEventWhileScrolling;
    private boolean itemClickableWhileSlowScrolling;
    private boolean itemClickableWhileOverScrolling;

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
