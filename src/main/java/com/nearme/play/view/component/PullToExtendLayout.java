/*
 * A vertical layout with exactly two children, a header and a RecyclerView, that hides the header
 * above its top edge and reveals it by scrolling itself as the user drags down while the list is
 * at its start. onFinishInflate checks the children and calls init. Once the header has a measured
 * height, refreshLoadingViewSize sets a negative top padding equal to that height.
 * dispatchTouchEvent follows each move and grows or shrinks the revealed part with
 * expandHeaderView. It also sets handled, which makes onInterceptTouchEvent take the gesture away
 * from the list. onSizeChanged gives the list the full height of the layout.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;

public class PullToExtendLayout extends LinearLayout {
    private static final String TAG = "HeaderLayout";
    private final boolean mIsHandledTouchEvent = false;
    private View mHeaderView;
    private int mTouchSlop;
    private float mLastPointY;
    private HeaderDragHelper mHeaderDragHelper;
    /**
     * Pixels of the header now revealed. expandHeaderView keeps it between 0 and the header's
     * height and changes it only together with the scroll.
     */
    private int mHeaderViewVisibleHeight = 0;
    /**
     * Header height read by refreshLoadingViewSize. dispatchTouchEvent compares it with the
     * absolute scroll to detect a fully revealed header.
     */
    private int mHeaderViewHeight;

    private final float mOffsetRatio = 1.0f;
    private RecyclerView mRecyclerView;
    /**
     * Reset at the start of every dispatch and set only when a move expanded the header.
     * onInterceptTouchEvent reads it during that same dispatch.
     */
    private boolean handled = false;

    public PullToExtendLayout(Context context) {
        this(context, null);
        TraceWeaver.i(124825);
        TraceWeaver.o(124825);
    }

    public PullToExtendLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(124830);
        TraceWeaver.o(124830);
    }

    public PullToExtendLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(124837);
        setOrientation(LinearLayout.VERTICAL);
        TraceWeaver.o(124837);
    }

    private boolean isHeaderViewExpanded() {
        TraceWeaver.i(124930);
        boolean hasExpanded = mHeaderViewVisibleHeight > 0;
        TraceWeaver.o(124930);
        return hasExpanded;
    }

    public void setHeaderDragHelper(HeaderDragHelper headerDragHelper) {
        TraceWeaver.i(124843);
        this.mHeaderDragHelper = headerDragHelper;
        TraceWeaver.o(124843);
    }

    private boolean isHeaderViewCompletelyExpanded() {
        TraceWeaver.i(124934);
        int count = getChildCount();
        if (count < 2) {
            Logger2.logError(TAG, "HeaderLayout should have at least two child views.");
            TraceWeaver.o(124934);
            return false;
        } else {
            View headerView = getChildAt(0);
            boolean isCompletelyExpanded = headerView.getHeight() <= mHeaderViewVisibleHeight;
            TraceWeaver.o(124934);
            return isCompletelyExpanded;
        }
    }

    /**
     * Clamps the change so the revealed height stays within range. For example, with a header of
     * 200, 150 revealed and a drag of +80, the offset becomes 50, which reveals all of it. With
     * 150 revealed and a drag of -180, the offset becomes -150, which hides it again. The layout
     * then scrolls by the negated offset, since a negative scroll Y shows the padded-away header.
     */
    private void expandHeaderView(float deltaY) {
        TraceWeaver.i(124922);
        int offset = (int) deltaY;
        int count = getChildCount();
        if (count < 2) {
            Logger2.logError(TAG, "HeaderLayout should have at least two child views.");
            TraceWeaver.o(124922);
            return;
        }
        View headerView = getChildAt(0);
        int finalOffset = offset;
        if (mHeaderViewVisibleHeight + offset >= headerView.getHeight()) {
            finalOffset = headerView.getHeight() - mHeaderViewVisibleHeight;
        }
        if (mHeaderViewVisibleHeight + offset <= 0) {
            finalOffset = -mHeaderViewVisibleHeight;
        }
        mHeaderViewVisibleHeight += finalOffset;

        scrollBy(0, -finalOffset);
        TraceWeaver.o(124922);
    }

    /**
     * Must run after mRecyclerView is assigned, because it reads the list's layout params. The
     * small fixed height set here lasts only until onSizeChanged calls refreshRecyclerViewSize
     * with the layout's height.
     */
    private void init(Context context) {
        TraceWeaver.i(124878);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        params.height = 10;
        mRecyclerView.setLayoutParams(params);

        // The header has no height until the first layout pass, so the padding is applied then.
        // The listener removes itself so this happens only once, and later size changes go through
        // onSizeChanged.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            {
                TraceWeaver.i(124793);
                TraceWeaver.o(124793);
            }

            @Override
            public void onGlobalLayout() {
                TraceWeaver.i(124799);
                refreshLoadingViewSize();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                TraceWeaver.o(124799);
            }
        });
        TraceWeaver.o(124878);
    }

    /**
     * Always true while the header is partly revealed. Otherwise a pull is accepted only when the
     * list's first attached child is adapter position 0, the drag points down and that child's top
     * is not above the list's top.
     */
    private boolean isReadyForPullDown(float deltaY) {
        TraceWeaver.i(124886);
        int scrollY = getScrollY();
        if (scrollY < 0) {
            TraceWeaver.o(124886);
            return true;
        }
        View firstChildView = mRecyclerView.getChildAt(0);
        if (mRecyclerView.getChildAdapterPosition(firstChildView) == 0) {
            boolean down = ((getScrollY() < 0 || (getScrollY() == 0 && deltaY > 0)) && firstChildView.getTop() >= mRecyclerView.getTop());
            TraceWeaver.o(124886);
            return down;
        }
        TraceWeaver.o(124886);
        return false;
    }

    private void pullHeaderLayout(float delta) {
        TraceWeaver.i(124892);
        int realDelta = (int) delta;
        int scrollY = getScrollY();
        if (delta < 0 && scrollY - delta >= 0) {
            scrollTo(0, 0);
            TraceWeaver.o(124892);
            return;
        }

        scrollBy(0, -realDelta);
        TraceWeaver.o(124892);
    }

    /**
     * A top padding of minus the header height moves the header out of view. For example, a 200 px
     * header gives a top padding of -200.
     */
    private void refreshLoadingViewSize() {
        TraceWeaver.i(124898);
        int initialHeaderHeight = mHeaderView.getHeight();
        mHeaderViewHeight = initialHeaderHeight;
        setPadding(getPaddingLeft(), -1 * initialHeaderHeight, getPaddingRight(),
                getPaddingBottom());
        TraceWeaver.o(124898);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TraceWeaver.i(124857);
        handled = false;
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handled = false;
                mLastPointY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastPointY;
                float delta = Math.abs(dy);
                // Only touches lower than the absolute scroll offset are considered.
                if (ev.getY() > Math.abs(getScrollY())) {
                    // At full reveal, a move must exceed the touch slop. mLastPointY is updated
                    // only when this branch is taken, so small moves add up until they pass the
                    // slop.
                    if (Math.abs(getScrollY()) != mHeaderViewHeight || (Math.abs(getScrollY()) == mHeaderViewHeight && delta > mTouchSlop)) {
                        mLastPointY = ev.getY();
                        if (isReadyForPullDown(dy)) {
                            expandHeaderView(dy);
                            handled = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                handled = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                handled = false;
                break;
            default:
                break;
        }
        // The event always reaches the normal dispatch. A handled move makes onInterceptTouchEvent
        // return true inside that call, so the children get a cancel and later events go to this
        // layout's onTouchEvent.
        boolean handledChild = super.dispatchTouchEvent(ev);
        TraceWeaver.o(124857);
        return handledChild;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TraceWeaver.i(124873);
        // With the header fully hidden, events are also fed to the list by hand, so it can keep
        // scrolling after this layout has taken the gesture.
        if (getScrollY() == 0) {
            mRecyclerView.onTouchEvent(event);
        }
        boolean handledChild = super.onTouchEvent(event);
        TraceWeaver.o(124873);
        return handledChild;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        TraceWeaver.i(124868);
        boolean handledChild = handled || super.onInterceptTouchEvent(event);
        TraceWeaver.o(124868);
        return handledChild;
    }

    @Override
    protected void onFinishInflate() {
        TraceWeaver.i(124849);
        super.onFinishInflate();
        // 先检查子view个数
        int count = getChildCount();
        // Any other child count throws, and so does a second child that is not a RecyclerView. The
        // header and list fields are assigned only after these checks pass.
        if (count != 2) {
            IllegalStateException exception = new IllegalStateException("布局异常，子View数只能是两个");
            TraceWeaver.o(124849);
            throw exception;
        }
        mHeaderView = getChildAt(0);
        if (!(getChildAt(1) instanceof RecyclerView)) {
            IllegalStateException exception = new IllegalStateException("第二个子View必须是RecyclerView");
            TraceWeaver.o(124849);
            throw exception;
        }
        mRecyclerView = (RecyclerView) getChildAt(1);
        // Turns off the list's overscroll effect.
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        init(getContext());
        TraceWeaver.o(124849);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        TraceWeaver.i(124906);
        super.onSizeChanged(w, h, oldw, oldh);
        // Reapplies the header padding and gives the list the layout's full new height. The posted
        // requestLayout runs after the current pass, so those changes are laid out again.
        refreshLoadingViewSize();
        refreshRecyclerViewSize(w, h);
        post(new Runnable() {
            {
                TraceWeaver.i(124807);
                TraceWeaver.o(124807);
            }

            @Override
            public void run() {
                TraceWeaver.i(124814);
                requestLayout();
                TraceWeaver.o(124814);
            }
        });
        TraceWeaver.o(124906);
    }

    protected void refreshRecyclerViewSize(int width, int height) {
        TraceWeaver.i(124915);
        ViewGroup.LayoutParams lp = mRecyclerView.getLayoutParams();
        // Only writes the params and requests layout when the height actually differs, which
        // avoids a new layout pass on every size change.
        if (lp.height != height) {
            lp.height = height;
            mRecyclerView.requestLayout();
        }
        TraceWeaver.o(124915);
    }

    public interface HeaderDragHelper {
        boolean isViewScrollToTop();
    }


}
