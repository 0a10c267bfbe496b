/*
 * Pairs one BaseCard2 with the view that card creates. The int argument is passed to createView,
 * kept, and returned by getViewType; CardAdapter supplies the view type there. The View-only
 * constructor leaves the card null, which notifyPreCreate tolerates.
 */
package com.nearme.play.card.base.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.BaseCard2;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * description : 卡片的ViewHolder，带有对应的CardItemView
 */
public class CardViewHolder extends RecyclerView.ViewHolder {

    private BaseCard2 card;

    private final int position;

    public CardViewHolder(BaseCard2 card, int position) {
        // super needs the view first, so createView runs before the fields are set.
        super(card.createView(position));
        TraceWeaver.i(100260);
        this.position = position;
        this.card = card;
        TraceWeaver.o(100260);
    }

    public CardViewHolder(@NonNull View itemView, int position) {
        super(itemView);
        TraceWeaver.i(100263);
        this.position = position;
        TraceWeaver.o(100263);
    }

    public BaseCard2 getCard() {
        TraceWeaver.i(100265);
        BaseCard2 card2 = card;
        TraceWeaver.o(100265);
        return card2;
    }

    public int getViewType() {
        TraceWeaver.i(100268);
        int i = position;
        TraceWeaver.o(100268);
        return i;
    }

    public void notifyPreCreate() {
        TraceWeaver.i(100272);
        if (card != null) {
            card.notifyPreCreateCardItem();
        }
        TraceWeaver.o(100272);
    }
}
