/*
 * Shows one search suggestion line from a TextDto. createView inflates the row and caches its
 * TextView, and bindView sets the text and forwards clicks and long presses to the
 * CardEventListener.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.card.bind.CardEventListener;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.TextDto;
import com.dalreren.perftest.trace.TraceWeaver;

public class SearchSuggestCardItem extends BaseCardItem {

    /**
     * Set by the latest createView call. bindView writes to this field, not to a view looked up
     * from itemView, so each instance must bind the view it created.
     */
    private TextView textView;

    @Override
    public View createView(Context context, int layoutId) {
        TraceWeaver.i(130460);
        // The new LinearLayout only supplies layout params; attachToRoot is false.
        View view = LayoutInflater.from(context).inflate(R.layout.search_suggest_card_item, new LinearLayout(context), false);
        textView = view.findViewById(R.id.item_text_view);
        TraceWeaver.o(130460);
        return view;
    }

    @Override
    public void bindView(View itemView, int position, final ResourceDto resourceDto, final CardEventListener cardItemClickCallback) {
        TraceWeaver.i(130463);
        TextDto textDto = (TextDto) resourceDto;
        // SPANNABLE stores the text as a Spannable, so spans can be set on it after it is shown.
        textView.setText(textDto.getText(), TextView.BufferType.SPANNABLE);
        itemView.setOnClickListener(view -> {
            if (cardItemClickCallback != null) {
                // The row is passed as both the item view and the clicked view; the extras are
                // null.
                cardItemClickCallback.onItemClick(itemView, view, resourceDto, null);
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            {
                TraceWeaver.i(130453);
                TraceWeaver.o(130453);
            }

            @Override
            public boolean onLongClick(View v) {
                TraceWeaver.i(130454);
                if (cardItemClickCallback != null) {
                    cardItemClickCallback.bindView(v, resourceDto);
                }
                TraceWeaver.o(130454);
                return false;
            }
        });
        TraceWeaver.o(130463);
    }

    public SearchSuggestCardItem() {
        TraceWeaver.i(130458);
        TraceWeaver.o(130458);
    }
}
