/*
 * Lays out ViewPager pages as a stack of cards. The current page and those to its right shrink
 * toward minScale and shift up and left in proportion to their position, and each such position is
 * reported to the callback. Pages to the left slide by an amount based on page height. Pages more
 * than one place left are hidden. Pages more than one place right are held at the full shrink and
 * offset.
 */
package com.oplus.play.module.welfare.component.export.level;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger;

public class PhotoPageTransformer implements ViewPager.PageTransformer {
    /**
     * Called from transformPage for every page whose position is in [0, 1], so it must not be
     * null.
     */
    LevelPager.OnPageScrollCallback pageCallback;
    //factor 的基准值
    private final float startFactor = 0.3f;
    private final float endFactor = 0.9f;
    //view缩小到原本的比例
    private final float minScale = 0.7998f;
    //view水平位移的系数
    private final float translateRatio = 0.05f;
    //view缩放后垂直与水平位移的系数
    private final float offsetRatio = 0.088f;

    public PhotoPageTransformer(LevelPager.OnPageScrollCallback pageCallback) {
        TraceWeaver.i(97635);
        this.pageCallback = pageCallback;
        TraceWeaver.o(97635);
    }

    @Override
    public void transformPage(View page, float position) {
        TraceWeaver.i(97641);
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        Logger.debug("PhotoPageTransformer", " pageHeight= " + pageHeight);
        // A page past one width to the left is hidden; it gets its scaleX reset and its slide
        // offset before it is hidden.
        if (position < -1) { // A
            page.setScaleX(1f);
            page.setTranslationX(translateRatio * pageHeight * position);
            Logger.debug("PhotoPageTransformer", " position=A " + position);
            page.setVisibility(View.GONE);
        } else if (position <= 1) { // B
            page.setVisibility(View.VISIBLE);
            // For positions in [-1, 0) only translationX changes: with a page height of 1000 and
            // position -0.5 it is 0.05 * 1000 * -0.5 = -25 px.
            if (position < 0) {
                page.setTranslationX(translateRatio * pageHeight * position);
                Logger.debug("PhotoPageTransformer", " position=B " + position);
            } else {
                float factor = startFactor + (1 - startFactor) * (1 - position);
                pageCallback.onPageScroll(position);
                // Scale goes linearly from 1 at position 0 to minScale at 1; at 0.5 it is 0.7998 +
                // 0.2002 * 0.5 = 0.8999.
                float s = minScale + (1 - minScale) * (1 - position);
                page.setScaleX(s);
                page.setScaleY(s);
                // Negative offsets move the page up and left, by 0.088 of its size times the
                // position. At position 1 this equals the branch D values, so a page crossing into
                // D does not jump.
                page.setTranslationY(-pageHeight * (offsetRatio * position));
                page.setTranslationX(-pageWidth * (offsetRatio * position));
                Logger.debug("PhotoPageTransformer", " position=C " + position);
                Logger.debug("PhotoPageTransformer", " factor=C " + factor);
            }
        } else { // D
            // Pages beyond position 1 stay at the smallest scale and the full offset, matching
            // position 1.
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setTranslationY(-offsetRatio * pageHeight * 1);
            page.setTranslationX(-offsetRatio * pageWidth * 1);
            Logger.debug("PhotoPageTransformer", " position=D " + position);
        }
        TraceWeaver.o(97641);
    }
}
