/*
 * Bottom strip of the splash ad: a progress bar and a text label inflated from a layout.
 * setProgress limits the value to 0 to 100, animates the bar on API 24 and later, and writes the
 * label as a string resource, a space, the number and a percent sign. The other setters switch the
 * bar between visible and gone and replace its progress drawable. Each setter does nothing for a
 * child view that is null.
 */
package com.nearme.play.commonui.component.loader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalreren.perftest.trace.TraceWeaver;

import battle.engine.DatabaseHelper;
import battle.engine.ResIds;
import battle.engine.StringResIds;

/**
 * 开屏广告底部的进度条和进度文字
 */
public class SplashAdBottomView extends FrameLayout {
    private ProgressBar progressBar;
    private TextView progressText;

    public SplashAdBottomView(Context context) {
        super(context);
        TraceWeaver.i(3307);
        initViews();
        TraceWeaver.o(3307);
    }

    public SplashAdBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(3314);
        initViews();
        TraceWeaver.o(3314);
    }

    public SplashAdBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(3318);
        initViews();
        TraceWeaver.o(3318);
    }

    private void initViews() {
        TraceWeaver.i(3324);
        // The layout is inflated without attaching so its root params resolve against this
        // FrameLayout, then added as the only child.
        View bottomFrame = LayoutInflater.from(getContext()).inflate(ResIds.thirdResId, this, false);
        progressBar = bottomFrame.findViewById(DatabaseHelper.adProgressBar);
        progressText = bottomFrame.findViewById(DatabaseHelper.adProgressText);
        addView(bottomFrame);
        TraceWeaver.o(3324);
    }

    public void setProgress(int progress) {
        TraceWeaver.i(3330);
        if (progressBar == null) {
            TraceWeaver.o(3330);
            return;
        }
        // For example, -5 becomes 0, 250 becomes 100 and 42 stays 42; no lower limit from the
        // current value applies.
        progress = Math.max(0, Math.min(100, progress));
        // N is the first level with the animated setProgress overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }
        if (progressText != null) {
            // With progress 42 the label reads the resource text followed by " 42%", using the
            // clamped value.
            String progressStr = getResources().getString(StringResIds.secondStringResId) + " "+ progress + "%";
            progressText.setText(progressStr);
        }
        TraceWeaver.o(3330);
    }

    public void setProgressVisible(boolean isVisible) {
        TraceWeaver.i(3341);
        if (progressBar != null) {
            // GONE frees the bar's layout space; the text label is left as it is.
            progressBar.setVisibility(isVisible ? VISIBLE : GONE);
        }
        TraceWeaver.o(3341);
    }

    public void setProgressBackgroundAndProcessDrawable(Drawable drawable) {
        TraceWeaver.i(3347);
        if (progressBar != null) {
            progressBar.setProgressDrawable(drawable);
        }
        TraceWeaver.o(3347);
    }
}
