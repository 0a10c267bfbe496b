/*
 * Base for the bottom bar of an item card. inflate2 clears the parent, inflates the subclass's
 * layout into it, and makes this holder the click listener of the tv_bottom_button progress
 * button. Subclasses supply the layout, data binding, state hooks and detach logic. A click on
 * that button is tracked and routed to onButtonClick. The visibility and background helpers act on
 * the inflated root, so inflate2 must run before them.
 */
package app.bottom.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.heytap.instant.game.web.proto.snippet.component.bottom.Bottom;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.ClickTracker;

/**
 * Item卡片底部栏Holder基类
 */
public abstract class BaseBottomHolder implements View.OnClickListener {

    /**
     * Because inflate is given a parent, it attaches the layout and returns the parent itself, so
     * this is the parent view rather than the layout's top element.
     */
    protected View rootView;
    private Context context;

    private COUIInstallLoadProgress progressButton;

    public BaseBottomHolder() {
        TraceWeaver.i(120913);
        TraceWeaver.o(120913);
    }

    /**
     * 初始化视图
     */
    public void inflate2(Context context, ViewGroup parent, String statSource, String traceId,
                        String preModuleId, String prePageId,
                         String odsId, String preCardId) {
        TraceWeaver.i(120919);
        this.context = context;
        // Cleared first so that inflating into the same parent again leaves only one bottom bar in
        // it.
        parent.removeAllViews();
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent);
        progressButton = rootView.findViewById(R.id.tv_bottom_button);
        // Clicks reach onClick below, which dispatches them by view id.
        progressButton.setOnClickListener(this);
        TraceWeaver.o(120919);
    }

    protected Context getContext() {
        TraceWeaver.i(120946);
        TraceWeaver.o(120946);
        return context;
    }

    /**
     * 界面销毁
     */
    protected abstract void onDetach();

    /**
     * 绑定数据
     */
    protected abstract void bind(Bottom data);

    /**
     * 获取视图id
     */
    protected abstract int getLayoutId();

    /**
     * 处理非激活状态
     */
    protected abstract void onDefaultState();

    /**
     * 处理激活状态
     */
    protected abstract void onActiveState();

    /**
     * Requires inflate2 to have run, since rootView is read without a null check; alpha is set
     * together with visibility, so showing also restores full opacity.
     */
    public void setContentVisible(boolean visible) {
        TraceWeaver.i(120957);
        if (visible) {
            rootView.setVisibility(View.VISIBLE);
            rootView.setAlpha(1f);
        } else {
            rootView.setVisibility(View.GONE);
            rootView.setAlpha(0f);
        }
        TraceWeaver.o(120957);
    }

    /**
     * 显示默认背景
     */
    public void showDefaultBackground() {
        TraceWeaver.i(120961);
        // Guarded, so calling this before inflate2 does nothing.
        if (rootView != null) {
            rootView.setBackgroundResource(R.drawable.card_bottom_bg);
        }
        TraceWeaver.o(120961);
    }

    /**
     * 显示激活背景
     */
    public void showActiveBackground() {
        TraceWeaver.i(120964);
        if (rootView != null) {
            rootView.setBackgroundResource(R.drawable.card_bottom_active_bg);
        }
        TraceWeaver.o(120964);
    }

    @Override
    public void onClick(View view) {
        TraceWeaver.i(120938);
        // Tracked before dispatch for every view routed here, including ids that match no branch.
        ClickTracker.trackClick(view);
        int id = view.getId();
        if (R.id.tv_bottom_button == id) {
            // 按钮
            this.onButtonClick();
        }
        TraceWeaver.o(120938);
    }

    /**
     * 处理点击事件中按钮的点击事件
     */
    protected abstract void onButtonClick();

}
