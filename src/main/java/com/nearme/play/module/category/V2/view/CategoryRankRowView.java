/*
 * A horizontal row container with 16dp padding at each side. It splits the screen width into four
 * equal item widths with 8dp gaps, one for each element of rankSlots. On a 1080px-wide screen at
 * density 3, the padding is 48px per side and the gap 24px. Each item is then (1080 − 48 − 48 − 3
 * × 24) / 4 + 0.5 = 228.5, which truncates to 228px.
 */
package com.nearme.play.module.category.V2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

public class CategoryRankRowView extends LinearLayout {

    private static class RankSlot {

    }

    /**
     * -1 marks the sizes as not yet computed; initLayout fills all four size fields together.
     */
    private int paddingStart = -1;

    private int paddingEnd = -1;

    private int itemSpacing = -1;

    private int itemWidth = -1;

    private boolean needsLayout = false;

    /**
     * Only the array's length is read here; it sets the slot count used in the width formula.
     */
    private final RankSlot[] rankSlots = new RankSlot[4];

    public CategoryRankRowView(@NonNull Context context) {
        super(context);
        TraceWeaver.i(115718);
        initLayout();
        TraceWeaver.o(115718);
    }

    public CategoryRankRowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(115724);
        initLayout();
        TraceWeaver.o(115724);
    }

    public CategoryRankRowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(115728);
        initLayout();
        TraceWeaver.o(115728);
    }

    private void initLayout() {
        TraceWeaver.i(115733);
        // All sizes are computed once per instance, and only while paddingStart is still -1.
        if (paddingStart < 0) {
            paddingStart = paddingEnd = ScreenUtils.resourcesDpToPx(getResources(), 16.0f);
            float spacing = getResources().getDisplayMetrics().density * 8.0f;
            itemSpacing = (int) spacing;
            // Gaps are taken from the unrounded spacing value, and adding 0.5 before the int cast
            // rounds to the nearest pixel instead of truncating.
            itemWidth = (int) ((ScreenUtils.getScreenWidth(getContext()) - paddingEnd - paddingStart - spacing * (rankSlots.length - 1)) / rankSlots.length + 0.5f);
        }
        setClickable(false);
        setFocusable(false);
        setOrientation(HORIZONTAL);
        setPadding(paddingStart, 0, paddingEnd, 0);
        TraceWeaver.o(115733);
    }

}
