/*
 * A PopupWindow that takes part in PopupManager arbitration as a Replaceable, handing bookkeeping
 * to an ItemHolder built from its priority. showAtLocation shows the window only when the holder's
 * remove(this) returns true. dismiss registers the window back into the holder. onShow and
 * beReplaced forward to the holder's current item when there is one.
 */
package ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.dalreren.perftest.trace.TraceWeaver;

import app.pool.ItemHolder;
import app.pool.Replaceable;

public class SafePopupWindow extends PopupWindow implements Replaceable {
    private final ItemHolder strategy;

    public SafePopupWindow(Context context, int priority) {
        super(context);
        TraceWeaver.i(105383);
        strategy = new ItemHolder(priority);
        TraceWeaver.o(105383);
    }

    @Override
    public void beReplaced() {
        TraceWeaver.i(105391);
        if (strategy.getItem() != null) {
            strategy.getItem().beReplaced();
        }
        // Eviction dismisses through super, so this class's dismiss and its register call are
        // skipped. The dismiss is also skipped when the host context is gone, and any exception it
        // throws is only printed.
        if (ContextUtil.isContextAlive(getHostContext())) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(105391);
    }

    @Override
    public void dismiss() {
        TraceWeaver.i(105389);
        super.dismiss();
        strategy.register(this);
        TraceWeaver.o(105389);
    }

    @Override
    public void onShow() {
        TraceWeaver.i(105387);
        if (strategy.getItem() != null) {
            strategy.getItem().onShow();
        }
        TraceWeaver.o(105387);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        TraceWeaver.i(105405);
        if (strategy.remove(this)) {
            super.showAtLocation(parent, gravity, x, y);
        }
        TraceWeaver.o(105405);
    }

    private Context getHostContext() {
        TraceWeaver.i(105402);
        // Requires a content view to be set; the host context is taken from that view.
        Context context = getContentView().getContext();
        TraceWeaver.o(105402);
        return context;
    }

    @Override
    public int getHashCode() {
        TraceWeaver.i(105398);
        // The value comes from the host context, so two windows on the same context return the
        // same value.
        int hashCode = getHostContext().hashCode();
        TraceWeaver.o(105398);
        return hashCode;
    }

    @Override
    public int getPriority() {
        TraceWeaver.i(105394);
        // PopupManager compares this value, which comes from the holder built with the
        // constructor's priority.
        int rawHashCode = strategy.getRawHashCode();
        TraceWeaver.o(105394);
        return rawHashCode;
    }
}
