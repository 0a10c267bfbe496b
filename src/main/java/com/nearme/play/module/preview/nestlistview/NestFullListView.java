/*
 * A vertical LinearLayout that holds item views followed by footer views and can clear the items
 * while leaving the footers in place. Every constructor ends in the three-argument one, which
 * calls init to create the inflater and item list and fix the orientation.
 */
package com.nearme.play.module.preview.nestlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

import adapter.NestFullListAdapter;

public class NestFullListView extends LinearLayout {
    private LayoutInflater inflater;
    private List<Object> items;
    private OnItemClickListener onItemClickListener;
    private NestFullListAdapter adapter;
    private List<View> footerViews;
    public NestFullListView(Context context) {
        this(context, null);
        TraceWeaver.i(127983);
        TraceWeaver.o(127983);
    }

    public NestFullListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(127984);
        TraceWeaver.o(127984);
    }

    public NestFullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(127985);
        init(context);
        TraceWeaver.o(127985);
    }

    private void init(Context context) {
        TraceWeaver.i(127986);
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        setOrientation(LinearLayout.VERTICAL);
        TraceWeaver.o(127986);
    }

    public void setAdapter(NestFullListAdapter adapter) {
        TraceWeaver.i(127988);
        // Any item views already shown are removed here, footers excepted.
        clearItemViews();
        TraceWeaver.o(127988);
    }

    public NestFullListAdapter getAdapter() {
        TraceWeaver.i(127989);
        NestFullListAdapter adapter = this.adapter;
        TraceWeaver.o(127989);
        return adapter;
    }

    /**
     * Footers are taken to be the last children, so the first childCount minus footerCount views
     * are removed: with 5 children and 2 footers, indices 0 to 2 go and the 2 footers stay. With
     * no footer list the count is 0 and every child is removed.
     */
    public void clearItemViews() {
        TraceWeaver.i(127990);

        // 删除所有的Item视图，最后的是footer，不能删除
        removeViews(0, getChildCount() - getFooterCount());

        TraceWeaver.o(127990);
    }

    public int getFooterCount() {
        TraceWeaver.i(127991);
        int result;
        // A footer list that was never created counts as zero footers.
        if (footerViews != null) {
            result = footerViews.size();
        } else {
            result = 0;
        }
        TraceWeaver.o(127991);
        return result;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        TraceWeaver.i(127987);
        this.onItemClickListener = listener;
        TraceWeaver.o(127987);
    }

    public interface OnItemClickListener {
    }
}
