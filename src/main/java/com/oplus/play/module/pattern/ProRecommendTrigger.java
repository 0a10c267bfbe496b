/*
 * Counts calls to tryShow and shows a recommendation dialog once the count reaches a threshold
 * from RecommendConfig and a valid recommendation has been stored. The constructor requests the
 * recommendation from RecommendDataManager. Showing runs the pre-show callback, resets the count
 * and reuses one lazily built dialog. Dismissing the dialog runs the dismiss callback. As a
 * lifecycle observer, it closes a showing dialog on resume and drops its callbacks, dialog and
 * context on destroy.
 */
package com.oplus.play.module.pattern;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.nearme.play.card.base.dto.card.CardDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

import recommend.RecommendDialog;

import config.RecommendConfig;

public class ProRecommendTrigger implements LifecycleObserver {

    private Context context;
    /**
     * This field is static, so every constructor call overwrites it for all instances. The 5
     * applies only until the first instance is built.
     */
    private static int showThreshold = 5;
    private int triggerCount = 0;
    private String dialogTitle;
    private boolean hasRecommend = false;
    private RecommendDialog dialog;
    private PreShowCallback preShowCallback;
    private DismissCallback dismissCallback;

    private List<CardDto> recommendCards;

    public interface PreShowCallback {
        void onPreShow();
    }

    public interface DismissCallback {
        void onDismiss();
    }

    public ProRecommendTrigger(Context context, PreShowCallback preShowCallback, DismissCallback dismissCallback) {
        TraceWeaver.i(84334);
        showThreshold = RecommendConfig.getShowThreshold();
        this.context = context;

        this.preShowCallback = preShowCallback;
        this.dismissCallback = dismissCallback;

        RecommendDataManager.getInstance().loadRecommend((isSuccess, recommendCards) -> onRecommendLoaded(isSuccess, recommendCards));
        TraceWeaver.o(84334);
    }

    // Only accept a result of exactly two cards: a code-18 card followed by one with several resources
    private void onRecommendLoaded(boolean isSuccess, List<CardDto> recommendCards) {
        // A result that fails this check changes nothing, so hasRecommend keeps its earlier value.
        if (isSuccess && recommendCards != null && recommendCards.size() == 2
                && recommendCards.get(0).getCode() == 18 && recommendCards.get(1).getResourceDtoList().size() > 1) {
            this.recommendCards = recommendCards;
            hasRecommend = true;
        }
    }

    private void onDialogDismissed(DialogInterface dialog) {
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    private void showRecommend() {
        TraceWeaver.i(84342);
        if (preShowCallback != null) {
            preShowCallback.onPreShow();
        }
        resetCounter();

        showDialog();
        TraceWeaver.o(84342);
    }

    private void showDialog() {
        TraceWeaver.i(84357);
        // The dialog is built once. A title set through setDialogTitle after the first show never
        // reaches it.
        if (dialog == null) {
            dialog = new RecommendDialog(context);
            dialog.setTitleText(dialogTitle);
            dialog.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
            dialog.setCards(recommendCards);
        }
        dialog.showDialog();
        TraceWeaver.o(84357);
    }

    public boolean tryShow() {
        TraceWeaver.i(84355);
        // The pre-increment counts this call before comparing, so with a threshold of 5 the fifth
        // call is the first that can show. While nothing is loaded the count keeps rising, so the
        // first call after loading shows at once.
        if (++triggerCount >= showThreshold && hasRecommend) {
            showRecommend();
            TraceWeaver.o(84355);
            return true;
        }
        TraceWeaver.o(84355);
        return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        TraceWeaver.i(84346);
        if (preShowCallback != null) {
            preShowCallback = null;
        }
        if (dismissCallback != null) {
            dismissCallback = null;
        }
        // The listener is removed first, so dismissing during teardown does not route back into
        // onDialogDismissed.
        if (dialog != null) {
            ((Dialog) dialog).setOnDismissListener(null);
            dialog.dismissDialog();
            dialog = null;
        }
        context = null;
        TraceWeaver.o(84346);
    }

    public void resetCounter() {
        TraceWeaver.i(84351);
        triggerCount = 0;
        TraceWeaver.o(84351);
    }

    public void setDialogTitle(String title) {
        TraceWeaver.i(84349);
        this.dialogTitle = title;
        TraceWeaver.o(84349);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        TraceWeaver.i(84353);
        // Any dialog still showing when the owner resumes is closed, and the trigger count is left
        // as it is.
        if (dialog != null && dialog.isDialogShowing()) {
            dialog.dismissDialog();
        }
        TraceWeaver.o(84353);
    }
}
