package com.nearme.play.view.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ListScrollDistanceCalculatorTest {

    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 30;
        }
    }

    @Test
    public void aFlingThatLeavesTheFirstRowPartlyHiddenReportsHowFarTheListMoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new Rows());
        activity.setContentView(list, new ViewGroup.LayoutParams(1000, 1000));
        int[] reported = {1};
        ListScrollDistanceCalculator calculator = new ListScrollDistanceCalculator();
        calculator.setScrollDistanceListener(new ListScrollDistanceCalculator.ScrollDistanceListener() {
            @Override
            public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int totalScrollDistance) {
                reported[0] = totalScrollDistance;
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
            }
        });
        list.addOnScrollListener(calculator);
        shadowOf(Looper.getMainLooper()).idle();

        list.smoothScrollBy(0, 80);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(-80, list.getChildAt(0).getTop());
        assertEquals(-80, reported[0]);
        assertEquals(-80, calculator.getTotalScrollDistance());
    }
}
