package com.oplus.play.middleware.comp.common.base.recycler;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nearme.play.card.impl.config.QgConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class WaterfallCardItemDecorationTest {

    @Test
    public void waterfallCardsKeepTheEdgeSpacingOnTheirOuterSideAndOtherCardsNone() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemViewType(int position) {
                return position < 2 ? QgConstants.TYPE_WATERFALL_VIDEO_CARD : -12345;
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        WaterfallCardItemDecoration decoration = new WaterfallCardItemDecoration(RuntimeEnvironment.getApplication());
        list.addItemDecoration(decoration);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);

        Rect left = offsets(decoration, list, 0);
        assertEquals(new Rect(16, 8, 0, 0), left);
        Rect right = offsets(decoration, list, 1);
        assertEquals(new Rect(0, 8, 16, 0), right);
        assertEquals(new Rect(), offsets(decoration, list, 2));
    }

    private static Rect offsets(RecyclerView.ItemDecoration decoration, RecyclerView list, int position) {
        Rect rect = new Rect();
        decoration.getItemOffsets(rect, list.getLayoutManager().findViewByPosition(position), list, new RecyclerView.State());
        return rect;
    }
}
