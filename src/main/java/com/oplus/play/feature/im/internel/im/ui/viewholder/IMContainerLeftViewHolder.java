/*
 * Binds a chat row whose content is aligned to the left. It passes Direction.LEFT to the shared
 * left-or-right container holder and otherwise defers to it. Each call is wrapped in paired enter
 * and exit trace markers that share one id per method.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.view.View;

import im.chat.ItemClickListener;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;

import message.model.MessageDetails;

public class IMContainerLeftViewHolder extends IMContainerLeftOrRightViewHolder {

    public IMContainerLeftViewHolder(View view, int itemSpacing, int space, IMMessageAdapter adapter) {
        super(view, itemSpacing, space, adapter, Direction.LEFT);
        TraceWeaver.i(91207);
        TraceWeaver.o(91207);
    }

    @Override
    public void bindMessage(int position, MessageDetails msg, ItemClickListener itemClickListener) {
        TraceWeaver.i(91210);
        super.bindMessage(position, msg, itemClickListener);
        TraceWeaver.o(91210);
    }
}
