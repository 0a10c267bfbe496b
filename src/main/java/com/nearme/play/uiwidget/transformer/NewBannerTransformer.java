/*
 * Stacks a ViewPager's pages behind the current one. Pages to its left (negative position) keep
 * their normal place and take clicks. The current and following pages are shrunk by shrinkWidth
 * per position step, pulled back over the current page, offset right by translateStep per step and
 * made unclickable. Pages at or past pageCount are hidden.
 */
package com.nearme.play.uiwidget.transformer;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalreren.perftest.trace.TraceWeaver;

public class NewBannerTransformer implements ViewPager.PageTransformer {

    private final int pageCount;
    private float translateStep;
    private float shrinkWidth;

    /**
     * A field left untouched stays at Java's default of 0, so passing -1 turns that effect off.
     */
    public NewBannerTransformer(int pageCount, float shrinkWidth, float translateStep) {
        TraceWeaver.i(106630);
        this.pageCount = pageCount;
        // -1 keeps the current value
        if (Float.compare(shrinkWidth, -1F) != 0) {
            this.shrinkWidth = shrinkWidth;
        }
        if (Float.compare(translateStep, -1F) != 0) {
            this.translateStep = translateStep;
        }
        TraceWeaver.o(106630);
    }

    @Override
    @SuppressLint("NewApi")
    public void transformPage(View view, float position) {
        TraceWeaver.i(106637);
        if (position < 0) {
            view.setTranslationX(0);
            view.setClickable(true);
        } else {
            applyScaleAndTranslation(view, position);
            view.setClickable(false);
        }
        TraceWeaver.o(106637);
    }

    @SuppressLint("NewApi")
    private void applyScaleAndTranslation(View view, float position) {
        TraceWeaver.i(106641);

        // Example: width 1000, shrinkWidth 100 and position 2 give (1000 - 200) / 1000 = 0.8; a
        // result at or below 0.01 leaves the previous scale in place.
        float scale = (view.getWidth() - (shrinkWidth * position)) / (view.getWidth());
        if (scale > 0.01f) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }

        view.setAlpha(1);
        // In the last band the step offset runs back: pageCount 3, translateStep 20 and position
        // 2.25 give 20 + 0.75 * 20 = 35 instead of the linear 45.
        if (position > pageCount - 1 && position < pageCount) {
            float offset = (float) Math.floor(position) * translateStep;
            float prevOffset = (float) Math.floor(position - 1) * translateStep;
            // position - floor(position) is the fractional part here, also when position is
            // below 1.
            float t = 1 - (position - (float) Math.floor(position));
            view.setTranslationX(-view.getWidth() * (position) + (prevOffset + t * (offset - prevOffset)));
        } else if (position <= pageCount - 1) {
            view.setTranslationX(-(view.getWidth()) * position + translateStep * position);
        } else {
            view.setAlpha(0);
        }
        TraceWeaver.o(106641);
    }
}
