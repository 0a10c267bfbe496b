package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

/**
 * The cards' horizontal list (the standalone QgRecyclerView, whose scroll listeners take it as their
 * parent); its start alignment comes from COUIRecyclerView.
 */
public class QgCardRecyclerView extends QgRecyclerView {

    public QgCardRecyclerView(Context context) {
        super(context);
    }

    public QgCardRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QgCardRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
