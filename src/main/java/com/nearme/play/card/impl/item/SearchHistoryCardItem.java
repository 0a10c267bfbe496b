/*
 * Shows one search-history label as a chip. createView inflates the chip layout, and bindView sets
 * the chip text from a LabelDto and forwards clicks and long presses to the CardEventListener.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.card.bind.CardEventListener;

import com.garberex.appcompat.chip.COUIChip;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.LabelDto;
import com.dalreren.perftest.trace.TraceWeaver;

public class SearchHistoryCardItem extends BaseCardItem {
    @Override
    public View createView(Context context, int layoutId) {
        TraceWeaver.i(130436);
        View view = LayoutInflater.from(context).inflate(R.layout.search_history_record_item, null, false);
        TraceWeaver.o(130436);
        return view;
    }

    @Override
    public void bindView(View itemView, int position, final ResourceDto data, final CardEventListener onclick) {
        TraceWeaver.i(130437);
        // data must be a LabelDto and itemView the COUIChip from createView; any other type throws
        // ClassCastException.
        LabelDto label = (LabelDto) data;
        ((COUIChip) itemView).setText(label.getText());
        itemView.setOnClickListener(view -> {
            if (onclick != null) {
                // The chip is passed as both the item view and the clicked view, with no extra
                // params.
                onclick.onItemClick(itemView, view, data, null);
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onclick != null) {
                    onclick.bindView(v, data);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        TraceWeaver.o(130437);
    }

    public SearchHistoryCardItem() {
        TraceWeaver.i(130435);
        TraceWeaver.o(130435);
    }
}
