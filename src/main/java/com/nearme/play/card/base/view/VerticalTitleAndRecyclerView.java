package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.recyclerview.QgLinearLayoutManager;

/**
 * A card with a vertical list under a time line, a tip shown when the list reaches its limit, and
 * a "more" footer (card_vertical_title_and_recycler_view).
 */
public class VerticalTitleAndRecyclerView extends FrameLayout {
    private final QgCardRecyclerView recyclerView;

    public VerticalTitleAndRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public VerticalTitleAndRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.card_vertical_title_and_recycler_view, this, true);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new QgLinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    public QgCardRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Pads the list; with clipToPadding false its items also scroll through the padding. */
    public void setRecyclerViewPadding(int left, int top, int right, int bottom, boolean clipToPadding) {
        recyclerView.setPadding(left, top, right, bottom);
        recyclerView.setClipToPadding(clipToPadding);
    }
}
