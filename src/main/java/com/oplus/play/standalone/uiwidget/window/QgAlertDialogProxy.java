/*
 * Wraps an AlertDialog made by one of three nested builders and routes showing and closing through
 * an ItemHolder shared with that builder. show displays the dialog only when the holder's remove
 * accepts this proxy. dismiss, and the dialog's decor view detaching, register the proxy back with
 * the holder. Priority, hash code, onShow and beReplaced are answered by the holder and its
 * optional BaseItem callback. Each buildProxy creates the dialog, binds it, records its builder
 * and then hands over the holder, which must be in place before show, dismiss or any Replaceable
 * method runs.
 */
package com.oplus.play.standalone.uiwidget.window;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.dialog.COUISecurityAlertDialogBuilder;
import com.dalreren.perftest.trace.TraceWeaver;

import app.pool.BaseItem;
import app.pool.ItemHolder;
import app.pool.Replaceable;
import res.ResourceIds;
import ui.popup.ContextUtil;
import widget.BaseDialogBuilder;

/**
 * QG组件-窗口（增强）。<br>
 *
 */
public class QgAlertDialogProxy implements Replaceable {

    /**
     * Set only by bindDialog. Until then every dialog-facing method does nothing, or returns null
     * or false.
     */
    private AlertDialog dialog;
    /**
     * Each buildProxy sets exactly one of the three builder fields below, according to which
     * builder made the proxy.
     */
    private Builder builder;
    /**
     * The same ItemHolder instance the creating builder configured, so withPriority or
     * withCallback calls on that builder after buildProxy still affect this proxy.
     */
    protected ItemHolder dialogManager;
    private ProxyDialogBuilder proxyBuilder;
    private SecurityAlertDialogBuilder securityBuilder;

    public QgAlertDialogProxy() {
        TraceWeaver.i(105765);
        TraceWeaver.o(105765);
    }

    /**
     * Assumes dialog is bound; postLineSpacing only posts this when it is. If the dialog has no
     * android.R.id.message view, nothing changes.
     */
    private void applyLineSpacing(float add, float mult){
        TextView messageTextView = (TextView) dialog.findViewById(android.R.id.message);
        if (messageTextView != null) {
            messageTextView.setLineSpacing(add,  mult);
        }
    }

    /**
     * 绑定Dialog
     *
     * @param dialog pf对应的AlertDialog
     */
    public void bindDialog(AlertDialog dialog) {
        TraceWeaver.i(105770);
        this.dialog = dialog;
        // Captured because inside the anonymous listener "this" would be the listener, not the
        // proxy.
        final QgAlertDialogProxy proxy = this;
        dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            {
                TraceWeaver.i(105478);
                TraceWeaver.o(105478);
            }

            @Override
            public void onViewAttachedToWindow(View v) {
                TraceWeaver.i(105484);
                TraceWeaver.o(105484);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                TraceWeaver.i(105487);
                // Runs however the dialog window goes away, not only through dismiss(), so the
                // proxy is registered again each time. dialogManager is read when the event fires,
                // which is why buildProxy may assign it after bindDialog.
                dialogManager.register(proxy);
                TraceWeaver.o(105487);
            }
        });

        TraceWeaver.o(105770);
    }

    public AlertDialog getDialog() {
        TraceWeaver.i(105777);
        AlertDialog orgDialog = this.dialog;
        TraceWeaver.o(105777);
        return orgDialog;
    }

    public void setBuilder(Builder builder) {
        TraceWeaver.i(105782);
        this.builder = builder;
        TraceWeaver.o(105782);
    }

    public void setProxyBuilder(ProxyDialogBuilder proxyBuilder) {
        TraceWeaver.i(105848);
        this.proxyBuilder = proxyBuilder;
        TraceWeaver.o(105848);
    }

    public void setSecurityBuilder(SecurityAlertDialogBuilder securityBuilder) {
        TraceWeaver.i(105845);
        this.securityBuilder = securityBuilder;
        TraceWeaver.o(105845);
    }

    /**
     * 获取按钮对象
     *
     * @param which 按钮标记。
     */
    public Button getButton(int which) {
        TraceWeaver.i(105816);
        if (dialog != null) {
            Button button = dialog.getButton(which);
            TraceWeaver.o(105816);
            return button;
        }
        TraceWeaver.o(105816);
        return null;
    }

    /**
     * 点击外部是否可以取消
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        TraceWeaver.i(105818);
        // Before bindDialog this and the listener setters below drop the value; nothing is stored
        // to apply later.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
        TraceWeaver.o(105818);
    }

    /**
     * 返回键监听
     *
     * @param listener 对应的回调
     */
    public void setOnCancelListener(final DialogInterface.OnCancelListener listener) {
        TraceWeaver.i(105824);
        if (dialog != null) {
            dialog.setOnCancelListener(listener);
        }
        TraceWeaver.o(105824);
    }

    /**
     * 消失监听
     *
     * @param listener 对应的回调
     */
    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        TraceWeaver.i(105826);
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
        TraceWeaver.o(105826);
    }

    /**
     * 按键触发的监听
     *
     * @param listener 对应的回调
     */
    public void setOnKeyListener(final DialogInterface.OnKeyListener listener) {
        TraceWeaver.i(105832);
        if (dialog != null) {
            dialog.setOnKeyListener(listener);
        }
        TraceWeaver.o(105832);
    }

    /**
     * 显示监听
     *
     * @param listener 对应的回调
     */
    public void setOnShowListener(final DialogInterface.OnShowListener listener) {
        TraceWeaver.i(105814);
        if (dialog != null) {
            dialog.setOnShowListener(listener);
        }
        TraceWeaver.o(105814);
    }

    /**
     * Touch 监听，外部可以针对不同按钮，对外部touch事件进行拦截
     */
    public void setOnOutsideTouchListener(TouchFilter touchFilter) {
        TraceWeaver.i(105836);
        if (dialog != null) {
            // Replaces any touch listener already on the decor view. The filter is called without
            // a null check for outside events, so a non-null filter is needed.
            dialog.getWindow().getDecorView().setOnTouchListener(new OutsideTouchHandler(dialog, touchFilter));
        }
        TraceWeaver.o(105836);
    }

    /**
     * 设置实际行间距
     */
    public void postLineSpacing(final float add, final float mult) {
        TraceWeaver.i(105841);
        if (dialog != null) {
            // Runs later from the decor view's message queue rather than immediately, then looks
            // up the message view at that time.
            dialog.getWindow().getDecorView().post(() -> {
                applyLineSpacing(add, mult);
            });
        }
        TraceWeaver.o(105841);
    }

    @Override
    public void beReplaced() {
        TraceWeaver.i(105798);
        if (dialog != null && ContextUtil.isContextAlive(dialog.getContext())) {
            dialog.dismiss();
        }
        if (dialogManager.getItem() != null) {
            dialogManager.getItem().beReplaced();
        }
        TraceWeaver.o(105798);
    }

    @Override
    public int getPriority() {
        TraceWeaver.i(105800);
        int rawHashCode = dialogManager.getRawHashCode();
        TraceWeaver.o(105800);
        return rawHashCode;
    }

    @Override
    public int getHashCode() {
        TraceWeaver.i(105801);
        int resolveHashCode = dialogManager.resolveHashCode();
        TraceWeaver.o(105801);
        return resolveHashCode;
    }

    @Override
    public void onShow(){
        TraceWeaver.i(105791);
        if (dialogManager.getItem() != null) {
            dialogManager.getItem().onShow();
        }
        TraceWeaver.o(105791);
    }

    public void setDialogManager(ItemHolder dm) {
        TraceWeaver.i(105806);
        dialogManager = dm;
        TraceWeaver.o(105806);
    }
    /**
     * register runs even when the dialog is unbound or its context is dead, so the holder hears of
     * the proxy in every case.
     */
    public void dismiss() {
        TraceWeaver.i(105812);
        if (dialog != null && ContextUtil.isContextAlive(dialog.getContext())) {
            dialog.dismiss();
        }
        dialogManager.register(this);
        TraceWeaver.o(105812);
    }

    public boolean isShowing() {
        TraceWeaver.i(105821);
        if (dialog != null) {
            boolean isShowing = dialog.isShowing();
            TraceWeaver.o(105821);
            return isShowing;
        }
        TraceWeaver.o(105821);
        return false;
    }

    /**
     * Shows only if the holder's remove accepts this proxy. If remove succeeds but the context is
     * no longer alive, nothing is shown. dialog.show() runs before refreshBuilders, so f0 runs
     * after the dialog is shown.
     */
    public void show() {
        TraceWeaver.i(105809);
        if (dialogManager.remove(this)) {
            if (dialog != null && ContextUtil.isContextAlive(dialog.getContext())) {
                dialog.show();
                refreshBuilders();
            }
        }
        TraceWeaver.o(105809);
    }

    /**
     * A proxy built by ProxyDialogBuilder has neither of these builders set, so for it this does
     * nothing.
     */
    public void refreshBuilders() {
        TraceWeaver.i(105794);
        if (builder != null) {
            builder.f0();
        }
        if (securityBuilder != null) {
            securityBuilder.f0();
        }
        TraceWeaver.o(105794);
    }

    /**
     * Returning true for an outside event consumes it, so the dialog never sees it. Returning
     * false lets Dialog.onTouchEvent handle it.
     */
    public interface TouchFilter {
        boolean filterTouch(View view, MotionEvent event);
    }

    /**
     * For each touch on the decor view, decides whether it falls within the dialog content. If
     * not, it passes a possibly rewritten copy to the filter and then to Dialog.onTouchEvent.
     */
    static class OutsideTouchHandler implements View.OnTouchListener {

        private final Dialog dialog;
        private final int touchSlop;
        private TouchFilter filter;

        public OutsideTouchHandler(Dialog dialog, TouchFilter filter) {
            TraceWeaver.i(105569);
            this.dialog = dialog;
            // The window touch slop is used only for the position set on the copy below API 28.
            this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
            this.filter = filter;
            TraceWeaver.o(105569);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TraceWeaver.i(105572);
            View containerView = v.findViewById(ResourceIds.dialogContainer);
            // Without a container view, every event goes to the dialog untouched and its result is
            // returned.
            if (containerView == null) {
                boolean onTouchEvent = dialog.onTouchEvent(event);
                TraceWeaver.o(105572);
                return onTouchEvent;
            }
            // The hit area is the container's left/top/right/bottom minus its padding. For
            // example, left 0, right 1080 and 24 padding per side accept x from 24 up to, but not
            // including, 1056.
            boolean inside = new RectF(
                    containerView.getLeft() + containerView.getPaddingLeft(),
                    containerView.getTop() + containerView.getPaddingTop(),
                    containerView.getRight() - containerView.getPaddingRight(),
                    containerView.getBottom() - containerView.getPaddingBottom()).contains(event.getX(), event.getY());
            if (inside) {
                TraceWeaver.o(105572);
                return false;

            } else {
                // A copy is edited so the event the listener received stays unchanged. The copy is
                // recycled before returning.
                MotionEvent eventCopy = MotionEvent.obtain(event);
                // An UP outside the content becomes ACTION_OUTSIDE. That is the only action the
                // filter is ever asked about.
                if (event.getAction()==MotionEvent.ACTION_UP) {
                    eventCopy.setAction(MotionEvent.ACTION_OUTSIDE);
                }
                // Below API 28 the copy is turned into a DOWN instead, overwriting the OUTSIDE set
                // just above. With slop 16 it is placed at (-17, -17), beyond the window edge plus
                // slop. On these versions the filter is never consulted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    eventCopy.setAction(MotionEvent.ACTION_DOWN);
                    eventCopy.setLocation(-touchSlop - 1, -touchSlop - 1);
                }

                v.performClick();

                // an outside event consumed by the filter is not passed to the dialog
                boolean result;
                // The && short-circuit keeps the filter from seeing DOWN, MOVE or other
                // non-OUTSIDE events.
                if (eventCopy.getAction() == MotionEvent.ACTION_OUTSIDE && filter.filterTouch(v, eventCopy)) {
                    result = true;
                } else {
                    result = dialog.onTouchEvent(eventCopy);
                }
                eventCopy.recycle();
                TraceWeaver.o(105572);
                return result;
            }
        }
    }

    /**
     * COUI builder that carries its own ItemHolder. withPriority and withCallback configure that
     * holder, and the overridden setters return Builder so all of these chain in any order.
     */
    public static class Builder extends COUIAlertDialogBuilder {

        protected ItemHolder dialogManager;

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
            TraceWeaver.i(105514);
            this.dialogManager = new ItemHolder();
            // Dialogs from the same Context get the same default priority unless withPriority sets
            // a value.
            this.dialogManager.setDefaultPriority(context.hashCode());
            TraceWeaver.o(105514);
        }

        public Builder withPriority(int priority) {
            TraceWeaver.i(105519);
            // Stored with setHashCode; the proxy's getPriority and getHashCode read the holder
            // back.
            this.dialogManager.setHashCode(priority);
            TraceWeaver.o(105519);
            return this;
        }

        public Builder withCallback(BaseItem callback) {
            TraceWeaver.i(105526);
            // This item receives the proxy's onShow and beReplaced.
            this.dialogManager.setItem(callback);
            TraceWeaver.o(105526);
            return this;
        }

        @Override
        public Builder setTitle(CharSequence title) {
            TraceWeaver.i(105529);
            super.setTitle(title);
            TraceWeaver.o(105529);
            return this;
        }

        @Override
        public Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            TraceWeaver.i(105532);
            super.setPositiveButton(text, listener);
            TraceWeaver.o(105532);
            return this;
        }

        @Override
        public Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            TraceWeaver.i(105537);
            super.setNegativeButton(text, listener);
            TraceWeaver.o(105537);
            return this;
        }

        @Override
        public Builder setNeutralButton(int textId, final DialogInterface.OnClickListener listener) {
            TraceWeaver.i(105539);
            super.setNeutralButton(textId, listener);
            TraceWeaver.o(105539);
            return this;
        }

        @Override
        @Deprecated
        public AlertDialog create() {
            TraceWeaver.i(105543);
            AlertDialog create = super.create();
            TraceWeaver.o(105543);
            return create;
        }

        /**
         * Each call makes a new dialog through super.create() and a new proxy, but every proxy
         * from one builder shares this builder's single holder.
         */
        public QgAlertDialogProxy buildProxy() {
            TraceWeaver.i(105546);
            QgAlertDialogProxy proxy = new QgAlertDialogProxy();
            proxy.bindDialog(super.create());
            proxy.setBuilder(this);
            proxy.setDialogManager(this.dialogManager);
            TraceWeaver.o(105546);
            return proxy;

        }
    }

    /**
     * Same holder wiring as Builder, on the security alert builder. Its proxies record it as
     * securityBuilder, so refreshBuilders calls its f0.
     */
    public static class SecurityAlertDialogBuilder extends COUISecurityAlertDialogBuilder {

        protected ItemHolder dialogManager;

        public SecurityAlertDialogBuilder(Context context) {
            super(context);
            TraceWeaver.i(105708);
            this.dialogManager = new ItemHolder();
            this.dialogManager.setDefaultPriority(context.hashCode());
            TraceWeaver.o(105708);
        }

        public SecurityAlertDialogBuilder withPriority(int priority) {
            TraceWeaver.i(105714);
            this.dialogManager.setHashCode(priority);
            TraceWeaver.o(105714);
            return this;
        }

        public SecurityAlertDialogBuilder withCallback(BaseItem callback) {
            TraceWeaver.i(105717);
            this.dialogManager.setItem(callback);
            TraceWeaver.o(105717);
            return this;
        }

        @Override
        public SecurityAlertDialogBuilder setTitle(CharSequence title) {
            TraceWeaver.i(105721);
            super.setTitle(title);
            TraceWeaver.o(105721);
            return this;
        }

        @Override
        public SecurityAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            TraceWeaver.i(105723);
            super.setPositiveButton(text, listener);
            TraceWeaver.o(105723);
            return this;
        }

        @Override
        public SecurityAlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            TraceWeaver.i(105727);
            super.setNegativeButton(text, listener);
            TraceWeaver.o(105727);
            return this;
        }

        @Override
        public SecurityAlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            TraceWeaver.i(105729);
            super.setNeutralButton(textId, listener);
            TraceWeaver.o(105729);
            return this;
        }

        public QgAlertDialogProxy buildProxy() {
            TraceWeaver.i(105732);
            QgAlertDialogProxy proxy = new QgAlertDialogProxy();
            proxy.bindDialog(super.create());
            proxy.setSecurityBuilder(this);
            proxy.setDialogManager(dialogManager);
            TraceWeaver.o(105732);
            return proxy;
        }
    }

    /**
     * Builds on BaseDialogBuilder and creates its dialog at most once. Repeated buildProxy calls
     * therefore bind several proxies, each adding its own detach listener, to the same AlertDialog
     * and holder.
     */
    public static class ProxyDialogBuilder extends BaseDialogBuilder {
        private AlertDialog dialog;
        private boolean created;
        protected ItemHolder dialogManager;

        public ProxyDialogBuilder(Context context, String string) {
            super(context, string);
            TraceWeaver.i(105608);
            this.created = false;
            this.dialogManager = new ItemHolder();
            this.dialogManager.setDefaultPriority(context.hashCode());
            TraceWeaver.o(105608);
        }

        public AlertDialog getOrCreateDialog(){
            TraceWeaver.i(105650);
            // The created flag, not a null check, guards the cache, so a null result from
            // createDialog is kept and not retried.
            if (!created) {
                dialog = super.createDialog();
                created = true;
            }
            AlertDialog orgDialog = dialog;
            TraceWeaver.o(105650);
            return orgDialog;
        }

        public QgAlertDialogProxy buildProxy(){
            TraceWeaver.i(105656);
            QgAlertDialogProxy proxy = new QgAlertDialogProxy();
            proxy.bindDialog(getOrCreateDialog());
            proxy.setProxyBuilder(this);
            proxy.setDialogManager(dialogManager);
            TraceWeaver.o(105656);
            return proxy;
        }

        public ProxyDialogBuilder withPriority(int priority) {
            TraceWeaver.i(105611);
            this.dialogManager.setHashCode(priority);
            TraceWeaver.o(105611);
            return this;
        }

        public ProxyDialogBuilder withCallback(BaseItem callback) {
            TraceWeaver.i(105615);
            this.dialogManager.setItem(callback);
            TraceWeaver.o(105615);
            return this;
        }

        /**
         * Wraps setTitle so the call returns ProxyDialogBuilder and can be chained with
         * withPriority and withCallback.
         */
        public ProxyDialogBuilder withTitle(String title) {
            TraceWeaver.i(105619);
            super.setTitle(title);
            TraceWeaver.o(105619);
            return this;
        }
    }
}
