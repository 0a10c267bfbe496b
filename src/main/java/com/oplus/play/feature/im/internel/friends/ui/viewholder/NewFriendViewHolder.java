/*
 * Row holder whose every click reports code 1, a new ListItem made from 1 and null, and position
 * 0, whatever the row shows; with no listener set a click does nothing.
 */
package com.oplus.play.feature.im.internel.friends.ui.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.internel.friends.ui.adapter.BaseFriendListAdapter.ListItem;
import com.oplus.play.feature.im.internel.friends.ui.adapter.BaseFriendListAdapter.OnItemClickListener;

public class NewFriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private OnItemClickListener listener;

    protected NewFriendViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(89450);
        if (listener != null) {
            listener.onItemClick(1,
                    new ListItem(1, null), 0);
        }
        TraceWeaver.o(89450);
    }
}
