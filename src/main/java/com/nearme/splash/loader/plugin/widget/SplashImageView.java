/*
 * Image view that can stretch every drawable it receives to one shared target size. When both
 * static targets are positive and the scale type is MATRIX, setImageDrawable builds a scale matrix
 * from the drawable's intrinsic size, and onDraw wraps the normal drawing in that matrix.
 * setImageResource goes through setImageDrawable, so resource images get the same scaling.
 */
package com.nearme.splash.loader.plugin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalreren.perftest.trace.TraceWeaver;

import util.LogUtil;

public class SplashImageView extends AppCompatImageView {

    Matrix imageMatrix;

    /**
     * Static, so one pair of targets applies to every instance; zero in either disables scaling.
     */
    public static float targetWidth = 0.0f;
    public static float targetHeight = 0.0f;


    public SplashImageView(Context context) {
        super(context);
        TraceWeaver.i(86593);
        TraceWeaver.o(86593);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TraceWeaver.i(86606);
        // Read once into a local so the save/concat and the restore decisions agree.
        Matrix matrix = imageMatrix;
        if (matrix != null) {
            canvas.save();
            canvas.concat(matrix);
        }
        super.onDraw(canvas);
        if (matrix != null) {
            canvas.restore();
        }
        TraceWeaver.o(86606);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        TraceWeaver.i(86598);
        // Cleared first, so a drawable that fails any check below is drawn unscaled and not with
        // the previous drawable's matrix.
        imageMatrix = null;
        if (targetWidth > 0 && targetHeight > 0) {
            if (drawable != null && getScaleType() == ImageView.ScaleType.MATRIX) {
                float originWidth = drawable.getIntrinsicWidth();
                float originHeight = drawable.getIntrinsicHeight();
                LogUtil.log("SplashDataMgr", "SplashImageView setImageDrawable getIntrinsicWidth:" + originWidth + ", getIntrinsicHeight:" + originHeight);
                if (originWidth > 0 && originHeight > 0) {
                    imageMatrix = new Matrix();
                    // X and Y scale independently, so aspect ratio is not kept: a 540x960 drawable
                    // with a 1080x1800 target gets 2.0 horizontally and 1.875 vertically.
                    imageMatrix.setScale(targetWidth / originWidth, targetHeight / originHeight);
                }
            }
        }
        super.setImageDrawable(drawable);
        TraceWeaver.o(86598);
    }

    @Override
    public void setImageResource(int resId) {
        TraceWeaver.i(86595);
        try {
            Drawable drawable = getResources().getDrawable(resId);
            setImageDrawable(drawable);
        } catch (Exception e) {
            // Fallback load through the superclass skips the scaling logic entirely.
            super.setImageResource(resId);
            LogUtil.logError(e);
        }
        TraceWeaver.o(86595);
    }
}
