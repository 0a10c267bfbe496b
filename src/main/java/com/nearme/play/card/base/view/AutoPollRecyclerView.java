/*
 * A horizontal RecyclerView that scrolls itself by a fixed step every ten seconds and pauses when
 * touched. startAutoPoll schedules AutoScrollTask, which scrolls, notifies the callback and the
 * static listener, and then schedules itself again. A touch-down cancels the cycle. Lifting the
 * finger schedules ResumePollTask, which calls startAutoPoll again after ten seconds. The context,
 * listener and scroll distance are static, so every instance shares the last values set.
 */
package com.nearme.play.card.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.PathInterpolator;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends QgRecyclerView {

    /**
     * Overwritten by each instance's constructor and read by every AutoScrollTask to convert the
     * step to pixels.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context sAppContext;
    /**
     * A single listener for all instances; it is called before each automatic scroll of any list.
     */
    private static AutoScrollListener sScrollListener;
    private static float sScrollXDp;

    static {
        TraceWeaver.i(111251);
        // The default step is 168 dp per automatic scroll, until setScrollXDp changes it for all
        // instances.
        sScrollXDp = 168;
        TraceWeaver.o(111251);
    }

    AutoScrollTask mAutoScrollTask;
    ResumePollTask mResumeTask;

    /**
     * polling is true while the timed scroll cycle runs. started turns true on the first
     * startAutoPoll, and nothing in this class resets it.
     */
    private boolean polling;
    private boolean started;

    private AutoPollCallBack callBack;

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(111202);
        sAppContext = context;
        mAutoScrollTask = new AutoScrollTask(this);
        mResumeTask = new ResumePollTask(this);
        TraceWeaver.o(111202);
    }

    public static void setListener(AutoScrollListener listener) {
        TraceWeaver.i(111220);
        sScrollListener = listener;
        TraceWeaver.o(111220);
    }

    public static void setScrollXDp(float xDp) {
        TraceWeaver.i(111218);
        sScrollXDp = xDp;
        TraceWeaver.o(111218);
    }

    public void startAutoPoll() {
        TraceWeaver.i(111227);
        // Cancels a pending scroll first, so repeated calls leave a single queued AutoScrollTask
        // rather than several.
        if (polling) {
            stopAutoPoll();
        }
        started = true;
        polling = true;
        // The first scroll happens 10 seconds after the start, not immediately.
        postDelayed(mAutoScrollTask, 10000);
        TraceWeaver.o(111227);
    }

    public void stopAutoPoll() {
        TraceWeaver.i(111230);
        // Only polling is cleared, so a later finger lift still schedules a resume because started
        // stays true.
        polling = false;
        removeCallbacks(mAutoScrollTask);
        TraceWeaver.o(111230);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        TraceWeaver.i(111235);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Each lift, cancel or outside event posts another resume after 10 seconds, but
                // only once startAutoPoll has been called at least once.
                if (started) {
                    postDelayed(mResumeTask, 10000);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // A touch-down pauses the cycle only while it is running. It drops any queued
                // resume, tells the callback the user interacted, and cancels the queued scroll.
                if (polling) {
                    removeCallbacks(mResumeTask);
                    if (callBack != null) {
                        callBack.onUserInteract();
                    }
                    stopAutoPoll();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // The touch is still passed to the RecyclerView, so manual scrolling works alongside the
        // pause logic.
        boolean result = super.onTouchEvent(ev);
        TraceWeaver.o(111235);
        return result;
    }

    public void setAutoPollCallBack(AutoPollCallBack callBack) {
        TraceWeaver.i(111210);
        this.callBack = callBack;
        TraceWeaver.o(111210);
    }

    public boolean isPolling() {
        TraceWeaver.i(111241);
        boolean b = polling;
        TraceWeaver.o(111241);
        return b;
    }

    // Restarts auto polling once the user has let go of the list.
    static class ResumePollTask implements Runnable {

        /**
         * Holds the view weakly so that a task waiting in the message queue does not by itself
         * keep the view alive.
         */
        private final WeakReference<AutoPollRecyclerView> viewRef;

        public ResumePollTask(AutoPollRecyclerView view) {
            TraceWeaver.i(111117);
            viewRef = new WeakReference<>(view);
            TraceWeaver.o(111117);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void run() {
            TraceWeaver.i(111121);
            AutoPollRecyclerView recyclerView = viewRef.get();
            if (recyclerView != null) {
                recyclerView.startAutoPoll();
            }
            TraceWeaver.o(111121);
        }
    }

    /**
     * A non-static inner class, so callBack below is read from the enclosing instance.
     */
    class AutoScrollTask implements Runnable {

        private final WeakReference<AutoPollRecyclerView> viewRef;

        public AutoScrollTask(AutoPollRecyclerView view) {
            TraceWeaver.i(111165);
            viewRef = new WeakReference<>(view);
            TraceWeaver.o(111165);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void run() {
            TraceWeaver.i(111169);
            AutoPollRecyclerView recyclerView = viewRef.get();
            // Both flags must be set: stopAutoPoll clears polling, so a task that was already
            // queued does nothing if it runs after a stop.
            if (recyclerView != null && recyclerView.polling && recyclerView.started) {
                if (callBack != null) callBack.play();
                if (sScrollListener != null) sScrollListener.onAutoScroll();
                // The scroll eases in and out over 500 ms, moving the shared dp step to the right
                // after converting it to pixels.
                PathInterpolator pathInterpolator = new PathInterpolator(0.3f, 0, 0.2f, 1f);
                recyclerView.smoothScrollBy(
                        ScreenUtils.resourcesDpToPx(sAppContext.getResources(), sScrollXDp), 0, pathInterpolator, 500);
                // Re-posts itself, so scrolling repeats every 10 seconds until polling is cleared.
                recyclerView.postDelayed(recyclerView.mAutoScrollTask, 10000);
            }
            TraceWeaver.o(111169);
        }
    }

    /**
     * onUserInteract fires on a touch-down that stops polling; play fires just before each
     * automatic scroll.
     */
    public interface AutoPollCallBack {
        void onUserInteract();

        void play();
    }

    public interface AutoScrollListener {
        void onAutoScroll();
    }
}
