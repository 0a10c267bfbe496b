/*
 * Base body for the card types that follow, giving null-safe default item handling.
 * onCreateItemView asks the item to build its view from the body's context, and onBindItemView
 * hands position, data and listener to the item's bindView. Subclasses must supply the item
 * through getCardItem and react through onItemViewCreated.
 */
package com.nearme.play.card.impl.body;

import android.content.Context;
import android.view.View;

import com.nearme.play.card.base.body.ContainerCardBody;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import app.card.bind.CardEventListener;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * description: 卡片主体区域定义
 */
public abstract class QgCardBody extends ContainerCardBody {

    public QgCardBody(Context context) {
        super(context);
        TraceWeaver.i(116119);
        TraceWeaver.o(116119);
    }


    @Override
    public abstract BaseCardItem getCardItem();

    @Override
    public void onBindItemView(BaseCardItem item, View itemView, int pos, ResourceDto data, CardEventListener eventListener) {
        TraceWeaver.i(116126);
        // A null item is skipped without error, so binding does nothing instead of throwing.
        if (item != null) {
            item.bindView(itemView, pos, data, eventListener);
        }
        TraceWeaver.o(116126);
    }

    @Override
    public View onCreateItemView(BaseCardItem item, int pos) {
        TraceWeaver.i(116122);
        // With a null item no view is created and null is returned; the trace exit call runs on
        // both return paths.
        if (item != null) {
            View view = item.createView(getContext(), pos);
            TraceWeaver.o(116122);
            return view;
        }
        TraceWeaver.o(116122);
        return null;
    }

    @Override
    public abstract void onItemViewCreated(BaseCardItem item, int pos);
}
