/*
 * Extends the plain text row with an action button. The button is shown only for message type 2
 * when ImBindingAdapters.isSpecialStatus accepts the message. A tap on it is forwarded to the
 * conversation callback together with the message bound at that moment.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import im.chat.ItemClickListener;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;

import message.model.MessageDetails;

import app.card.view2.ImBindingAdapters;

import app.res3.ViewIds;

public class IMMessageSystemTextViewHolder extends IMMessageTextViewHolder implements View.OnClickListener {

    TextView actionButton;

    public IMMessageSystemTextViewHolder(View view, int type, IMMessageAdapter adapter) {
        super(view, type, adapter);
        TraceWeaver.i(91630);
        this.actionButton = view.findViewById(ViewIds.TV_ACTION);
        // Registered once here; because the handler reads the message at click time, it stays
        // correct after rebinding.
        actionButton.setOnClickListener(this);
        TraceWeaver.o(91630);
    }

    @Override
    public void bind(int position, MessageDetails msg, ItemClickListener itemClickListener) {
        TraceWeaver.i(91634);
        super.bind(position, msg, itemClickListener);
        // Visibility is set either way on every bind, so a recycled row never keeps a button meant
        // for another message.
        if (getMessageType() == 2 && ImBindingAdapters.isSpecialStatus(msg)) {
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
        TraceWeaver.o(91634);
    }

    @Override
    public void onClick(View view) {
        TraceWeaver.i(91637);
        // With no conversation callback set, the tap is ignored.
        if (getConversation() != null) {
            getConversation().onItemClick(view, getMessage());
        }
        TraceWeaver.o(91637);
    }
}
