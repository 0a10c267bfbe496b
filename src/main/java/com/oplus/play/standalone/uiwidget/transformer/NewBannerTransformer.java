package com.oplus.play.standalone.uiwidget.transformer;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * ViewPager transformer that stacks the current page and those to its right on top of one another.
 * Each step of position shrinks a page by pageSpacing pixels of width, pulls it back by its full
 * width and shifts it right by peekOffset. Pages at or beyond pageCount are hidden. Only pages
 * with negative position are made clickable.
 */
public class NewBannerTransformer implements ViewPager.PageTransformer {
    private final int pageCount;
    private float pageSpacing;
    private float peekOffset;

    public NewBannerTransformer(int pageCount, float pageSpacing, float peekOffset) {
        TraceWeaver.i(104835);
        this.pageCount = pageCount;
        // Passing -1 leaves the field at its default of 0, so -1 acts as "not set" for both
        // spacing and peek.
        if (Float.compare(pageSpacing, -1) != 0) {
            this.pageSpacing = pageSpacing;
        }

        if (Float.compare(peekOffset, -1) != 0) {
            this.peekOffset = peekOffset;
        }
        TraceWeaver.o(104835);
    }

    @SuppressLint("NewApi")
    private void transformItem(View view, float position) {
        TraceWeaver.i(104844);
        float scaleValue;
        // Example: width 1000, pageSpacing 50, position 2 gives (1000 - 100) / 1000 = 0.9. A
        // result at or below 0.01 leaves the view's previous scale in place.
        scaleValue = (view.getWidth() - pageSpacing * position) / view.getWidth();
        if (scaleValue > 0.01f) {
            view.setScaleX(scaleValue);
            view.setScaleY(scaleValue);
        }
        view.setAlpha(1.0f);
        if (position > pageCount - 1 && position < pageCount) {
            float floor1 = (float) Math.floor(position) * peekOffset;
            float floor2 = (float) Math.floor(position - 1) * peekOffset;
            // Here scaleValue is reused as an interpolation weight. With pageCount 3 and position
            // 2.4, the fractional part is 0.4 and the weight is 0.6. The peek offset is then
            // 1 * peek + 0.6 * (2 * peek - 1 * peek) = 1.6 * peek.
            scaleValue = 1.0f - (position - (float) Math.floor(position));
            view.setTranslationX(-view.getWidth() * position + (floor2 + scaleValue * (floor1 - floor2)));
        } else if (position <= pageCount - 1) {
            view.setTranslationX(-view.getWidth() * position + peekOffset * position);
        } else {
            view.setAlpha(0f);
        }
        TraceWeaver.o(104844);
    }

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View view, float position) {
        TraceWeaver.i(104841);
        // Pages left of the current one only have their translation cleared. Their scale and alpha
        // are not touched here.
        if (position < 0) {
            view.setTranslationX(0);
            view.setClickable(true);
        } else {
            transformItem(view, position);
            view.setClickable(false);
        }
        TraceWeaver.o(104841);
    }
}
