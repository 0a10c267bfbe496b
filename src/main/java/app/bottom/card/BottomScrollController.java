/*
 * Owns the single bottom-bar holder of a card and forwards state, visibility and background calls
 * to it. Each bind replaces the holder with a fresh GameBottomHolder: it detaches the previous
 * one, inflates into the given parent and binds the data. Every forwarding method does nothing
 * until bind has run with non-null arguments. getScrollOffset estimates how far an AbsListView has
 * scrolled, while the scroll callbacks themselves only trace.
 */
package app.bottom.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.heytap.instant.game.web.proto.snippet.component.bottom.Bottom;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Bottom卡片滚动控制器，处理卡片的滚动效果和状态
 */
public class BottomScrollController implements AbsListView.OnScrollListener {

    /**
     * 上下文
     */
    private final Context context;

    /**
     * Current holder, replaced on each bind that gets non-null arguments.
     */
    private BaseBottomHolder holder;

    /**
     * Told the requested visibility each time setVisible runs.
     */
    private VisibilityListener visibilityListener;

    /**
     * release only sets this flag; it does not detach the holder.
     */
    public boolean released;

    private Bottom bottom;

    public BottomScrollController(Context context) {
        TraceWeaver.i(120900);
        this.context = context;
        TraceWeaver.o(120900);
    }

    public void bind(ViewGroup view, Bottom data, String statSource, String traceId, String preModuleId, String prePageId, String odsId, String preCardId) {
        TraceWeaver.i(120906);
        // Null data or parent returns early and leaves the current holder and bottom untouched.
        if (data == null || view == null) {
            TraceWeaver.o(120906);
            return;
        }
        this.bottom = data;
        // Each bind inflates a fresh GameBottomHolder into the same parent. The earlier holder is
        // detached first, so any listeners it registered are unregistered.
        if (holder != null) {
            holder.onDetach();
        }
        // A new holder is created per bind, so its views are always inflated for the current data.
        holder = new GameBottomHolder();
        holder.inflate2(context, view, statSource, traceId, preModuleId, prePageId, odsId, preCardId);
        holder.bind(bottom);
        TraceWeaver.o(120906);
    }

    public void release() {
        TraceWeaver.i(120903);
        released = true;
        TraceWeaver.o(120903);
    }

    /**
     * 处理激活状态
     */
    public void setActiveState() {
        TraceWeaver.i(120949);
        if (holder != null) {
            holder.onActiveState();
        }
        TraceWeaver.o(120949);
    }

    /**
     * 处理非激活状态
     */
    public void setDefaultState() {
        TraceWeaver.i(120951);
        if (holder != null) {
            holder.onDefaultState();
        }
        TraceWeaver.o(120951);
    }

    /**
     * 界面销毁
     */
    public void detachHolder() {
        TraceWeaver.i(120955);
        if (holder != null) {
            holder.onDetach();
        }
        TraceWeaver.o(120955);
    }

    public void setVisible(boolean visible) {
        TraceWeaver.i(120941);
        if (holder != null) {
            holder.setContentVisible(visible);
        }
        if (visibilityListener != null) {
            // Called even when no holder exists, so the listener still hears each visibility
            // request.
            visibilityListener.onVisibilityChanged(visible);
        }
        TraceWeaver.o(120941);
    }

    public boolean isFixed2(Bottom bottom) {
        TraceWeaver.i(120933);
        // A missing bottom or missing props counts as not fixed.
        if (bottom == null || bottom.getProps() == null) {
            TraceWeaver.o(120933);
            return false;
        }
        boolean isFixed = bottom.getProps().isFixed();
        TraceWeaver.o(120933);
        return isFixed;
    }

    public int getScrollOffset(AbsListView view) {
        TraceWeaver.i(120926);
        // An empty list has no first child, which gives offset 0.
        View item = view.getChildAt(0);
        if (item == null) {
            TraceWeaver.o(120926);
            return 0;
        }
        // 开始的位置
        int itemPosition = view.getFirstVisiblePosition();
        // 偏移量
        int offset = -item.getTop();
        // Example: first visible position 3, row height 200 and first child top -50 give 3*200+50
        // = 650. The result is exact only when every row above has the first child's height.
        int scrollY = itemPosition * item.getHeight() + offset;
        TraceWeaver.o(120926);
        return scrollY;
    }

    public void showDefaultBackground() {
        TraceWeaver.i(120910);
        if (holder != null) {
            holder.showDefaultBackground();
        }
        TraceWeaver.o(120910);
    }

    public void showActiveBackground() {
        TraceWeaver.i(120914);
        if (holder != null) {
            holder.showActiveBackground();
        }
        TraceWeaver.o(120914);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        TraceWeaver.i(120918);
        TraceWeaver.o(120918);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        TraceWeaver.i(120922);
        TraceWeaver.o(120922);
    }

    public interface VisibilityListener {

        void onVisibilityChanged(boolean visible);
    }
}
