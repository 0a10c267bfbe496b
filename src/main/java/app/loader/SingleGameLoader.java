/*
 * Single-game loading overlay. The constructor creates a SingleGameLoadingView, arms a 5-second
 * timeout and inserts the view beside resultView. Three inputs drive one progress bar.
 * setSelection maps 1–100 onto 1–50, setMaxCount maps 1–100 onto 51–100, and setOffset writes its
 * value directly. setMaxCount, setOffset, reset and dismiss cancel the timeout; setSelection does
 * not. If the timer fires first, it calls dismiss, which removes the overlay on the UI thread and
 * reports the hide to the listener.
 */
package app.loader;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.controller.factory.ControllerFactory;
import com.nearme.play.R;
import com.nearme.play.commonui.component.loader.view.SingleGameLoadingView;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class SingleGameLoader implements ControllerFactory.Controller {

    private final static String TAG = "SingleGameLoaderImpl";
    private Context context;
    private View resultView;
    private SingleGameLoadingView loadingView;
    /**
     * True while timeoutTask is posted on loadingView. It makes cancelling a no-op when nothing is
     * pending and keeps at most one timeout queued.
     */
    private boolean timerActive = false;
    private ControllerFactory.ToggleListener listener;
    // Ends loading when no progress arrives before the timer fires.
    private Runnable timeoutTask = new Runnable() {
        {
            TraceWeaver.i(2954);
            TraceWeaver.o(2954);
        }

        @Override
        public void run() {
            TraceWeaver.i(2957);
            Log.d(TAG, "time out");
            dismiss();
            TraceWeaver.o(2957);
        }
    };

    public SingleGameLoader(Context context, View resultView) {
        TraceWeaver.i(2968);
        this.context = context;
        this.resultView = resultView;
        startLoading();
        TraceWeaver.o(2968);
    }

    private void startLoading() {
        TraceWeaver.i(3049);
        Log.d(TAG, "autoLoading");
        loadingView = new SingleGameLoadingView(context);
        loadingView.setId(R.id.loading_view);
        // The timer is armed before the parent check. Even when the overlay cannot be attached,
        // dismiss still runs after 5000 ms and then returns early.
        startLoadingTimer(5000);

        ViewParent parent = resultView.getParent();
        if (!(parent instanceof ViewGroup)) {
            Log.w(TAG, "autoLoading: resultView does not has a parentView");
            TraceWeaver.o(3049);
            return;
        }

        ViewGroup.LayoutParams layoutParams = resultView.getLayoutParams();
        ((ViewGroup) parent).addView(loadingView, layoutParams);

        if (listener != null) {
            listener.onToggle(true);
        }
        TraceWeaver.o(3049);
    }

    private void cancelLoadingTimer() {
        TraceWeaver.i(3065);
        // Guards calls made before the view exists. After the constructor it is always set.
        if (loadingView == null) {
            Log.w(TAG, "cancelLoadingTimer: mLoadingView is null");
            TraceWeaver.o(3065);
            return;
        }
        if (!timerActive) {
            TraceWeaver.o(3065);
            return;
        }
        timerActive = false;
        // Removed from the same view it was posted on, which removeCallbacks requires.
        loadingView.removeCallbacks(timeoutTask);
        Log.d(TAG, "cancelLoadingTimer");
        TraceWeaver.o(3065);
    }

    private void startLoadingTimer(Integer timeoutMs) {
        TraceWeaver.i(3059);
        if (loadingView == null) {
            Log.w(TAG, "startLoadingTimer: mLoadingView is null");
            TraceWeaver.o(3059);
            return;
        }
        // Re-arming first cancels any pending timeout, so the delay restarts from now.
        if (timerActive) {
            cancelLoadingTimer();
        }
        timerActive = true;
        loadingView.postDelayed(timeoutTask, timeoutMs);
        Log.d(TAG, "startLoadingTimer");
        TraceWeaver.o(3059);
    }

    @Override
    public void setMaxCount(int maxCount) {
        TraceWeaver.i(2991);
        Log.d(TAG, "setGameCpProgress: " + maxCount);
        // The timeout is cancelled on every call, even when the value is out of range and no
        // progress is drawn.
        cancelLoadingTimer();
        if (maxCount > 0 && maxCount <= 100) {
            if (loadingView != null) {
                // Maps onto the upper half of the bar. 1 gives ceil(0.5) + 50 = 51, 37 gives
                // ceil(18.5) + 50 = 69, and 100 gives 100.
                int progress = (int)Math.ceil(maxCount / 2.0) + 50;
                loadingView.post(new Runnable() {
                    {
                        TraceWeaver.i(2893);
                        TraceWeaver.o(2893);
                    }

                    @Override
                    public void run() {
                        TraceWeaver.i(2897);
                        loadingView.setProgress(progress);
                        TraceWeaver.o(2897);
                    }
                });
            }
        }
        TraceWeaver.o(2991);
    }

    @Override
    public void dismiss() {
        TraceWeaver.i(3024);
        Log.w(TAG, "endLoading");
        // Cancelled first so the timeout cannot call dismiss a second time after this one.
        cancelLoadingTimer();
        ViewParent parent = resultView.getParent();
        if (!(parent instanceof ViewGroup)) {
            Log.w(TAG, "autoLoading: resultView does not has a parentView");
            TraceWeaver.o(3024);
            return;
        }
        // Posted so removal happens on the view's thread. A missing parent returns before this,
        // leaving the overlay state as it is.
        loadingView.post(new Runnable() {
            {
                TraceWeaver.i(2925);
                TraceWeaver.o(2925);
            }

            @Override
            public void run() {
                TraceWeaver.i(2930);
                ((ViewGroup) parent).removeView(loadingView);
                resultView.setVisibility(View.VISIBLE);

                if (listener != null) {
                    listener.onToggle(false);
                }
                TraceWeaver.o(2930);
            }
        });
        TraceWeaver.o(3024);
    }

    @Override
    public void setListener(ControllerFactory.ToggleListener listener) {
        TraceWeaver.i(3079);
        this.listener = listener;
        TraceWeaver.o(3079);
    }

    @java.lang.Override
    public void setItems(List<String> items) {
        TraceWeaver.i(3031);
        TraceWeaver.o(3031);
    }

    @Override
    public void setSelection(int selection) {
        TraceWeaver.i(2986);
        Log.d(TAG, "setQuickEngineProgress: " + selection);
        // Values of 0 or below, or above 100, are ignored. Unlike the other progress inputs, this
        // one leaves the timeout running.
        if (selection > 0 && selection <= 100) {
            if (loadingView != null) {
                loadingView.post(new Runnable() {
                    {
                        TraceWeaver.i(2875);
                        TraceWeaver.o(2875);
                    }

                    @Override
                    public void run() {
                        TraceWeaver.i(2881);
                        // Maps onto the lower half of the bar. 1 gives 1, 37 gives ceil(18.5) =
                        // 19, and 100 gives 50.
                        loadingView.setProgress((int)Math.ceil(selection / 2.0));
                        TraceWeaver.o(2881);
                    }
                });
            }
        }
        TraceWeaver.o(2986);
    }

    @Override
    public void reset() {
        TraceWeaver.i(2999);
        // Only the timeout is cancelled. The overlay and its progress stay as they are.
        cancelLoadingTimer();
        TraceWeaver.o(2999);
    }

    @java.lang.Override
    public void setOffset(int offset) {
        TraceWeaver.i(3009);
        Log.d(TAG, "setSelfLoadingProgress: " + offset);
        cancelLoadingTimer();
        // Values outside 1–100 are dropped after the timer has already been cancelled.
        if (offset > 0 && offset <= 100) {
            if (loadingView != null) {
                loadingView.post(new Runnable() {
                    {
                        TraceWeaver.i(2910);
                        TraceWeaver.o(2910);
                    }

                    @Override
                    public void run() {
                        TraceWeaver.i(2913);
                        // Written unscaled, so this value replaces whatever the half-range inputs
                        // last drew.
                        loadingView.setProgress(offset);
                        TraceWeaver.o(2913);
                    }
                });
            }
        }
        TraceWeaver.o(3009);
    }
}
