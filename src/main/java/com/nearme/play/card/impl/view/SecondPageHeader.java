/*
 * Builds a card header with a title and an optional "more" view. createView inflates the layout,
 * and bindData fills it from a CardDto and connects the "more" click to a CardEventListener.
 */
package com.nearme.play.card.impl.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.card.bind.CardEventListener;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public class SecondPageHeader extends BaseCardHeader {
    public SecondPageHeader(Context context) {
        super(context);
        TraceWeaver.i(132839);
        TraceWeaver.o(132839);
    }

    @Override
    public void onCardHeaderCreated(View view) {
        TraceWeaver.i(132840);
        TraceWeaver.o(132840);
    }

    /**
     * This runs again for each item bound to the same header view, so visibility and the click
     * handler are reset every time. An empty or null header action hides "more". Otherwise a click
     * passes the header view, the action string and the item to the listener, which is checked for
     * null only when the click happens.
     */
    @Override
    public void bindData(final View headerView, final CardDto item, final CardEventListener listener) {
        TraceWeaver.i(132841);
        TextView headerTitle = headerView.findViewById(R.id.header_title);
        headerTitle.setText(item.getHeaderMainTitle());
        View headerMore = headerView.findViewById(R.id.header_more);
        if (TextUtils.isEmpty(item.getHeaderAction())) {
            headerMore.setVisibility(View.GONE);
        } else {
            headerMore.setVisibility(View.VISIBLE);
            headerMore.setOnClickListener(v -> {
                if (listener != null) {
                    listener.bindCard(headerView, item.getHeaderAction(), item);
                }
            });
        }
        TraceWeaver.o(132841);
    }

    @Override
    public View createView(int type) {
        TraceWeaver.i(132842);
        // The temporary LinearLayout only supplies layout params for the inflated root. With
        // attachToRoot false the view is returned unattached, and the type argument is not used.
        View header =
                LayoutInflater.from(getContext()).inflate(R.layout.scroll_page_header, new LinearLayout(getContext()), false);
        TraceWeaver.o(132842);
        return header;
    }
}
