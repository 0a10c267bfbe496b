/*
 * Arbitrates conflicting popups per layer: each layer id maps to its own manager, which holds at
 * most one current Replaceable. requestShow accepts a target when the slot is empty or the
 * target's priority is strictly higher, evicting the old one via beReplaced. It then schedules the
 * target's onShow after delayMillis through a weak reference. release frees the slot, but only for
 * the current holder.
 */
package ui.popup;

import android.util.SparseArray;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;

import java.lang.ref.WeakReference;

import app.pool.Replaceable;

/**
 * 针对冲突弹窗的管理器,控制同一时刻只有一个弹窗展示
 *
 * 1. 当前没有正在展示的弹窗
 * 2. 新申请的弹窗优先级比当前显示的弹窗高,那么替换当前的弹窗
 */

public class PopupManager {

    /**
     * Delay before onShow fires; a higher-priority request inside this window cancels the pending
     * call.
     */
    private static int delayMillis = 1000;
    /**
     * Created lazily under the class lock; managers are never removed, so each layer keeps its
     * manager for the life of the process.
     */
    private static SparseArray<PopupManager> instances;

    static {
        TraceWeaver.i(105458);
        TraceWeaver.o(105458);
    }

    private Replaceable current;
    private Runnable showTask;

    private PopupManager() {
        TraceWeaver.i(105450);
        TraceWeaver.o(105450);
    }

    public static PopupManager getInstance(int layer) {
        TraceWeaver.i(105453);
        synchronized (PopupManager.class) {
            if (instances == null) {
                instances = new SparseArray<>();
            }
            PopupManager popupManager = instances.get(layer);
            if (popupManager == null) {
                popupManager = new PopupManager();
                instances.put(layer, popupManager);
            }
            TraceWeaver.o(105453);
            return popupManager;
        }
    }

    /**
     * If the target has been garbage collected before the delay ends, onShow is skipped.
     */
    private static void dispatchShow(WeakReference<Replaceable> target) {
        if (target.get() != null) {
            target.get().onShow();
        }
    }

    private void scheduleShow(Replaceable target) {
        TraceWeaver.i(105437);
        // The weak reference stops the queued task from keeping the popup reachable.
        WeakReference<Replaceable> weakReference = new WeakReference<>(target);
        // showTask is stored so that a later replacement or release can remove exactly this
        // callback.
        showTask = () -> dispatchShow(weakReference);
        ThreadUtils.postDelayed(showTask, delayMillis);
        current = target;
        TraceWeaver.o(105437);
    }

    /**
     * 弹窗展示之前调用,返回true时允许执行弹窗显示方法,否则放弃此次弹窗.
     */
    public boolean requestShow(Replaceable target) {
        TraceWeaver.i(105441);
        if (current == null) {
            scheduleShow(target);
            TraceWeaver.o(105441);
            return true;
        } else if (target.getPriority() > current.getPriority()) {
            // The old pending show is removed before beReplaced, so the evicted popup never
            // receives onShow.
            ThreadUtils.removeCallbacks(showTask);
            current.beReplaced();
            scheduleShow(target);
            TraceWeaver.o(105441);
            return true;
        }
        TraceWeaver.o(105441);
        return false;
    }

    /**
     * 弹窗销毁的时候调用,能够更加精细的控制下一个需要显示的弹窗
     */
    public void release(Replaceable target) {
        TraceWeaver.i(105448);
        // Only the current popup can clear the slot. Its pending onShow is cancelled, so it
        // never fires after release.
        if (current != null && current == target) {
            ThreadUtils.removeCallbacks(showTask);
            current = null;
        }
        TraceWeaver.o(105448);
    }
}
