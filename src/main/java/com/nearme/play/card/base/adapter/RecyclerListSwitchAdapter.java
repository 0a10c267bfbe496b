/*
 * Serves a CardDataSource both to RecyclerView and through a ListView-style getView. Counts, view
 * types, items, and holder creation and binding are all delegated to the data-source methods. For
 * RecyclerView, onCreateViewHolder splits the view type into a card type and a position. It wraps
 * the stored header or footer view for the two reserved types, and onBindViewHolder skips binding
 * those. getView reuses a passed-in view only when its card allows recycling. A header or footer
 * view should be set before a holder of that type is created.
 */
package com.nearme.play.card.base.adapter;

import logging.Logger;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.dto.card.CardDto;
import com.dalreren.perftest.trace.TraceWeaver;

public abstract class RecyclerListSwitchAdapter extends RecyclerView.Adapter<CardViewHolder> implements CardDataSource {

    public static final int TYPE_HEADER = 1001;
    public static final int TYPE_FOOTER = 1009;
    private View footerView;
    private View headerView;
    /**
     * Defaults to a one-element array. getViewTypeCount then returns 1 and getView takes its
     * single-type branch, unless getCardViewTypes is overridden.
     */
    private int[] viewTypes;

    public RecyclerListSwitchAdapter() {
        TraceWeaver.i(92948);
        viewTypes = new int[1];
        TraceWeaver.o(92948);
    }

    public View getFooterView() {
        TraceWeaver.i(92953);
        View view = footerView;
        TraceWeaver.o(92953);
        return view;
    }

    public void setFooterView(View view) {
        TraceWeaver.i(92951);
        this.footerView = view;
        TraceWeaver.o(92951);
    }

    public View getHeaderView() {
        TraceWeaver.i(92955);
        View view = headerView;
        TraceWeaver.o(92955);
        return view;
    }

    public void setHeaderView(View view) {
        TraceWeaver.i(92956);
        this.headerView = view;
        TraceWeaver.o(92956);
    }

    public int getCount() {
        TraceWeaver.i(92958);
        int cardItemCount = getCardItemCount();
        TraceWeaver.o(92958);
        return cardItemCount;
    }

    public CardDto getItem(int i) {
        TraceWeaver.i(92960);
        CardDto cardItem = getCardItem(i);
        TraceWeaver.o(92960);
        return cardItem;
    }

    /**
     * The position itself is the id, so an item's id changes whenever its position does.
     */
    public long getItemId(int i) {
        TraceWeaver.i(92962);
        TraceWeaver.o(92962);
        return (long) i;
    }

    public int[] getCardViewTypes() {
        TraceWeaver.i(92967);
        int[] types = viewTypes;
        TraceWeaver.o(92967);
        return types;
    }

    public int getViewTypeCount() {
        TraceWeaver.i(92964);
        int[] cardViewTypes = getCardViewTypes();
        // A null array counts as a single view type.
        if (cardViewTypes != null) {
            int length = cardViewTypes.length;
            TraceWeaver.o(92964);
            return length;
        }
        TraceWeaver.o(92964);
        return 1;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        TraceWeaver.i(92969);
        if (getViewTypeCount() <= 1 || getCardViewTypes() == null) {
            CardViewHolder cardViewHolder = null;
            // A new holder is created when no view is passed in, or when the tag's card reports
            // isNeedRecycle false. Only views whose card reports true are rebound in place. The
            // tag must be a CardViewHolder with a card, as set below.
            if (view == null || !((CardViewHolder) view.getTag()).getCard().isNeedRecycle()) {
                cardViewHolder = onCreateCardViewHolder(viewGroup, getCardViewType(i), getCardItem(i));
                view = cardViewHolder.getItemView();
                view.setTag(cardViewHolder);
                Logger.log("cardtesting", "get view create view position = " + i);
            } else {
                cardViewHolder = (CardViewHolder) view.getTag();
                Logger.log("cardtesting", "get view get tag position = " + i);
            }
            onBindCardViewHolder(cardViewHolder, i, getCardItem(i));
        } else {
            int cardViewType = getCardViewType(i);
            // Binds only when the position's type appears in the array. If it matches none, the
            // incoming view is returned unbound, which is null when none was passed.
            for (int type : getCardViewTypes()) {
                if (cardViewType == type) {
                    CardViewHolder cardViewHolder2 = null;
                    if (view == null || !((CardViewHolder) view.getTag()).getCard().isNeedRecycle()) {
                        cardViewHolder2 = onCreateCardViewHolder(viewGroup, cardViewType, getItem(i));
                        view = cardViewHolder2.getItemView();
                        view.setTag(cardViewHolder2);
                        Logger.log("cardtesting", "get view create view position = " + i + "  viewType = " + cardViewType);
                    } else {
                        cardViewHolder2 = (CardViewHolder) view.getTag();
                        Logger.log("cardtesting", "get view get tag position = " + i + " viewType =" + cardViewType);
                    }
                    onBindCardViewHolder(cardViewHolder2, i, getCardItem(i));
                    break;
                }
            }
        }
        TraceWeaver.o(92969);
        return view;
    }

    public int getItemCount() {
        TraceWeaver.i(92983);
        int cardItemCount = getCardItemCount();
        TraceWeaver.o(92983);
        return cardItemCount;
    }

    public int getItemViewType(int i) {
        TraceWeaver.i(92982);
        int cardViewType = getCardViewType(i);
        TraceWeaver.o(92982);
        return cardViewType;
    }

    public void onBindViewHolder(@NonNull CardViewHolder cardViewHolder, int i) {
        TraceWeaver.i(92980);
        // Header and footer holders hold fixed views that need no data binding.
        if (cardViewHolder.getViewType() == TYPE_HEADER || cardViewHolder.getViewType() == TYPE_FOOTER) {
            TraceWeaver.o(92980);
        } else {
            onBindCardViewHolder(cardViewHolder, i, getCardItem(i));
            TraceWeaver.o(92980);
        }
    }

    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        TraceWeaver.i(92977);
        // the view type carries the card type in the thousands and the item position in the remainder
        int viewType = i / 1000;
        int position = i % 1000;
        // For example, i = 5003 gives card type 5 at position 3, while i = 1001000 gives
        // TYPE_HEADER.
        if (viewType == TYPE_HEADER) {
            view = headerView;
        } else if (viewType == TYPE_FOOTER) {
            view = footerView;
        } else {
            CardViewHolder onCreateCardViewHolder = onCreateCardViewHolder(viewGroup, viewType, getItem(position));
            // The trace exit is recorded before this early return so that every entry has a
            // matching exit.
            TraceWeaver.o(92977);
            return onCreateCardViewHolder;
        }
        // A plain holder wraps the stored view, which is null if the matching setter was never
        // called.
        CardViewHolder cardViewHolder = new CardViewHolder(view, viewType);
        TraceWeaver.o(92977);
        return cardViewHolder;
    }
}
