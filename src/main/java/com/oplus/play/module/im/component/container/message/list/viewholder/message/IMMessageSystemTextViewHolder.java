/*
 * Extends the plain text row with a voice-invitation control. bind shows it only when the holder's
 * view type is 2 and MessageUtils reports the message as a voice invitation, and hides it
 * otherwise so recycled rows do not keep it. A click on it passes the view and the bound message
 * to the action callback, and does nothing when no callback is set.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.message;

import android.view.View;
import android.widget.TextView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;

import mv.MessageUtils;

import pw.ChatMessage;

import rw.MessageActionCallback;

public class IMMessageSystemTextViewHolder extends IMMessageTextViewHolder implements View.OnClickListener {
    TextView voiceInvitationView;

    public IMMessageSystemTextViewHolder(View rootView, int viewType, IMMessageAdapter adapter) {
        super(rootView, viewType, adapter);
        TraceWeaver.i(97173);
        voiceInvitationView = rootView.findViewById(R.id.tv_send_voice_invitation);
        // The listener is attached once here, and bind only toggles visibility.
        voiceInvitationView.setOnClickListener(this);
        TraceWeaver.o(97173);
    }

    @Override
    public void bind(int position, ChatMessage message, MessageActionCallback actionCallback) {
        TraceWeaver.i(97177);
        super.bind(position, message, actionCallback);
        if (getViewType() == 2 && MessageUtils.isVoiceInvitation(message)) {
            voiceInvitationView.setVisibility(View.VISIBLE);
        } else {
            voiceInvitationView.setVisibility(View.GONE);
        }
        TraceWeaver.o(97177);
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(97181);
        if (getActionCallback() != null) {
            getActionCallback().onAction(v, getMessage());
        }
        TraceWeaver.o(97181);
    }
}
