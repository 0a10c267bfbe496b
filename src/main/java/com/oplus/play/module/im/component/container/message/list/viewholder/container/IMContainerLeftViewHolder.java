/*
 * The container row for left-side messages, which hands MessageSide.LEFT and its other arguments
 * to the shared left-or-right parent.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.container;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;

import chatmodel.ChatMessage;

import action.MessageActionCallback;

public class IMContainerLeftViewHolder extends IMContainerLeftOrRightViewHolder {

    public IMContainerLeftViewHolder(@NonNull View itemView, int viewType, int viewType2, IMMessageAdapter adapter) {
        super(itemView, viewType, viewType2, adapter, MessageSide.LEFT);
        TraceWeaver.i(96815);
        TraceWeaver.o(96815);
    }

    @Override
    public void bind(int position, ChatMessage message, MessageActionCallback callback) {
        TraceWeaver.i(96820);
        super.bind(position, message, callback);
        TraceWeaver.o(96820);
    }
}
