/*
 * The container row for right-side messages, passing MessageSide.RIGHT to the shared left-or-right
 * parent.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.container;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;
import com.oplus.play.module.im.component.im.IMMessageViewHolder;

import chatmodel.ChatMessage;

import action.MessageActionCallback;

public class IMContainerRightViewHolder extends IMContainerLeftOrRightViewHolder {


    /**
     * The two view type values and the adapter are forwarded unchanged. Only the side differs from
     * the left-hand row.
     */
    public IMContainerRightViewHolder(@NonNull View itemView, int viewType, int viewType2, IMMessageAdapter adapter) {
        super(itemView, viewType, viewType2, adapter, MessageSide.RIGHT);
        TraceWeaver.i(96874);
        TraceWeaver.o(96874);
    }

    @Override
    public void bind(int position, ChatMessage message, MessageActionCallback callback) {
        TraceWeaver.i(96875);
        super.bind(position, message, callback);
        TraceWeaver.o(96875);
    }

    @Override
    public void setMessageViewHolder(IMMessageViewHolder messageViewHolder) {
        TraceWeaver.i(96881);
        super.setMessageViewHolder(messageViewHolder);
        TraceWeaver.o(96881);
    }

}
