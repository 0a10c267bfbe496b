package com.oplus.play.middleware.comp.common.base.recycler;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InnerItemDecorationTest {

    @Test
    public void eachGapBetweenColumnsIsTheSpacingSplitAcrossItsNeighbours() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 3));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        InnerItemDecoration decoration = new InnerItemDecoration(3, 30);
        list.addItemDecoration(decoration);
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 900, 900);

        int[][] expected = {{0, 20}, {10, 10}, {20, 0}, {0, 20}};
        for (int position = 0; position < 4; position++) {
            Rect offsets = new Rect();
            decoration.getItemOffsets(offsets, list.getLayoutManager().findViewByPosition(position), list, new RecyclerView.State());
            assertEquals("left of " + position, expected[position][0], offsets.left);
            assertEquals("right of " + position, expected[position][1], offsets.right);
        }
    }
}
