/*
 * Binds a plain text message and styles it by owner. Owner value 1000 gets highlighted text on a
 * background tinted with the theme color, and value 2000 gets secondary text on a separate
 * background.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import im.chat.ItemClickListener;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;

import message.model.MessageDetails;

import app.res3.ColorIds;
import app.res3.DrawableRes2;
import app.res3.ViewIds;

import dialog.ColorParser;

public class IMMessageTextViewHolder extends IMMessageViewHolder {

    /**
     * Taken from the row view at construction; bind uses it for resource and theme lookups.
     */
    Context context;

    TextView messageText;

    public IMMessageTextViewHolder(View view, int type, IMMessageAdapter adapter) {
        super(view, type);
        TraceWeaver.i(91752);
        context = view.getContext();
        messageText = view.findViewById(ViewIds.TV_TEXT);
        TraceWeaver.o(91752);
    }

    @Override
    public void bind(int position, MessageDetails msg, ItemClickListener itemClickListener) {
        TraceWeaver.i(91756);
        super.bind(position, msg, itemClickListener);
        messageText.setText(msg.getMessageContent());
        // An owner other than 1000 or 2000 leaves the text color and background as they were,
        // which on a recycled row means the previous message's styling.
        if (msg.getOwner() == 1000) {
            messageText.setTextColor(context.getResources().getColor(ColorIds.textColorHighlight));
            int backgroundId = DrawableRes2.messageBackground;
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), backgroundId, context.getTheme());
            if (drawable != null) {
                // mutate gives this row its own drawable state, so the tint does not change the
                // same background on other views that share it.
                Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
                DrawableCompat.setTint(wrappedDrawable, ColorParser.getThemeColor(context));
                messageText.setBackground(wrappedDrawable);
            } else {
                // Falls back to the untinted resource when the drawable cannot be loaded.
                messageText.setBackgroundResource(backgroundId);
            }
        } else if (msg.getOwner() == 2000) {
            messageText.setTextColor(context.getResources().getColor(ColorIds.textColorSecondary));
            messageText.setBackgroundResource(DrawableRes2.textBackground);
        }
        TraceWeaver.o(91756);
    }
}
