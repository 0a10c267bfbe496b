/*
 * List adapter that slides newly revealed rows into place while the list scrolls. The constructor
 * hooks a ViewTreeObserver scroll-changed listener, which compares the first and last visible
 * positions with the previous ones to decide the scroll direction. bindView records the last bound
 * row view, and when the visible range grows in the scroll direction that row is animated along
 * translationY. An idle scroll-state callback ends any running slide. Extra
 * AbsListView.OnScrollListeners can be added and receive the scroll callbacks this adapter gets.
 */
package app.list;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.stat2.StatPositionData;
import app.ui.list.BaseListAdapter;

import com.garberex.appcompat.list.COUIListView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.holder.BaseColorViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 带动画的列表适配器
 * {@link android.widget.ListAdapter}
 * <p>
 * 定义了一个视图滚动时的动画效果适配器
 */
public abstract class AnimatedListAdapter<T> extends BaseListAdapter<T> implements AbsListView.OnScrollListener {

    // 列表视图
    private AbsListView listView2;
    // 上下文
    protected Context context;
    // 当前item视图
    private View currentItemView;
    // 第一条索引
    private int firstPosition = -1;
    // 最后一条索引
    private int lastPosition = -1;
    // 是否向下滚动
    private boolean scrollingDown;
    // 滚动监听器列表
    private final List<AbsListView.OnScrollListener> externalScrollListeners;
    // 正在播放的动画
    private ObjectAnimator runningSlideAnimator;

    public AnimatedListAdapter(COUIListView listView) {
        super(listView);
        TraceWeaver.i(117808);
        context = listView.getContext();
        this.listView2 = listView;
        this.externalScrollListeners = new ArrayList<>();
        // The tree observer fires for scroll changes anywhere in the view tree, so onScrollChanged
        // itself works out whether the visible positions moved.
        this.listView2.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        TraceWeaver.o(117808);
    }

    // 滚动监听器
    public void addScrollListener(AbsListView.OnScrollListener listener) {
        TraceWeaver.i(117846);
        // null and duplicate listeners are ignored, so each listener is called at most once per
        // event.
        if (listener != null && !externalScrollListeners.contains(listener)) {
            externalScrollListeners.add(listener);
        }
        TraceWeaver.o(117846);
    }

    // 移除监听
    public void removeScrollListener(AbsListView.OnScrollListener listener) {
        TraceWeaver.i(117851);
        if (listener != null) {
            externalScrollListeners.remove(listener);
        }
        TraceWeaver.o(117851);
    }

    @Override
    public void bindView(@NonNull BaseColorViewHolder holder, int position) {
        TraceWeaver.i(117814);
        super.bindView(holder, position);
        // Only the newest bound row is kept; it becomes the target of the next slide and is
        // cleared once that slide plays.
        this.currentItemView = holder.getItemView();
        TraceWeaver.o(117814);
    }

    // 滚动监听
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        {
            TraceWeaver.i(117810);
            TraceWeaver.o(117810);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onScrollChanged() {
            TraceWeaver.i(117816);
            // 监听列表视图滚动状态
            int currentFirstPosition = listView2.getFirstVisiblePosition();
            int currentLastPosition = listView2.getLastVisiblePosition();
            // A last position of -1 means no rows are visible, so nothing happens. The first real
            // call only seeds firstPosition and lastPosition and plays nothing.
            if (currentLastPosition != -1) {
                if (lastPosition == -1) {
                    lastPosition = currentLastPosition;
                }
                if (firstPosition == -1) {
                    firstPosition = currentFirstPosition;
                }
                // Example: going from range 3..8 to 4..9 sets scrollingDown, and since 9 > 8 the
                // bound row slides in from below. Going from 3..8 to 2..7 clears it, and since 2 <
                // 3 the row slides in from above. An unchanged range keeps the previous direction
                // and plays nothing.
                if (currentFirstPosition < firstPosition || currentLastPosition < lastPosition) {
                    scrollingDown = false;
                } else if (currentFirstPosition > firstPosition || currentLastPosition > lastPosition) {
                    scrollingDown = true;
                }
                if (scrollingDown && currentLastPosition > lastPosition && lastPosition != -1) {
                    playSlideAnimation();
                } else if (!scrollingDown && currentFirstPosition < firstPosition && firstPosition != -1) {
                    playSlideAnimation();
                }
                firstPosition = currentFirstPosition;
                lastPosition = currentLastPosition;
            }
            TraceWeaver.o(117816);
        }
    };

    /**
     * 创建动画
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private ObjectAnimator createSlideAnimator() {
        TraceWeaver.i(117820);
        // Each slide lasts 360 ms on a cubic Bezier curve with control points (0.05, 0.15) and
        // (0.15, 1.0), which rises quickly and settles slowly. The caller sets the start and end
        // values.
        ObjectAnimator animator = new ObjectAnimator();
        animator.setTarget(currentItemView);
        animator.setDuration(360);
        animator.setInterpolator(new PathInterpolator(0.05f, 0.15f, 0.15f, 1.0f));
        animator.setPropertyName("translationY");
        TraceWeaver.o(117820);
        return animator;
    }

    // 播放动画
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void playSlideAnimation() {
        TraceWeaver.i(117826);
        if (currentItemView != null) {
            ObjectAnimator slideAnimator = this.createSlideAnimator();
            // When scrolling down, the row starts 400 px below its place and moves to 0; when
            // scrolling up, it starts 400 px above.
            if (scrollingDown) {
                slideAnimator.setFloatValues(400.0F, 0.0F);
            } else {
                slideAnimator.setFloatValues(-400.0F, 0.0F);
            }
            slideAnimator.start();
            runningSlideAnimator = slideAnimator;
            // Clearing the view means one bind gives at most one slide, however many scroll
            // callbacks follow.
            currentItemView = null;
        }
        TraceWeaver.o(117826);
    }

    /**
     * No package lookup happens here; 0 is returned for every key.
     */
    @Override
    public int indexOfPackage(String key) {
        TraceWeaver.i(117859);
        TraceWeaver.o(117859);
        return 0;
    }

    /**
     * No position data is provided; every position gives null.
     */
    @Override
    @Nullable
    public StatPositionData getItemAt(int position) {
        TraceWeaver.i(117856);
        TraceWeaver.o(117856);
        return null;
    }

    /**
     * 滚动监听
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        TraceWeaver.i(117834);
        // At idle, the list passed in replaces listView2 and the slide jumps to its end value, so
        // the row rests at translationY 0.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            this.listView2 = view;
            this.clearItemAnimation();
        }
        if (externalScrollListeners != null) {
            for (AbsListView.OnScrollListener onScrollListener : externalScrollListeners) {
                onScrollListener.onScrollStateChanged(view, scrollState);
            }
        }
        TraceWeaver.o(117834);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void clearItemAnimation() {
        TraceWeaver.i(117831);
        if (this.runningSlideAnimator != null) {
            this.runningSlideAnimator.end();
            this.runningSlideAnimator = null;
        }
        if (this.currentItemView != null) {
            // clearAnimation only drops a view Animation; the property slide is handled by end
            // above.
            this.currentItemView.clearAnimation();
        }
        TraceWeaver.o(117831);
    }

    /**
     * 滚动过程中监听
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        TraceWeaver.i(117841);
        if (externalScrollListeners != null) {
            for (AbsListView.OnScrollListener onScrollListener : externalScrollListeners) {
                onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
        TraceWeaver.o(117841);
    }
}
