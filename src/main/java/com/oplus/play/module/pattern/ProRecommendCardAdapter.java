/*
 * Creates each view holder for the recommendation list from the configured card for its view type.
 * The card is resized with fixed values, and the adapter's exposure callback is attached to it
 * before the holder is returned.
 */
package com.oplus.play.module.pattern;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.nearme.play.card.impl.behavior.CardItemResizeTwo;
import com.dalreren.perftest.trace.TraceWeaver;

public class ProRecommendCardAdapter extends QgCardAdapter {
    public ProRecommendCardAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        TraceWeaver.i(84145);
        TraceWeaver.o(84145);
    }

    @Override
    public CardViewHolder onCreateCardViewHolder(@NonNull ViewGroup parent, int viewType,
            CardDto cardDto) {
        TraceWeaver.i(84148);
        // The card is cast to CardItemResizeTwo before resize(54, 12). A view type whose card is
        // another kind fails with ClassCastException.
        CardItem cardItem = getmCardConfig().getCard(getContext(), viewType);

        ((CardItemResizeTwo) cardItem).resize(54, 12);

        CardViewHolder viewHolder = new CardViewHolder(cardItem, viewType);
        cardItem.setICardExpose(getiCardExpose());
        TraceWeaver.o(84148);
        return viewHolder;
    }
}
