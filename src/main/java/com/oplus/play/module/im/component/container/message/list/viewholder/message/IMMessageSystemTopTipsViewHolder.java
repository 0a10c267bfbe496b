/*
 * Shows a system tip as a text row that can be tapped anywhere. bind only runs the text binding of
 * IMMessageTextViewHolder. A tap on the row passes the view and the bound message to the action
 * callback, and is ignored when no callback is set.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.message;

import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;

import pw.ChatMessage;

import rw.MessageActionCallback;

public class IMMessageSystemTopTipsViewHolder extends IMMessageTextViewHolder implements View.OnClickListener {
    public IMMessageSystemTopTipsViewHolder(View rootView, int viewType, IMMessageAdapter adapter) {
        super(rootView, viewType, adapter);
        TraceWeaver.i(97195);
        rootView.setOnClickListener(this);
        TraceWeaver.o(97195);
    }

    @Override
    public void bind(int position, ChatMessage message, MessageActionCallback actionCallback) {
        TraceWeaver.i(97197);
        super.bind(position, message, actionCallback);
        TraceWeaver.o(97197);
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(97198);
        if (getActionCallback() != null) {
            getActionCallback().onAction(v, getMessage());
        }
        TraceWeaver.o(97198);
    }
}
