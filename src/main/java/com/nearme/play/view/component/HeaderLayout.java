/*
 * Hides a header child above a RecyclerView and lets a vertical drag pull it into view or push it
 * away again. After the first layout, the top padding is set to minus the header height, so the
 * header starts off-screen. Expanding means scrolling this layout to a negative y, and setScrollBy
 * and setScrollTo keep mHeaderViewVisibleHeight equal to minus that scroll position.
 * onInterceptTouchEvent decides per gesture whether this layout or its children get the move
 * events. onTouchEvent then opens or closes the header step by step, and on release
 * handleHeaderViewAutoSliding animates it fully open or shut through SmoothScrollRunnable. Each
 * scroll change is reported to an optional OnHeaderViewExpandListener.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;

/**
 * 可下拉展开HeaderView的布局,子View依次为HeaderView、可选的提示View和RecyclerView.
 */
public class HeaderLayout extends LinearLayout {

    /**
     * Length in milliseconds of the release animation, returned by getSmoothScrollDuration.
     */
    private static final int SMOOTH_SCROLL_DURATION = 200;
    /**
     * Factor applied to each finger delta in expandHeaderView; at 1.0 the header edge moves
     * exactly as far as the finger.
     */
    private final float mOffsetRatio;
    private View mHeaderView;//header区域的view
    private RecyclerView mRecyclerView;
    private View mHintView;
    /**
     * Measured once in the global layout callback; it is the scroll distance for a full expansion
     * and the base for the auto-expand threshold.
     */
    private int mHeaderViewHeight;//header区域高度
    /**
     * A value of 0 means hidden and mHeaderViewHeight means fully shown; only setScrollBy and
     * setScrollTo change it.
     */
    private int mHeaderViewVisibleHeight;//header当前可见高度.
    /**
     * True while this layout owns the current gesture; once set, onInterceptTouchEvent takes every
     * later move, and it is cleared on DOWN, UP and CANCEL.
     */
    private boolean mIsHandledTouchEvent = false;
    private final boolean mIsTouchEventDeliverToRecyclerView = false;//触摸事件是否传递到recyclerView
    /**
     * Half the header height, so with a 300 px header a release at 150 px or more opens it fully.
     */
    private int mHeaderViewAutoExpandMinHeight;//header区域自动展开最小高度
    /**
     * Baseline for the next move delta; onInterceptTouchEvent only advances it once it claims the
     * gesture, so until then deltas are measured from the DOWN point.
     */
    private float mLastPointY;
    private float mLastPointX;
    /**
     * Recorded on DOWN in onInterceptTouchEvent; dispatchTouchEvent treats any other pointer id as
     * an extra finger.
     */
    private int mFirstPointerId;
    /**
     * Set when a mainly horizontal move starts inside the visible header, leaving the gesture to
     * the header's children; cleared on UP or CANCEL.
     */
    private boolean mIsTouchEventDeliverToHeaderView = false;//触摸事件是否传递到了header
    private int mTouchSlop;//系统允许滑动最小距离.
    /**
     * Direction of the latest move in onTouchEvent; if the last move before release was upward,
     * the header always closes.
     */
    private boolean mIsDragToTop = false;//header区域是否上拉折叠
    /**
     * Changed only when the visible height hits exactly 0 or the full height, so in between it
     * keeps its last value.
     */
    private boolean mIsHeaderViewCompletelyExpanded = false;//header区域是否已经完全展开
    private OnHeaderViewExpandListener mHeaderViewExpandListener;
    /**
     * The animation last posted, kept so the next smoothScrollTo can stop it first.
     */
    private SmoothScrollRunnable mSmoothScrollRunnable;
    private static final String TAG = "HeaderLayout";

    /**
     * Each shorter constructor chains to the three-argument one, so the ratio and vertical
     * orientation are set on every path.
     */
    public HeaderLayout(Context context) {
        this(context, null);
        TraceWeaver.i(124947);
        TraceWeaver.o(124947);
    }

    public HeaderLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(124950);
        TraceWeaver.o(124950);
    }

    public HeaderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(124952);
        mOffsetRatio = 1.0f;
        // Vertical orientation stacks header, optional hint and list top to bottom, which the
        // negative top padding and the scroll math rely on.
        setOrientation(LinearLayout.VERTICAL);
        TraceWeaver.o(124952);
    }

    /**
     * header是否可以展开
     *
     * @param dy y轴方向偏移量
     * @return true:可以展开，false:不能展开
     */
    private boolean canHeaderViewExpand(float dy) {
        // A downward finger (dy >= 0) may pull the header only while the list is at its top, and
        // only until the header is fully shown; an upward finger may push only while some header
        // is visible. With the list at its top and 120 of 300 px visible, a downward delta gives
        // true; with 0 px visible, an upward delta gives false.
        TraceWeaver.i(125005);
        if (dy >= 0) {
            //判断Header是否需要展开
            if (isRecyclerViewScrollToTop()) {
                if (!isHeaderViewExpanded()) {//headerView如果未展开
                    TraceWeaver.o(125005);
                    return true;
                }
                TraceWeaver.o(125005);
                // Already partly open: keep pulling until the full height is reached.
                return !isHeaderViewCompletelyExpanded();
            }
        } else if (dy < 0) {
            TraceWeaver.o(125005);
            return isHeaderViewExpanded();
        }
        TraceWeaver.o(125005);
        return false;
    }

    /**
     * 展开HeaderView
     */
    private void expandHeaderView(float dy) {
        TraceWeaver.i(124998);
        // Clamps the step so the visible height stays between 0 and the header height. With 250 of
        // 300 px visible, a 100 px pull is cut to 50; with 40 px visible, a 100 px push is cut to
        // -40.
        int offsetY = (int) (dy * mOffsetRatio);
        if (mHeaderViewVisibleHeight + offsetY >= mHeaderView.getHeight()) {
            offsetY = mHeaderView.getHeight() - mHeaderViewVisibleHeight;
        }
        if (mHeaderViewVisibleHeight + offsetY <= 0) {
            offsetY = -mHeaderViewVisibleHeight;
        }
        // A negative scroll moves content down, so the offset is negated and a positive pull
        // reveals more header.
        setScrollBy(0, -offsetY);
        TraceWeaver.o(124998);
    }

    /**
     * Header自动滚动
     */
    private void handleHeaderViewAutoSliding(float dy) {
        // Runs on release and does nothing when the header is hidden. Otherwise it animates to
        // scroll -mHeaderViewHeight (open) or 0 (hidden). With a 300 px header, a downward last
        // move released at 180 px opens it, one released at 100 px closes it, and an upward last
        // move always closes it.
        TraceWeaver.i(125002);
        //如果headerView已经展开
        if (isHeaderViewExpanded()) {
            if (!mIsDragToTop) {//不是向上拖动
                //当drag的距离大于最小距离,执行smoothScrollTo -mHeaderViewHeight
                if (mHeaderViewVisibleHeight >= mHeaderViewAutoExpandMinHeight) {
                    smoothScrollTo(-mHeaderViewHeight);
                } else {//当drag的距离小于最小距离,执行smoothScrollTo 0
                    smoothScrollTo(0);
                }
            } else {
                smoothScrollTo(0);
            }
        }
        TraceWeaver.o(125002);
    }

    /**
     * 初始化数据
     */
    private void init(Context context) {
        TraceWeaver.i(124964);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // onInterceptTouchEvent needs a move larger than this slop before it claims a gesture.
        mTouchSlop = viewConfiguration.getScaledTouchSlop();

        // The header height is only known after layout, so it is read in a one-shot global layout
        // callback; the callback needs mHeaderView, which onFinishInflate has already set.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                TraceWeaver.i(124902);
                mHeaderViewHeight = mHeaderView.getHeight();
                mHeaderViewAutoExpandMinHeight = (int) (mHeaderViewHeight * 0.5);
                // A negative top padding equal to the header height lifts the header above the top
                // edge, so it starts hidden; scrolling to -mHeaderViewHeight brings it fully back.
                setPadding(getPaddingLeft(), -mHeaderViewHeight, getPaddingRight(), getPaddingBottom());
                // Removed after the first pass, so later layouts neither re-measure nor reapply
                // the padding.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                TraceWeaver.o(124902);
            }
        });
        TraceWeaver.o(124964);
    }

    /**
     * 判断recyclerView是否滚动到了顶部
     *
     * @return true:滚动到顶部
     */
    private boolean isRecyclerViewScrollToTop() {
        TraceWeaver.i(125016);
        // The list counts as at its top only when item 0 is completely visible, so a partly cut
        // first item gives false. Any other layout manager, or none, also gives false, which
        // blocks pulling the header down.
        RecyclerView.LayoutManager layoutManger = mRecyclerView.getLayoutManager();
        if (layoutManger instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManger;
            boolean isTop = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            TraceWeaver.o(125016);
            return isTop;
        } else if (layoutManger instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManger;
            boolean isTop = gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            TraceWeaver.o(125016);
            return isTop;
        }
        TraceWeaver.o(125016);
        return false;
    }

    private boolean isHeaderViewCompletelyExpanded() {
        TraceWeaver.i(125012);
        // Compares against the header's live height rather than the cached mHeaderViewHeight.
        boolean isCompletelyExpanded = mHeaderView.getHeight() <= mHeaderViewVisibleHeight;
        TraceWeaver.o(125012);
        return isCompletelyExpanded;
    }

    /**
     * 判断headView是否已经展开
     *
     * @return true:HeaderView已经展开，false：HeaderView未展开
     */
    private boolean isHeaderViewExpanded() {
        TraceWeaver.i(125009);
        // A single visible pixel already counts as expanded.
        boolean isExpanded = mHeaderViewVisibleHeight > 0;
        TraceWeaver.o(125009);
        return isExpanded;
    }

    /**
     * Drag path: scrolls by the delta, keeps the visible height in step, then notifies the
     * listener with the raw delta, which is negative while opening.
     */
    private void setScrollBy(int x, int y) {
        TraceWeaver.i(125033);
        scrollBy(x, y);
        mHeaderViewVisibleHeight += -y;

        if (mHeaderViewExpandListener != null) {
            // The listener runs before the completion flag below is updated, so it receives the
            // flag as it stood before this step.
            mHeaderViewExpandListener.onExpand(y, mHeaderViewVisibleHeight, mIsHeaderViewCompletelyExpanded);
        }

        // Only exact equality flips the flag; the clamping in expandHeaderView lets a drag land
        // exactly on 0 or the full height.
        if (mHeaderViewVisibleHeight == mHeaderViewHeight) {
            mIsHeaderViewCompletelyExpanded = true;
        } else if (mHeaderViewVisibleHeight == 0) {
            mIsHeaderViewCompletelyExpanded = false;
        }
        TraceWeaver.o(125033);
    }

    /**
     * Absolute counterpart of setScrollBy, used by the animation and hide(); here the listener's
     * first argument is the new scroll position, e.g. -300 when a 300 px header is fully open.
     */
    private void setScrollTo(int x, int y) {
        TraceWeaver.i(125024);
        scrollTo(x, y);
        mHeaderViewVisibleHeight = -y;

        if (mHeaderViewExpandListener != null) {
            mHeaderViewExpandListener.onExpand(y, mHeaderViewVisibleHeight, mIsHeaderViewCompletelyExpanded);
        }

        if (mHeaderViewVisibleHeight == mHeaderViewHeight) {
            mIsHeaderViewCompletelyExpanded = true;
        } else if (mHeaderViewVisibleHeight == 0) {
            mIsHeaderViewCompletelyExpanded = false;
        }
        TraceWeaver.o(125024);
    }

    /**
     * 隐藏HeaderView
     */
    public void hide() {
        TraceWeaver.i(124956);
        // Jumps straight to scroll 0 without animating; the visible height becomes 0 and, after
        // the listener is notified, the completion flag is cleared.
        setScrollTo(0, 0);
        TraceWeaver.o(124956);
    }

    public void setOnHeaderViewExpandListener(OnHeaderViewExpandListener listener) {
        TraceWeaver.i(124954);
        mHeaderViewExpandListener = listener;
        TraceWeaver.o(124954);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before any interception. An event from a finger other than the first is dropped, by
        // returning false without dispatching, when the header is open, the finger is below the
        // visible header and the gesture was left to the header's children.
        TraceWeaver.i(124968);
        int action = ev.getActionMasked();
        int actionIndex = ev.getActionIndex();
        //说明已经有手指触摸了
        if (ev.getPointerId(actionIndex) != mFirstPointerId) {
            float touchY = ev.getY(actionIndex);
            //如果当前已经展开,说明消费了touchYEvent.
            if (isHeaderViewExpanded() && touchY > mHeaderViewVisibleHeight) {
                if (mIsTouchEventDeliverToHeaderView) {
                    TraceWeaver.o(124968);
                    return false;
                }
            }
            Logger2.log(TAG, "[dispatchTouchEvent] couldn't intercept touch event." + "touchY:" + touchY + ",mHeaderViewVisibleHeight:" + mHeaderViewVisibleHeight);
        }
        //表示手指抬起时候事件传递结束
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            Logger2.log(TAG, "[dispatchTouchEvent] SET mIsTouchEventDeliverToHeaderView False");
            mIsTouchEventDeliverToHeaderView = false;
        }
        boolean res = super.dispatchTouchEvent(ev);
        TraceWeaver.o(124968);
        return res;
    }

    @Override
    protected void onFinishInflate() {
        TraceWeaver.i(124958);
        super.onFinishInflate();

        // Allowed layouts are header then RecyclerView, or header, hint, then RecyclerView. Any
        // other child count, or a last child that is not a RecyclerView, throws, so the list is
        // always the last child.
        int viewCount = getChildCount();
        if (viewCount == 2) {
            mHeaderView = getChildAt(0);

            if (getChildAt(1) instanceof RecyclerView) {
                mRecyclerView = (RecyclerView) getChildAt(1);
            } else {
                throw new IllegalStateException("第二个子View必须是RecyclerView");
            }
        } else if (viewCount == 3) {
            mHeaderView = getChildAt(0);
            mHintView = getChildAt(1);
            if (getChildAt(2) instanceof RecyclerView) {
                mRecyclerView = (RecyclerView) getChildAt(2);
            } else {
                throw new IllegalStateException("当子View数量为3个时，第三个子View必须是RecyclerView");
            }
        } else {
            throw new IllegalStateException("布局异常，子View数只能是两个或者三个");
        }

        // Turns off the list's own overscroll effect.
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);

        // This listener only logs DOWN and POINTER_DOWN and always returns false, so it never
        // takes events from the list.
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                TraceWeaver.i(124845);
                int action = e.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        Logger2.log(TAG, "[onInterceptTouchEvent] RecyclerView MotionEvent.ACTION_DOWN");
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        Logger2.log(TAG, "[onInterceptTouchEvent] RecyclerView MotionEvent.ACTION_POINTER_DOWN");
                        break;
                    }
                    default:
                        break;
                }
                TraceWeaver.o(124845);
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                TraceWeaver.i(124854);
                TraceWeaver.o(124854);
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                TraceWeaver.i(124860);
                TraceWeaver.o(124860);
            }
        });
        // init runs last because its layout callback reads mHeaderView, which is assigned above.
        init(getContext());
        TraceWeaver.o(124958);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        TraceWeaver.i(124978);
        int action = ev.getActionMasked();

        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            Logger2.log(TAG, "[onInterceptTouchEvent] MotionEvent.ACTION_POINTER_DOWN");
        }

        //已在处理事件时,除DOWN/UP/CANCEL外直接拦截
        if (action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_UP
                && action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            Logger2.log(TAG, "[onInterceptTouchEvent] IF Condition 2");
            TraceWeaver.o(124978);
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Logger2.log(TAG, "[onInterceptTouchEvent MotionEvent.ACTION_DOWN]");
                // A new gesture: remember the first finger and its start point, and clear both
                // ownership flags.
                mFirstPointerId = ev.getPointerId(0);
                mLastPointY = ev.getY();
                mLastPointX = ev.getX();
                mIsHandledTouchEvent = false;
                mIsTouchEventDeliverToHeaderView = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Logger2.log(TAG, "[onInterceptTouchEvent] IF Condition 1");
                // Ending a gesture releases ownership; the UP or CANCEL itself still goes to the
                // children.
                mIsHandledTouchEvent = false;
                TraceWeaver.o(124978);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Measured from mLastPointY, which stays at the DOWN point until this layout
                // claims the gesture. With a touch slop of 24 px, a DOWN at y 200 and a move to
                // 230 give diffY 30, so the gesture is claimed if the list is at its top.
                float diffY = ev.getY() - mLastPointY;
                float diffX = ev.getX() - mLastPointX;
                float absDiffY = Math.abs(diffY);
                float absDiffX = Math.abs(diffX);
                Logger2.log(TAG, "[onInterceptTouchEvent MotionEvent.ACTION_MOVE] absDiffY:" + absDiffY + ",ev.getY():" + ev.getY() + ",mLastPointY:" + mLastPointY + ",absDiffX:" + absDiffX + ",ev.getX():" + ev.getX() + ",mLastPointX:" + mLastPointX);
                // Upward past the slop: claim only if some header is visible, so it can be pushed
                // away; with the header hidden the list scrolls as usual.
                if (diffY < 0 && absDiffY > mTouchSlop) {
                    if (!isHeaderViewExpanded()) {//HeaderView没有展开则不处理事件
                        mIsHandledTouchEvent = false;
                    } else {//HeaderView已经展开,处理HeaderView部分事件
                        mLastPointY = ev.getY();
                        mLastPointX = ev.getX();
                        mIsHandledTouchEvent = true;
                    }
                }
                // Downward past the slop: claim only while the list is at its top; otherwise the
                // list keeps the gesture.
                if (diffY > 0 && absDiffY > mTouchSlop) {
                    if (isRecyclerViewScrollToTop()) {//手指下滑, RecyclerView已滚动到顶部,处理HeaderView部分事件
                        Logger2.log(TAG, "[onInterceptTouchEvent MotionEvent.ACTION_MOVE] RecyclerView ScrollTo Top");
                        mLastPointY = ev.getY();
                        mLastPointX = ev.getX();
                        mIsHandledTouchEvent = true;
                    } else {//手指下滑, RecyclerView未滚动到顶部,不处理事件
                        Logger2.log(TAG, "[onInterceptTouchEvent MotionEvent.ACTION_MOVE] RecyclerView Doesn't ScrollTo Top");
                        mIsHandledTouchEvent = false;
                    }
                }

                //如果HeaderView已经展开,X轴方向偏移大于Y轴方向偏移,系统允许滑动,不由HeaderView处理.
                if (isHeaderViewExpanded() && ev.getY() < mHeaderViewVisibleHeight && absDiffX >= absDiffY && absDiffX > mTouchSlop) {
                    Logger2.log(TAG, "[onInterceptTouchEvent] MotionEvent.ACTION_MOVE SET mIsTouchEventDeliverToHeaderView True");
                    // This check runs after both above, so a mainly horizontal move inside the
                    // open header cancels any claim they made.
                    mIsTouchEventDeliverToHeaderView = true;
                    mIsHandledTouchEvent = false;
                }
                break;
            default:
                break;
        }

        // Returning false leaves moves with the children.
        boolean res = mIsHandledTouchEvent;
        TraceWeaver.o(124978);
        return res;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Receives events once this layout has intercepted, or when no child consumed the DOWN.
        TraceWeaver.i(124992);
        Logger2.log(TAG, "[onTouchEvent]");
        boolean handled = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Logger2.log(TAG, "[onTouchEvent MotionEvent.ACTION_DOWN]");
                // DOWN arrives here only if no child took it; returning true makes this layout the
                // target for the rest of the gesture.
                mLastPointY = event.getY();
                mLastPointX = event.getX();
                mIsHandledTouchEvent = true;
                handled = true;
                //down 时候由HeaderView处理
                break;
            case MotionEvent.ACTION_MOVE:
                float diffY = event.getY() - mLastPointY;
                // Updated on every move so the release can tell whether the last movement was
                // upward.
                mIsDragToTop = diffY < 0;
                if (canHeaderViewExpand(diffY)) {//HeaderView可以展开
                    Logger2.log(TAG, "[onTouchEvent MotionEvent.ACTION_MOVE] expand HeaderView");
                    // Applies only the delta since the previous move, then advances the baseline.
                    expandHeaderView(diffY);
                    handled = true;
                    mLastPointY = event.getY();
                    mLastPointX = event.getX();
                    TraceWeaver.o(124992);
                    return handled;
                }
                Logger2.log(TAG, "[onTouchEvent MotionEvent.ACTION_MOVE] can not expand HeaderView.");
                if (!isHeaderViewExpanded()) {//如果当前HeaderView未展开,则将事件传递给RecyclerView处理.
                    Logger2.log(TAG, "[onTouchEvent MotionEvent.ACTION_MOVE] deliver touch event to RecyclerView");
                    // Forwarding lets the list scroll within the same gesture once the header has
                    // been pushed fully away, without a new DOWN.
                    handled = mRecyclerView.onTouchEvent(event);
                }
                mLastPointY = event.getY();
                mLastPointX = event.getX();
                TraceWeaver.o(124992);
                return handled;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL://手指抬起或者滑动取消。
                Logger2.log(TAG, "[onTouchEvent MotionEvent.ACTION_UP]");
                float diff = event.getY() - mLastPointY;
                if (mIsHandledTouchEvent) {
                    // The list also gets UP or CANCEL, so it can finish any drag it was fed while
                    // moves were forwarded.
                    mRecyclerView.onTouchEvent(event);
                    mIsHandledTouchEvent = false;
                    // Settles the header fully open or closed.
                    handleHeaderViewAutoSliding(diff);
                    handled = true;
                }
                break;
            default:
                break;
        }
        mLastPointY = event.getY();
        mLastPointX = event.getX();
        TraceWeaver.o(124992);
        return handled;
    }

    /**
     * Protected so a subclass can change the release animation length.
     */
    protected long getSmoothScrollDuration() {
        TraceWeaver.i(125020);
        TraceWeaver.o(125020);
        return SMOOTH_SCROLL_DURATION;
    }

    /**
     * Targets are scroll positions: -mHeaderViewHeight opens the header and 0 hides it.
     */
    private void smoothScrollTo(int y) {
        TraceWeaver.i(125036);
        smoothScrollTo(y, getSmoothScrollDuration(), 0);
        TraceWeaver.o(125036);
    }

    private void smoothScrollTo(int scrollToY, long duration, long delayMillis) {
        TraceWeaver.i(125041);
        // Stopping the running animation first keeps two runnables from scrolling at once.
        if (null != mSmoothScrollRunnable) {
            mSmoothScrollRunnable.stop();
        }

        int scrollFromY = getScrollY();
        // Nothing is posted when the layout is already at the target; mSmoothScrollRunnable then
        // still refers to the stopped runnable.
        boolean post = scrollFromY != scrollToY;

        if (post) {
            mSmoothScrollRunnable = new HeaderLayout.SmoothScrollRunnable(scrollFromY, scrollToY, duration);
        }

        if (post) {
            if (delayMillis > 0) {
                postDelayed(mSmoothScrollRunnable, delayMillis);
            } else {
                post(mSmoothScrollRunnable);
            }
        }
        TraceWeaver.o(125041);
    }

    /**
     * 平滑滚动任务
     */
    final class SmoothScrollRunnable implements Runnable {
        /**
         * Eases from mScrollFromY to mScrollToY over mDuration and re-posts itself every 16 ms.
         * The decelerating interpolator moves fast at first and slows near the target.
         */
        private final Interpolator mInterpolator;
        private final int mScrollToY;
        private final int mScrollFromY;
        private final long mDuration;
        /**
         * Cleared by stop, so a run already executing does not re-post itself.
         */
        private boolean mContinueRunning = true;
        /**
         * -1 marks that the first run has not happened yet.
         */
        private long mStartTime = -1;
        /**
         * Starts at -1 so the first run, which only records the start time, re-posts unless the
         * target is -1.
         */
        private int mCurrentY = -1;

        public SmoothScrollRunnable(int fromY, int toY, long duration) {
            TraceWeaver.i(124910);
            mScrollFromY = fromY;
            mScrollToY = toY;
            mDuration = duration;

            mInterpolator = new DecelerateInterpolator();
            TraceWeaver.o(124910);
        }

        @Override
        public void run() {
            TraceWeaver.i(124918);
            if (mDuration <= 0) {
                scrollTo(0, mScrollToY);
            }

            /*
             * Only set mStartTime if this is the first time we're starting,
             * else actually calculate the Y delta
             */
            if (mStartTime == -1) {
                // The first run only records the start time and scrolls nothing.
                mStartTime = System.currentTimeMillis();
            } else {

                // Normalize the elapsed time to the range 0..1000
                long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                // Worked example: from 0 to -300 over 200 ms, at 100 ms the normalized time is
                // 500. DecelerateInterpolator gives 1-(1-0.5)² = 0.75, so deltaY is round(300 ×
                // 0.75) = 225, mCurrentY is -225, and 225 px of header show.
                final int deltaY = Math.round((mScrollFromY - mScrollToY) * mInterpolator.getInterpolation(normalizedTime / 1000f));
                // At the clamped time 1000 the interpolation is 1, so mCurrentY lands exactly on
                // mScrollToY and the loop ends.
                mCurrentY = mScrollFromY - deltaY;
                setScrollTo(0, mCurrentY);
            }

            // If we're not at the target Y, keep going...
            if (mContinueRunning && mScrollToY != mCurrentY) {
                // Re-posts about once per 60 Hz frame until the target is reached or stop is
                // called.
                postDelayed(this, 16);
            }
            TraceWeaver.o(124918);
        }

        public void stop() {
            TraceWeaver.i(124928);
            // removeCallbacks belongs to the outer view and drops a pending post of this runnable.
            mContinueRunning = false;
            removeCallbacks(this);
            TraceWeaver.o(124928);
        }
    }

    /**
     * Called on every scroll change with the scroll argument, the new visible height, and the
     * completion flag as it stood before that change.
     */
    public interface OnHeaderViewExpandListener {
        void onExpand(int deltaDy, int currentVisiableHeight, boolean isCompletelyExpand);
    }
}
