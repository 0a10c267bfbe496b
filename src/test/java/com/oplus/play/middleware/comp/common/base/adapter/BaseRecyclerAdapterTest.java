package com.oplus.play.middleware.comp.common.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    /** A list of names, shown one text row each. */
    private static class Names extends BaseRecyclerAdapter {
        final List<String> names = new ArrayList<>();
        final List<Integer> bound = new ArrayList<>();

        @Override
        public int getDataCount() {
            return names.size();
        }

        @Override
        public int getDataItemViewType(int position) {
            return 7;
        }

        @Override
        public BaseViewHolder createDataViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseViewHolder(new TextView(parent.getContext()), viewType);
        }

        @Override
        public void bindDataViewHolder(@NonNull BaseViewHolder holder, int position) {
            bound.add(position);
        }
    }

    @Test
    public void theFooterFollowsTheDataOnlyWhenThereIsDataAndIsNeverBound() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View footer = new View(RuntimeEnvironment.getApplication());
        Names adapter = new Names();
        adapter.setFooterView(footer);
        assertEquals(0, adapter.getItemCount());

        adapter.names.addAll(Arrays.asList("a", "b", "c"));
        assertEquals(4, adapter.getItemCount());
        assertEquals(7, adapter.getItemViewType(2));
        assertEquals(1009, adapter.getItemViewType(3));

        BaseViewHolder footerHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(3));
        assertSame(footer, footerHolder.getItemView());
        adapter.onBindViewHolder(footerHolder, 3);
        BaseViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        assertEquals(Arrays.asList(1), adapter.bound);
    }
}
