/*
 * Fight-game loading overlay. The constructor inserts a FightGameLoadingView into resultView's
 * parent with resultView's layout params. It then runs a self-rescheduling random animation on the
 * right progress bar. setOffset maps an external 0–100 value onto the left bar. dismiss stops the
 * animation and removes the overlay on the UI thread, then reports the hide to the listener.
 * setSelection, setMaxCount and reset do nothing.
 */
package app.loader;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.controller.factory.ControllerFactory;
import com.nearme.play.R;
import app.fight.FightGameLoadingBean;
import com.nearme.play.commonui.component.loader.view.FightGameLoadingView;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;
import java.util.Random;

public class FightGameLoader implements ControllerFactory.Controller {

    private Context context;
    private View resultView;
    /**
     * Loading info handed to the view when it is created. The reference itself never changes.
     */
    private final FightGameLoadingBean baseInfo;
    private FightGameLoadingView loadingView;

    private ControllerFactory.ToggleListener listener;
    private final Random random;
    /**
     * Halved by getBaseProgress to give the left bar's starting point.
     */
    private int baseProgress = 0;
    private boolean started = false;
    /**
     * Set by dismiss. Once true, the next animation tick pins the right bar at 100 and stops
     * rescheduling.
     */
    private boolean stopped = false;

    public FightGameLoader(Context context, FightGameLoadingBean baseInfo, View resultView) {
        TraceWeaver.i(2725);
        this.context = context;
        this.resultView = resultView;
        this.baseInfo = baseInfo;
        random = new Random();
        startLoading();
        TraceWeaver.o(2725);
    }

    private void startLoading() {
        TraceWeaver.i(2731);
        loadingView = new FightGameLoadingView(context);
        loadingView.setId(R.id.loading_view);
        loadingView.setBaseInfo(baseInfo);

        ViewParent parent = resultView.getParent();
        // Without a ViewGroup parent the overlay is never attached and the animation never starts.
        // The view object still exists, so setItems and setOffset keep working on it.
        if (!(parent instanceof ViewGroup)) {
            Log.w("FightGameLoaderImpl", "autoLoading: resultView does not has a parentView");
            TraceWeaver.o(2731);
            return;
        }

        ViewGroup.LayoutParams layoutParams = resultView.getLayoutParams();
        ((ViewGroup) parent).addView(loadingView, layoutParams);
        animateRightProgress(0);

        if (listener != null) {
            listener.onToggle(true);
        }
        TraceWeaver.o(2731);
    }

    // Advances the right progress bar by small random steps until it is full or loading ends.
    private void animateRightProgress(int progress) {
        // Each tick adds a random 1–5 after a random 50–149 ms delay. From 0, reaching 100 takes
        // between 20 ticks of 5 and 100 ticks of 1, that is about 1 s to 14.9 s.
        TraceWeaver.i(2810);
        // The value can pass 100, for example 98 + 5 = 103. It is written once and then replaced
        // by 100 on the next line.
        loadingView.setRightProgress(progress);
        if (stopped || progress >= 100) {
            loadingView.setRightProgress(100);
        } else {
            loadingView.postDelayed(new Runnable() {
                {
                    TraceWeaver.i(2700);
                    TraceWeaver.o(2700);
                }

                @Override
                public void run() {
                    TraceWeaver.i(2708);
                    int step = random.nextInt(5) + 1;
                    animateRightProgress(progress + step);
                    TraceWeaver.o(2708);
                }
            }, random.nextInt(100) + 50);
        }
        TraceWeaver.o(2810);
    }

    @Override
    public void dismiss() {
        TraceWeaver.i(2794);
        ViewParent parent = resultView.getParent();
        if (!(parent instanceof ViewGroup)) {
            Log.w("FightGameLoaderImpl", "autoLoading: resultView does not has a parentView");
            TraceWeaver.o(2794);
            return;
        }
        // Set before the removal is posted, so any tick already queued sees it and finishes the
        // bar instead of scheduling another.
        stopped = true;
        // Removal runs on the UI thread through post. The parent captured above is used even if
        // the view has moved since.
        resultView.post(new Runnable() {
            {
                TraceWeaver.i(2680);
                TraceWeaver.o(2680);
            }

            @Override
            public void run() {
                TraceWeaver.i(2685);
                ((ViewGroup) parent).removeView(loadingView);
                resultView.setVisibility(View.VISIBLE);

                if (listener != null) {
                    listener.onToggle(false);
                }
                TraceWeaver.o(2685);
            }
        });
        TraceWeaver.o(2794);
    }

    @Override
    public void setListener(ControllerFactory.ToggleListener listener) {
        TraceWeaver.i(2816);
        this.listener = listener;
        TraceWeaver.o(2816);
    }

    @Override
    public void setItems(List<String> items) {
        TraceWeaver.i(2801);
        // loadingView is created in the constructor, so this is non-null even when the overlay was
        // never attached.
        loadingView.setTips(items);
        TraceWeaver.o(2801);
    }

    @Override
    public void setSelection(int selection) {
        TraceWeaver.i(2770);
        TraceWeaver.o(2770);
    }

    @Override
    public void setMaxCount(int maxCount) {
        TraceWeaver.i(2774);
        TraceWeaver.o(2774);
    }

    @java.lang.Override
    public void setOffset(int offset) {
        TraceWeaver.i(2787);
        started = true;
        int base = getBaseProgress();
        // left is the room above the base. For example, baseProgress 40 gives base 20 and left 80.
        int left = 100 - base;
        // left is zero only when the base reaches 100; there is then nothing to map and no update
        // is posted.
        if (left == 0) {
            TraceWeaver.o(2787);
            return;
        }
        // Integer arithmetic scales the offset into the remaining range. With base 20 and left 80,
        // offset 50 gives 20 + 50*80/100 = 60. With base 0 the target equals the offset.
        int target = base + offset * left / 100;
        loadingView.post(new Runnable() {
            {
                TraceWeaver.i(2665);
                TraceWeaver.o(2665);
            }

            @Override
            public void run() {
                TraceWeaver.i(2667);
                loadingView.setLeftProgress(target);
                TraceWeaver.o(2667);
            }
        });
        TraceWeaver.o(2787);
    }

    private int getBaseProgress() {
        TraceWeaver.i(2804);
        int base = baseProgress / 2;
        TraceWeaver.o(2804);
        return base;
    }

    @Override
    public void reset() {
        TraceWeaver.i(2754);
        TraceWeaver.o(2754);
    }
}
