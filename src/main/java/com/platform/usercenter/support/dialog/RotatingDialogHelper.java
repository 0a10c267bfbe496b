/*
 * Puts a loading message on an already created alert dialog and ties its progress animation view
 * to the window's attach and detach events. The views are found in the dialog's decor view. If the
 * dialog or its window is null, the call does nothing.
 */
package com.platform.usercenter.support.dialog;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.anim.EffectiveAnimationView;
import com.support.appcompat.R;

/**
 * 加载中的动画Dialog封装类
 */
public class RotatingDialogHelper {

    public RotatingDialogHelper() {
        TraceWeaver.i(20869);
        TraceWeaver.o(20869);
    }

    public static void setRotatingDialog(AlertDialog dialog, String message) {
        TraceWeaver.i(20876);
        if (dialog == null || dialog.getWindow() == null || dialog.getWindow().getDecorView() == null) {
            TraceWeaver.o(20876);
            return;
        }
        final View view = dialog.getWindow().getDecorView();
        final EffectiveAnimationView animationView = view.findViewById(R.id.progress);
        // The dialog layout must contain the tips view. The animation view may be absent and is
        // checked inside each callback.
        TextView tips = view.findViewById(R.id.progress_tips);
        tips.setText(message);

        view.getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {

            {
                TraceWeaver.i(20846);
                TraceWeaver.o(20846);
            }

            @Override
            public void onWindowAttached() {
                TraceWeaver.i(20848);
                // Calls v() on attach and u() on detach, pairing the two calls with the window's
                // lifetime.
                if (animationView != null) {
                    animationView.v();
                }
                TraceWeaver.o(20848);
            }

            @Override
            public void onWindowDetached() {
                TraceWeaver.i(20851);
                //窗口分离的时候，执行清理动作
                if (animationView != null) {
                    animationView.u();
                }
                TraceWeaver.o(20851);
            }
        });
        TraceWeaver.o(20876);
    }
}
