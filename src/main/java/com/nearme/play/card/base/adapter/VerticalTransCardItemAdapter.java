/*
 * Binds the first ResourceDto of the list at every position, passing the real position on to the
 * binder. The inherited count is kept, so N items show item 0 N times. A null first item leaves
 * the view unbound, and visibility is never changed here.
 */
package com.nearme.play.card.base.adapter;

import android.content.Context;

import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

import app.card.base.ItemViewListener;

public class VerticalTransCardItemAdapter extends TransCardItemAdapter {

    public VerticalTransCardItemAdapter(Context context, CardBody cardBody, ItemViewListener itemBinder) {
        super(context, cardBody, itemBinder);
        TraceWeaver.i(100527);
        TraceWeaver.o(100527);
    }

    @Override
    public void onBindViewHolder(TransCardItemAdapter.TransCardItemViewHolder holder, int position) {
        TraceWeaver.i(100532);
        ResourceDto dto = null;
        if (dataList != null && dataList.size() > 0) {
            dto = dataList.get(0);
            if (dto != null) {
                // Only the first item is bound, and the GONE branch of the superclass is never
                // applied.
                itemBinder.onBindItemView(holder.getCardItem(), holder.itemView, position, dto, listener);
            }
        }
        TraceWeaver.o(100532);
    }

}
