/*
 * Gives each RecyclerView item 8dp of space below and 4dp on each side, with no top offset. The dp
 * values are converted to pixels with the item view's own resources.
 */
package com.oplus.play.feature.video.internel;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

public class MelviNexItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, View view, @NonNull RecyclerView parent, RecyclerView.State state) {
        TraceWeaver.i(85959);
        Resources resources = view.getResources();
        // Offsets are recomputed on every call, so they follow the current density; two items side
        // by side end up 4dp + 4dp = 8dp apart.
        outRect.bottom = ScreenUtils.resourcesDpToPx(resources, 8f);
        outRect.right = ScreenUtils.resourcesDpToPx(resources, 4f);
        outRect.left = ScreenUtils.resourcesDpToPx(resources, 4f);
        TraceWeaver.o(85959);
    }

    public MelviNexItemDecoration() {
        TraceWeaver.i(85956);
        TraceWeaver.o(85956);
    }
}
