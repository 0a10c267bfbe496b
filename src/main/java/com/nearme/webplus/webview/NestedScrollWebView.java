/*
 * Lets the web view take part in nested scrolling, so a scrolling parent can share vertical drags
 * with the page. Each constructor creates a NestedScrollingChildHelper and enables nested
 * scrolling, and the NestedScrollingChild methods delegate to that helper. onTouchEvent turns each
 * vertical move into three steps: a pre-scroll offered to the parent, a local scroll computation,
 * and a post-scroll of the leftover distance. Between events of one gesture, fields keep the last
 * touch position and the accumulated window offset.
 */
package com.nearme.webplus.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.webplus.webview.BaseWebView;

public class NestedScrollWebView extends BaseWebView implements NestedScrollingChild {

    public static final String TAG;
    /**
     * Created by initNested after the superclass constructor returns; the overrides below
     * dereference it.
     */
    private NestedScrollingChildHelper mChildHelper;
    private int mLastMotionY;
    /**
     * Output arrays reused on every dispatch and filled by the helper; index 1 holds the vertical
     * value.
     */
    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];
    /**
     * Total distance the parent has moved this view since ACTION_DOWN. It is added to each
     * incoming event so that its Y stays in the gesture's original frame.
     */
    private int mNestedYOffset;

    static {
        TraceWeaver.i(122457);
        TAG = NestedScrollWebView.class.getSimpleName();
        TraceWeaver.o(122457);
    }

    public NestedScrollWebView(@androidx.annotation.NonNull Context context) {
        super(context);
        TraceWeaver.i(122437);
        initNested();
        TraceWeaver.o(122437);
    }

    public NestedScrollWebView(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull Context context, @androidx.annotation.Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(122439);
        initNested();
        TraceWeaver.o(122439);
    }

    public NestedScrollWebView(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull Context context, @androidx.annotation.Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(122440);
        initNested();
        TraceWeaver.o(122440);
    }

    private void initNested() {
        TraceWeaver.i(122441);
        mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        TraceWeaver.o(122441);
    }

    @Override
    public boolean onTouchEvent(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull MotionEvent event) {
        TraceWeaver.i(122442);
        boolean result = false;

        try {
            // The copy is taken before the event is shifted, so on ACTION_MOVE the web view
            // receives the raw position adjusted only by this move's offsets.
            MotionEvent eCopy = MotionEvent.obtain(event);//没有被ViewGroup消耗的touch事件
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mNestedYOffset = 0;
            }
            // Read before the shift, so mLastMotionY and deltaY use unshifted coordinates.
            int y = (int) event.getY();
            event.offsetLocation(0, mNestedYOffset);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionY = y;
                    startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                    result = super.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Positive deltaY means the finger moved up, asking to scroll content down;
                    // e.g. moving from y=500 to y=470 gives 30.
                    int deltaY = mLastMotionY - y;

                    // The parent may take part of deltaY first; e.g. if it consumes 10 of 30, then
                    // 20 remains for this view.
                    if (dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset)) {
                        deltaY -= mScrollConsumed[1];
                        eCopy.offsetLocation(0, mScrollOffset[1]);
                        mNestedYOffset += mScrollOffset[1];
                    }

                    int oldY = getScrollY();
                    // Subtracting the window offset keeps the next delta from counting the view's
                    // own movement as finger travel.
                    mLastMotionY = y - mScrollOffset[1];
                    // The local scroll stops at the top. With getScrollY() at 0 and deltaY -30
                    // (finger moving down), newScrollY is 0 and dyConsumed is 0, so the parent
                    // receives all -30 as unconsumed.
                    int newScrollY = Math.max(0, oldY + deltaY);
                    int dyConsumed = newScrollY - oldY;
                    int dyUnconsumed = deltaY - dyConsumed;

                    if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, mScrollOffset)) {
                        mLastMotionY -= mScrollOffset[1];
                        eCopy.offsetLocation(0, mScrollOffset[1]);
                        mNestedYOffset += mScrollOffset[1];
                    }
                    // The web view handles the move itself only when the parent neither consumed
                    // distance nor moved the view; otherwise result stays false for this move.
                    if (mScrollConsumed[1] == 0 && mScrollOffset[1] == 0) {
                        result = super.onTouchEvent(eCopy);
                    }
                    break;
                // Lifting the finger, cancelling, or a second finger going down ends the nested
                // scroll. Other actions such as ACTION_POINTER_UP are not forwarded and return
                // false.
                case MotionEvent.ACTION_UP:
                    stopNestedScroll();
                    result = super.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_DOWN:
                    stopNestedScroll();
                    result = super.onTouchEvent(event);
                    break;
                default:
            }
            eCopy.recycle();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        TraceWeaver.o(122442);
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        TraceWeaver.i(122446);
        mChildHelper.setNestedScrollingEnabled(enabled);
        TraceWeaver.o(122446);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        TraceWeaver.i(122447);
        boolean isNestedScrollingEnabled = mChildHelper.isNestedScrollingEnabled();
        TraceWeaver.o(122447);
        return isNestedScrollingEnabled;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        TraceWeaver.i(122448);
        boolean startNestedScroll = mChildHelper.startNestedScroll(axes);
        TraceWeaver.o(122448);
        return startNestedScroll;
    }

    @Override
    public void stopNestedScroll() {
        TraceWeaver.i(122450);
        mChildHelper.stopNestedScroll();
        TraceWeaver.o(122450);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        TraceWeaver.i(122451);
        boolean hasNestedScrollingParent = mChildHelper.hasNestedScrollingParent();
        TraceWeaver.o(122451);
        return hasNestedScrollingParent;
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        TraceWeaver.i(122453);
        boolean dispatchNestedScroll = mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
        TraceWeaver.o(122453);
        return dispatchNestedScroll;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        TraceWeaver.i(122454);
        boolean dispatchNestedPreScroll = mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
        TraceWeaver.o(122454);
        return dispatchNestedPreScroll;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        TraceWeaver.i(122455);
        boolean dispatchNestedFling = mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
        TraceWeaver.o(122455);
        return dispatchNestedFling;
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        TraceWeaver.i(122456);
        boolean preFling = mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
        TraceWeaver.o(122456);
        return preFling;
    }
}
