/*
 * A horizontal row, padded at the sides and top, sized for four game items. initViews computes the
 * padding, the gap between items and the item width in pixels, then sets the orientation and
 * padding.
 */
package com.nearme.play.module.category.V2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nearme.play.module.category.V2.viewHolder.GameItemViewHolder;
import com.dalreren.perftest.trace.TraceWeaver;

import com.oplus.play.core.util.ScreenUtils;

public class HotRankRowView extends LinearLayout {

    private int topPadding = -1;
    private int leftPadding = -1;
    private int rightPadding = -1;
    private int spacingPx = -1;
    private int itemWidth = -1;
    private boolean initialized = false;
    /**
     * One slot per column, matching the four items the width calculation assumes.
     */
    private final GameItemViewHolder[] itemHolders = new GameItemViewHolder[4];

    public HotRankRowView(@NonNull Context context) {
        super(context);
        TraceWeaver.i(126815);
        initViews();
        TraceWeaver.o(126815);
    }

    public HotRankRowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(126816);
        initViews();
        TraceWeaver.o(126816);
    }

    public HotRankRowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(126817);
        initViews();
        TraceWeaver.o(126817);
    }

    private void initViews() {
        TraceWeaver.i(126818);
        // 计算padding &  gutter像素
        if (topPadding < 0) {
            rightPadding = leftPadding = ScreenUtils.dpToPx(getResources(), 16);
            topPadding = ScreenUtils.dpToPx(getResources(), 8);
            float spacing = 8 * getResources().getDisplayMetrics().density;
            spacingPx = (int) spacing;
            // Four items and three gaps fill the width left after padding. For example, 1080 px at
            // density 3 gives (1080 - 48 - 48 - 3 * 24) / 4 = 228 px.
            float f = (ScreenUtils.getScreenWidth(getResources()) - rightPadding - leftPadding - 3 * spacing) / 4F;
            itemWidth = (int) (f + 0.5f);
        }

        setOrientation(HORIZONTAL);
        // The bottom padding is zero; only the top gets the 8 dp value.
        setPadding(leftPadding, topPadding, rightPadding, 0);

        TraceWeaver.o(126818);
    }
}
