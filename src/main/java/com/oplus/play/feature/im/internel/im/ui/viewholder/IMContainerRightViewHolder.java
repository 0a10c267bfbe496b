/*
 * Right-aligned counterpart of the left container holder. It passes Direction.RIGHT to the shared
 * left-or-right parent and forwards binding and holder assignment unchanged. Each call is wrapped
 * in paired enter and exit trace markers, with one id per method.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.view.View;

import im.chat.ItemClickListener;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;

import message.model.MessageDetails;

/**
 * 右对齐
 *
 */
public class IMContainerRightViewHolder extends IMContainerLeftOrRightViewHolder {

    public IMContainerRightViewHolder(View view, int itemSpacing, int space, IMMessageAdapter adapter) {
        super(view, itemSpacing, space, adapter, Direction.RIGHT);
        TraceWeaver.i(91272);
        TraceWeaver.o(91272);
    }

    @Override
    public void bindMessage(int position, MessageDetails msg, ItemClickListener itemClickListener) {
        TraceWeaver.i(91276);
        super.bindMessage(position, msg, itemClickListener);
        TraceWeaver.o(91276);
    }

    @Override
    public void setMessageHolder(IMMessageViewHolder holder) {
        TraceWeaver.i(91292);
        // Only records the holder and its view through the base chain; nothing in this class adds
        // that view to the container.
        super.setMessageHolder(holder);
        TraceWeaver.o(91292);
    }
}
