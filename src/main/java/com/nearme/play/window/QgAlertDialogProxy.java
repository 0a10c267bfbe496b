/*
 * Wraps an AlertDialog so that showing and dismissing go through a DialogProxyManager. That
 * manager is created by the Builder and shared with every proxy it builds. buildProxy creates the
 * dialog, then hands the proxy the dialog, the builder and the manager, in that order. show()
 * displays the dialog only after the manager's requestShow grants it, and beReplaced() dismisses
 * it and forwards the event to the listener. Detaching the dialog's decor view removes the proxy
 * from the manager, however the dialog closed. The nested TouchInterceptor routes touches outside
 * the dialog panel to an optional listener before the dialog sees them.
 */
package com.nearme.play.window;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.nearme.play.uiwidget.R;
import com.dalreren.perftest.trace.TraceWeaver;

import utils.WindowUtils;
import dialogs.DialogCallback;
import dialogs.DialogProxyManager;
import dialogs.ProxyListener;

public class QgAlertDialogProxy implements DialogCallback {
    /**
     * Shared with the Builder that made this proxy. show, dismiss, beReplaced, onShow,
     * getPriority, getHashCode and the detach listener all dereference it without a null check.
     */
    protected DialogProxyManager callback;
    private AlertDialog dialog;
    /**
     * Kept only so refresh() can call back into the builder after each show.
     */
    private Builder builder;

    /**
     * Return true to consume the outside touch so the dialog never receives it. Return false to
     * let the dialog handle it, which may cancel it.
     */
    public interface OnTouchOutsideListener {
        boolean onTouchOutside(View rootView, MotionEvent ev);
    }

    /**
     * Touch listener for the decor view. Touches inside the padded bounds of the parentPanel view
     * are left to normal dispatch. Other touches are copied, possibly rewritten, and passed to the
     * listener and then the dialog.
     */
    static class TouchInterceptor implements View.OnTouchListener {
        private final Dialog dialog;
        private final int touchSlop;
        private OnTouchOutsideListener listener;

        public TouchInterceptor(Dialog dialog, OnTouchOutsideListener listener) {
            TraceWeaver.i(107094);
            this.dialog = dialog;
            // Scaled window touch slop, used below to place rewritten events just beyond the
            // window edge on older platforms.
            this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
            this.listener = listener;
            TraceWeaver.o(107094);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TraceWeaver.i(107100);
            View alertLayout = v.findViewById(R.id.parentPanel);
            // Without a parentPanel view the event goes unchanged to Dialog.onTouchEvent, and the
            // listener is never asked.
            if (alertLayout == null) {
                boolean tmpResult = dialog.onTouchEvent(event);
                TraceWeaver.o(107100);
                return tmpResult;
            }

            // Panel bounds are its left/top/right/bottom inset by its padding. For example, a left
            // of 40 with padding 16 gives an edge of 56. These are compared with the event's x/y,
            // which are relative to v.
            RectF bound = new RectF(
                    alertLayout.getLeft() + alertLayout.getPaddingLeft(),
                    alertLayout.getTop() + alertLayout.getPaddingTop(),
                    alertLayout.getRight() - alertLayout.getPaddingRight(),
                    alertLayout.getBottom() - alertLayout.getPaddingBottom());
            if (bound.contains(event.getX(), event.getY())) {
                TraceWeaver.o(107100);
                // Returning false leaves the touch unconsumed, so the buttons and text inside the
                // panel get it through normal dispatch.
                return false;
            }
            // A copy is modified so the caller's event stays intact. The copy is recycled once the
            // dialog has seen it.
            MotionEvent copyEvent = MotionEvent.obtain(event);
            // Only ACTION_UP becomes ACTION_OUTSIDE, so a tap outside reaches the listener once,
            // on release. DOWN and MOVE keep their actions.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                copyEvent.setAction(MotionEvent.ACTION_OUTSIDE);
            }
            // Below API 28, every outside event, including UP and MOVE, is turned into an
            // ACTION_DOWN at (-slop-1, -slop-1). With a slop of 8 that is (-9, -9), one pixel past
            // the out-of-bounds margin. On these versions the ACTION_OUTSIDE branch never runs, so
            // the listener is not consulted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                copyEvent.setAction(MotionEvent.ACTION_DOWN);
                copyEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
            }
            // Runs for every touch that lands outside the panel, including moves, before any
            // dispatch.
            v.performClick();
            // an outside touch goes to the listener first; if it does not consume it, the dialog handles it
            boolean passToDialog;
            if (copyEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                passToDialog = !listener.onTouchOutside(v, copyEvent);
            } else {
                passToDialog = true;
            }
            // Stays true when the listener consumed the touch, so the decor view reports it as
            // handled.
            boolean result = true;
            if (passToDialog) {
                result = dialog.onTouchEvent(copyEvent);
            }
            copyEvent.recycle();
            TraceWeaver.o(107100);
            return result;
        }
    }

    public QgAlertDialogProxy() {
        TraceWeaver.i(107167);
        TraceWeaver.o(107167);
    }

    public AlertDialog getDialog() {
        TraceWeaver.i(107175);
        TraceWeaver.o(107175);
        return dialog;
    }

    /**
     * Besides storing the dialog, registers a detach listener that removes this proxy from the
     * manager when the decor view leaves its window. The manager is read from the field at detach
     * time, so setCallback must have run by then.
     */
    public void setDialog(AlertDialog dialog) {
        TraceWeaver.i(107172);
        this.dialog = dialog;

        QgAlertDialogProxy proxy = this;
        dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            {
                TraceWeaver.i(107001);
                TraceWeaver.o(107001);
            }

            @Override
            public void onViewAttachedToWindow(View v) {
                TraceWeaver.i(107006);
                TraceWeaver.o(107006);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                TraceWeaver.i(107010);
                callback.remove(proxy);
                TraceWeaver.o(107010);
            }
        });
        TraceWeaver.o(107172);
    }

    public void setBuilder(Builder builder) {
        TraceWeaver.i(107180);
        this.builder = builder;
        TraceWeaver.o(107180);
    }

    /**
     * Does nothing to the dialog if it is null or its context is no longer alive. The listener is
     * notified either way.
     */
    @Override
    public void beReplaced() {
        TraceWeaver.i(107195);
        if (dialog != null && WindowUtils.isContextAlive(dialog.getContext())) {
            dialog.dismiss();
        }

        if (callback.getListener() != null) {
            callback.getListener().beReplaced();
        }
        TraceWeaver.o(107195);
    }

    @Override
    public void onShow() {
        TraceWeaver.i(107187);
        if (callback.getListener() != null) {
            callback.getListener().onShow();
        }
        TraceWeaver.o(107187);
    }

    /**
     * Calls the builder's j0 after a successful show. It is a no-op if no builder was set.
     */
    public void refresh() {
        TraceWeaver.i(107192);
        if (builder != null) {
            builder.j0();
        }
        TraceWeaver.o(107192);
    }

    /**
     * Returns the manager's value, which the Builder sets from its Context's hashCode, not this
     * proxy's own hash.
     */
    @Override
    public int getHashCode() {
        TraceWeaver.i(107203);
        int hashCode = callback.getHashCode();
        TraceWeaver.o(107203);
        return hashCode;
    }

    /**
     * Removes the proxy from the manager even when the dialog is null or its context is gone.
     */
    public void dismiss() {
        TraceWeaver.i(107215);
        if (dialog != null && WindowUtils.isContextAlive(dialog.getContext())) {
            dialog.dismiss();
        }
        callback.remove(this);
        TraceWeaver.o(107215);
    }

    public void setCallback(DialogProxyManager callback) {
        TraceWeaver.i(107209);
        this.callback = callback;
        TraceWeaver.o(107209);
    }

    /**
     * The manager decides first. The dialog shows only if requestShow returns true and its context
     * is alive, and refresh follows only that case.
     */
    public void show() {
        TraceWeaver.i(107211);
        if (callback.requestShow(this)) {
            if (dialog != null && WindowUtils.isContextAlive(dialog.getContext())) {
                dialog.show();
                refresh();
            }
        }
        TraceWeaver.o(107211);
    }

    @Override
    public int getPriority() {
        TraceWeaver.i(107199);
        int priority = callback.getPriority();
        TraceWeaver.o(107199);
        return priority;
    }

    /**
     * whichButton takes the DialogInterface.BUTTON_* constants. Null comes back if there is no
     * dialog or no such button.
     */
    public Button getButton(int whichButton) {
        TraceWeaver.i(107228);
        if (dialog != null) {
            Button button = dialog.getButton(whichButton);
            TraceWeaver.o(107228);
            return button;
        }
        TraceWeaver.o(107228);
        return null;
    }

    public void setOnShowListener(final DialogInterface.OnShowListener listener) {
        TraceWeaver.i(107222);
        if (dialog != null) {
            dialog.setOnShowListener(listener);
        }
        TraceWeaver.o(107222);
    }

    public boolean isShowing() {
        TraceWeaver.i(107241);
        if (dialog != null) {
            boolean showing = dialog.isShowing();
            TraceWeaver.o(107241);
            return showing;
        }
        TraceWeaver.o(107241);
        return false;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        TraceWeaver.i(107234);
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        TraceWeaver.o(107234);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        TraceWeaver.i(107250);
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
        TraceWeaver.o(107250);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        TraceWeaver.i(107244);
        if (dialog != null) {
            dialog.setOnCancelListener(listener);
        }
        TraceWeaver.o(107244);
    }

    public Window getWindow() {
        TraceWeaver.i(107257);
        if (dialog != null) {
            Window window = dialog.getWindow();
            TraceWeaver.o(107257);
            return window;
        }
        TraceWeaver.o(107257);
        return null;
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        TraceWeaver.i(107263);
        if (dialog != null) {
            dialog.setOnKeyListener(listener);
        }
        TraceWeaver.o(107263);
    }

    /**
     * View.post defers the change to the view's thread, and queues it until the decor view is
     * attached. So this may be called before show().
     */
    public void setTextColor(final int color) {
        TraceWeaver.i(107273);
        if (dialog != null) {
            final QgAlertDialogProxy proxy = this;
            dialog.getWindow().getDecorView().post(() -> proxy.applyTextColor(color));
        }
        TraceWeaver.o(107273);
    }

    public void setLineSpacing(final float addExtra, final float multiplier) {
        TraceWeaver.i(107279);
        if (dialog != null) {
            final QgAlertDialogProxy proxy = this;
            dialog.getWindow().getDecorView().post(() -> proxy.applyLineSpacing(addExtra, multiplier));
        }
        TraceWeaver.o(107279);
    }

    /**
     * android.R.id.message exists only when the dialog has a message. Without one the colour is
     * silently not applied.
     */
    private void applyTextColor(int color) {
        TextView textView = dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    private void applyLineSpacing(float addExtra, float multiplier) {
        TextView textView = dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setLineSpacing(addExtra, multiplier);
        }
    }

    /**
     * Replaces any touch listener already on the decor view. It is a no-op until a dialog is set,
     * so call it after buildProxy.
     */
    public void setOnTouchOutsideListener(OnTouchOutsideListener listener) {
        TraceWeaver.i(107269);
        if (dialog != null) {
            View rootView = dialog.getWindow().getDecorView();
            rootView.setOnTouchListener(new TouchInterceptor(dialog, listener));
        }
        TraceWeaver.o(107269);
    }

    /**
     * Each Builder owns one DialogProxyManager, keyed by its Context's hash code, and every proxy
     * it builds shares that manager.
     */
    public static class Builder extends COUIAlertDialogBuilder {

        protected DialogProxyManager callback;

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
            TraceWeaver.i(107037);
            callback = new DialogProxyManager();
            callback.setHashCode(context.hashCode());
            TraceWeaver.o(107037);
        }

        /**
         * The id and the listener set here live on the shared manager, so setting them after
         * buildProxy still affects proxies already built.
         */
        public Builder setDialogId(int id) {
            TraceWeaver.i(107040);
            callback.setDialogId(id);
            TraceWeaver.o(107040);
            return this;
        }

        public Builder setCallbackHandler(ProxyListener listener) {
            TraceWeaver.i(107042);
            callback.setListener(listener);
            TraceWeaver.o(107042);
            return this;
        }

        /**
         * These overrides only narrow the return type to Builder so chained calls can end in
         * buildProxy.
         */
        @Override
        public Builder setTitle(CharSequence title) {
            TraceWeaver.i(107046);
            super.setTitle(title);
            TraceWeaver.o(107046);
            return this;
        }

        @Override
        public Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            TraceWeaver.i(107050);
            super.setPositiveButton(text, listener);
            TraceWeaver.o(107050);
            return this;
        }

        @Override
        public Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            TraceWeaver.i(107052);
            super.setNegativeButton(text, listener);
            TraceWeaver.o(107052);
            return this;
        }

        @Override
        public Builder setNeutralButton(int textId, final DialogInterface.OnClickListener listener) {
            TraceWeaver.i(107054);
            super.setNeutralButton(textId, listener);
            TraceWeaver.o(107054);
            return this;
        }

        @Deprecated
        @Override
        public AlertDialog create() {
            TraceWeaver.i(107057);
            AlertDialog result = super.create();
            TraceWeaver.o(107057);
            return result;
        }

        /**
         * setDialog runs before setCallback. This is fine because the detach listener reads the
         * manager only when it fires. Each call creates a new AlertDialog but reuses the same
         * manager.
         */
        public QgAlertDialogProxy buildProxy() {
            TraceWeaver.i(107060);
            QgAlertDialogProxy dialog = new QgAlertDialogProxy();
            dialog.setDialog(super.create());
            dialog.setBuilder(this);
            dialog.setCallback(callback);
            TraceWeaver.o(107060);
            return dialog;
        }
    }

}
