/*
 * Binds a card whose single view, a BroadcastView, cycles through the items of a ResourceListDto2.
 * createView builds that view once and reuses it. bindView installs click and long-press
 * reporting, loads the items and starts the view.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.view.View;

import app.card.bind.CardEventListener;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.view.BroadcastView;
import com.nearme.play.model.data.ResourceListDto2;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 广播卡片 item
 */
public class BroadcastCardItem extends BaseCardItem{

    public BroadcastCardItem() {
        TraceWeaver.i(128341);
        TraceWeaver.o(128341);
    }

    @Override
    public View createView(Context context, int viewType) {
        TraceWeaver.i(128344);
        // The view is created only on the first call; later calls return the same root.
        if (mItemRoot == null) {
            mItemRoot = new BroadcastView(context);
        }
        TraceWeaver.o(128344);
        return mItemRoot;
    }

    @Override
    public void bindView(View itemView, int pos, ResourceDto data, final CardEventListener eventListener) {
        TraceWeaver.i(128349);
        // Resource types other than ResourceListDto2 leave the view unbound and without listeners.
        if (!(data instanceof ResourceListDto2)) {
            TraceWeaver.o(128349);
            return;
        }
        itemView.setOnClickListener(view -> {
            if (eventListener != null && view instanceof BroadcastView) {
                ResourceDto data1 = ((BroadcastView) view).getData();
                // Reads the item currently shown by the broadcast view, so a click reports the
                // visible entry rather than the bound list. A null eventListener is skipped
                // here.
                eventListener.onItemClick(view, view, data1, null);
            }
        });
        itemView.setOnLongClickListener(view -> {
            if (eventListener != null) {
                eventListener.bindView(view, data);
            }
            // Returning false leaves the long press unconsumed.
            return false;
        });
        ResourceListDto2 resourceListDto = (ResourceListDto2) data;
        getBroadcastView().setContent(resourceListDto.getItems());
        // Content is loaded before start is called.
        getBroadcastView().start(false);

        TraceWeaver.o(128349);
    }

    public BroadcastView getBroadcastView() {
        TraceWeaver.i(128355);
        // The cast assumes createView has already set mItemRoot to a BroadcastView.
        BroadcastView broadcastView = (BroadcastView) mItemRoot;
        TraceWeaver.o(128355);
        return broadcastView;
    }


}
