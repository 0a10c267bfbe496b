/*
 * Supplies the cells of an emoji grid from a list or array of Emojicon items, reusing views where
 * it can. A cell is inflated once, and its text and image children are cached in a holder stored
 * as the view's tag, so later calls only rebind that holder. The item's subtype decides what the
 * cell shows: an empty item hides the whole cell, back and send items show an image, and every
 * other item shows its text content.
 */
package com.nearme.play.emojicon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nearme.play.emojicon.emoji.BackEmojicon;
import com.nearme.play.emojicon.emoji.Emojicon;
import com.nearme.play.emojicon.emoji.EmptyEmojicon;
import com.nearme.play.emojicon.emoji.SendEmojicon;
import com.dalreren.perftest.trace.TraceWeaver;

import app.resources.LayoutIds;
import emoji.StatisticsUtils;

import java.util.List;

/**
 * Emojicon Adapter
 */
class EmojiconAdapter extends ArrayAdapter<Emojicon> {
    /**
     * Passed to a cell's text view only when that cell is first inflated. The two-argument
     * constructor leaves it false.
     */
    private boolean useSystemDefault = false;

    public EmojiconAdapter(Context context, List<Emojicon> data) {
        super(context, LayoutIds.emojiconItem, data);
        TraceWeaver.i(96216);
        TraceWeaver.o(96216);
    }

    public EmojiconAdapter(Context context, List<Emojicon> data, boolean useSystemDefault) {
        super(context, LayoutIds.emojiconItem, data);
        TraceWeaver.i(96218);
        this.useSystemDefault = useSystemDefault;
        TraceWeaver.o(96218);
    }

    public EmojiconAdapter(Context context, Emojicon[] data, boolean useSystemDefault) {
        super(context, LayoutIds.emojiconItem, data);
        TraceWeaver.i(96224);
        this.useSystemDefault = useSystemDefault;
        TraceWeaver.o(96224);
    }

    /**
     * Every branch sets the visibility it depends on, because a reused convertView may arrive
     * hidden or showing the other child from a previous item. Back and send items use getType() as
     * the image resource id, and any other non-empty item is drawn as text from getContent().
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TraceWeaver.i(96226);
        if (convertView == null) {
            convertView = View.inflate(getContext(), LayoutIds.emojiconItem, null);
            EmojiconViewHolder viewHolder = new EmojiconViewHolder();
            viewHolder.textView = convertView.findViewById(StatisticsUtils.emojiconText);
            viewHolder.iconView = convertView.findViewById(StatisticsUtils.emojiconIcon);
            viewHolder.textView.setUseSystemDefault(useSystemDefault);
            convertView.setTag(viewHolder);
        }
        Emojicon emojicon = getItem(position);
        // Only the cell itself is hidden here, and its children keep whatever the last binding
        // left. The other branches overwrite that state when the view is reused.
        if (emojicon instanceof EmptyEmojicon) {
            convertView.setVisibility(View.GONE);
        } else if (emojicon instanceof BackEmojicon) {
            convertView.setVisibility(View.VISIBLE);
            EmojiconViewHolder viewHolder = (EmojiconViewHolder) convertView.getTag();
            viewHolder.iconView.setImageResource(emojicon.getType());
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.textView.setVisibility(View.GONE);
        } else if (emojicon instanceof SendEmojicon) {
            convertView.setVisibility(View.VISIBLE);
            EmojiconViewHolder viewHolder = (EmojiconViewHolder) convertView.getTag();
            viewHolder.iconView.setImageResource(emojicon.getType());
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.textView.setVisibility(View.GONE);
        } else {
            EmojiconViewHolder viewHolder = (EmojiconViewHolder) convertView.getTag();
            viewHolder.textView.setText(emojicon.getContent());
            convertView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setVisibility(View.GONE);
            viewHolder.textView.setVisibility(View.VISIBLE);
        }
        TraceWeaver.o(96226);
        return convertView;
    }

    /**
     * Holds the two child views found at inflation, so rebinding does not repeat the findViewById
     * lookups.
     */
    static class EmojiconViewHolder {
        EmojiconTextView textView;
        ImageView iconView;

        EmojiconViewHolder() {
            TraceWeaver.i(96202);
            TraceWeaver.o(96202);
        }
    }
}
