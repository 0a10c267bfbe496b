// Stands in for the vendor UI library's COUIRecyclerView (shipped in androidx.recyclerview.widget by
// that library), which no registry serves: androidx's RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class COUIRecyclerView extends RecyclerView {
    private boolean dispatchEventWhileScrolling;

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

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent e) {
        if (dispatchEventWhileScrolling && getScrollState() == SCROLL_STATE_SETTLING) {
            stopScroll();
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
