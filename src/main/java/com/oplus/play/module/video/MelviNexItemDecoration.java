/*
 * Gives each RecyclerView item a gap of 8 dp below and 4 dp on each side, converted to pixels from
 * the item view's own resources on every offset query.
 */
package com.oplus.play.module.video;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

import util.DensityUtil;

public class MelviNexItemDecoration extends RecyclerView.ItemDecoration {

    public MelviNexItemDecoration() {
        TraceWeaver.i(101313);
        TraceWeaver.o(101313);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, View view, @NonNull RecyclerView parent, RecyclerView.State state) {
        TraceWeaver.i(101317);
        Resources resources = view.getResources();
        // No top offset is set, so rows are separated by the bottom offset alone. Two side-by-side
        // items end up 4 + 4 = 8 dp apart.
        outRect.bottom = DensityUtil.dpToPx(resources, 8);
        outRect.right = DensityUtil.dpToPx(resources, 4);
        outRect.left = DensityUtil.dpToPx(resources, 4);
        TraceWeaver.o(101317);
    }
}
