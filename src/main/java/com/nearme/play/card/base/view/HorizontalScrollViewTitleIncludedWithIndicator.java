package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.recyclerview.QgLinearLayoutManager;

/**
 * A card with its title, background, horizontal list and scroll indicator in one frame
 * (card_horizontal_title_included_with_indicator_scroll_layout); the list is laid out left to
 * right.
 */
public class HorizontalScrollViewTitleIncludedWithIndicator extends FrameLayout {
    private QgHorizontalRecyclerView recyclerView;

    public HorizontalScrollViewTitleIncludedWithIndicator(@NonNull Context context) {
        this(context, null);
    }

    public HorizontalScrollViewTitleIncludedWithIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.card_horizontal_title_included_with_indicator_scroll_layout, this, false);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Full width, content height when it is an item of the outer card list.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new QgLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    public QgHorizontalRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Pads the list; with clipToPadding false its items also scroll through the padding. */
    public void setRecyclerViewPadding(int left, int top, int right, int bottom, boolean clipToPadding) {
        recyclerView.setPadding(left, top, right, bottom);
        recyclerView.setClipToPadding(clipToPadding);
    }
}
