/*
 * Text row for top tips in which the whole item is clickable. Taps are forwarded to the
 * conversation callback with the bound message, and binding is left to the plain text holder.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.view.View;

import im.chat.ItemClickListener;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;

import message.model.MessageDetails;

public class IMMessageSystemTopTipsViewHolder extends IMMessageTextViewHolder implements View.OnClickListener {

    public IMMessageSystemTopTipsViewHolder(View view, int type, IMMessageAdapter adapter) {
        super(view, type, adapter);
        TraceWeaver.i(91664);
        // The listener is on the whole row rather than a child view; a tap does nothing while no
        // conversation callback is set.
        view.setOnClickListener(this);
        TraceWeaver.o(91664);
    }

    @Override
    public void bind(int position, MessageDetails msg, ItemClickListener itemClickListener) {
        TraceWeaver.i(91668);
        super.bind(position, msg, itemClickListener);
        TraceWeaver.o(91668);
    }

    @Override
    public void onClick(View view) {
        TraceWeaver.i(91674);
        if (getConversation() != null) {
            getConversation().onItemClick(view, getMessage());
        }
        TraceWeaver.o(91674);
    }
}
