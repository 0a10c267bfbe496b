package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

/**
 * The horizontal list of a card (its owner gives it a horizontal layout manager), without
 * over-scroll glow.
 */
public class QgHorizontalRecyclerView extends QgRecyclerView {

    public QgHorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public QgHorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
