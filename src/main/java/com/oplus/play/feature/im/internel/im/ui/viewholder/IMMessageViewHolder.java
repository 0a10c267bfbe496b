package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.view.View;

import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder;

import im.chat.ItemClickListener;
import message.model.MessageDetails;

/**
 * A chat message's content (text, image, game card, tip, ...) shown inside a container holder;
 * it keeps the message it shows and the chat screen's click listener.
 */
public class IMMessageViewHolder extends BaseViewHolder {
    protected IMMessageAdapter adapter;
    private MessageDetails message;
    private ItemClickListener conversation;

    public IMMessageViewHolder(View itemView, int type) {
        super(itemView, type);
    }

    public IMMessageViewHolder(View itemView, int type, IMMessageAdapter adapter) {
        super(itemView, type);
        this.adapter = adapter;
    }

    public void bind(int position, MessageDetails msg, ItemClickListener itemClickListener) {
        this.message = msg;
        this.conversation = itemClickListener;
    }

    /** The message shown. */
    public MessageDetails getMessage() {
        return message;
    }

    /** The chat screen's listener for clicks on this message. */
    public ItemClickListener getConversation() {
        return conversation;
    }

    /** The content type this holder was made for (the sub type of the adapter's view type). */
    public int getMessageType() {
        return viewType;
    }

    /** The content's view, which its container holder adds to itself. */
    public View getView() {
        return itemView;
    }
}
