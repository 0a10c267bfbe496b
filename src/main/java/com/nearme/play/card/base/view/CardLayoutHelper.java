/*
 * Connects a card's horizontal RecyclerView to its page indicator inside an already inflated card
 * view. bindView must run first, because it caches both child views and installs a horizontal,
 * non-reversed layout manager. Every other method except setIndicatorVisible uses those cached
 * views without a null check.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.recyclerview.QgLinearLayoutManager;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

public class CardLayoutHelper {
    private final Context context;
    private ViewGroup container;
    private QgRecyclerView recyclerView;
    private QgPagerIndicator pagerIndicator;
    private int pageSize = 10;

    public CardLayoutHelper(@NonNull Context context) {
        this.context = context;
    }

    public void bindView(View view) {
        container = (ViewGroup) view;
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new QgLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        pagerIndicator = container.findViewById(R.id.pager_indicator);
    }

    /**
     * The recycler view is handed to the indicator on each call, before the new count is set.
     */
    public void setItemCount(int itemCount) {
        pagerIndicator.setRecyclerView(recyclerView);
        pagerIndicator.setItemCount(itemCount);
    }

    public void setIndicatorVisible(boolean isVisible) {
        // This guard lets visibility be set before bindView has run; in that case the call does
        // nothing.
        if (pagerIndicator == null) {
            return;
        }
        pagerIndicator.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    public void setRecyclerPadding(int left, int top, int right, int bottom, boolean isClipToPadding) {
        recyclerView.setPadding(left, top, right, bottom);
        recyclerView.setClipToPadding(isClipToPadding);
    }

    public void invalidateIndicator() {
        // Only a GONE indicator is skipped; an INVISIBLE one is still invalidated.
        if (pagerIndicator.getVisibility() == View.GONE) {
            return;
        }
        pagerIndicator.invalidate();
    }

    public boolean isIndicatorVisible() {
        return pagerIndicator.getVisibility() == View.VISIBLE;
    }

    public QgRecyclerView getRecyclerView() {
        return recyclerView;
    }
}
