/*
 * Binds a chat text bubble: it sets the message content, then styles the bubble by sender type.
 * Type 1000 gets white text on a bubble tinted with the theme color from ColorParser. Type 2000
 * gets the friend bubble and its text color. Any other sender type leaves the color and background
 * as the layout or an earlier bind set them.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import dialog.ColorParser;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;
import com.oplus.play.module.im.component.im.IMMessageViewHolder;

import pw.ChatMessage;

import rw.MessageActionCallback;

public class IMMessageTextViewHolder extends IMMessageViewHolder {
    Context context;
    TextView textView;

    public IMMessageTextViewHolder(View rootView, int viewType, IMMessageAdapter adapter) {
        super(rootView, viewType, adapter.getEventListener());
        TraceWeaver.i(97255);
        context = rootView.getContext();
        textView = rootView.findViewById(R.id.tv_msg);
        TraceWeaver.o(97255);
    }

    @Override
    public void bind(int position, ChatMessage message, MessageActionCallback actionCallback) {
        TraceWeaver.i(97258);
        super.bind(position, message, actionCallback);
        textView.setText(message.getContent());

        if (message.getSenderType() == 1000) {
            textView.setTextColor(context.getResources().getColor(R.color.qgWhite));
            final Drawable originalDrawable = ResourcesCompat.getDrawable(
                    context.getResources(),
                    R.drawable.im_item_message_text_fd8326_bg,
                    context.getTheme());
            if (originalDrawable != null) {
                // Drawables loaded from resources share state, so this copy is mutated before
                // tinting to keep the tint from reaching other users of the same drawable.
                Drawable drawable = DrawableCompat.wrap(originalDrawable).mutate();
                DrawableCompat.setTint(drawable, ColorParser.getThemeColor(context));
                textView.setBackground(drawable);
            } else {
                textView.setBackgroundResource(R.drawable.im_item_message_text_fd8326_bg);
            }
        } else if (message.getSenderType() == 2000) {
            textView.setTextColor(context.getResources().getColor(R.color.qg_dark_mode_black_to_white_85));
            textView.setBackgroundResource(R.drawable.im_item_message_text_friend_bg);
        }
        TraceWeaver.o(97258);
    }
}
