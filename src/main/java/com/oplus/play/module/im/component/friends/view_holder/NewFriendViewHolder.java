/*
 * Header row of the friend list that shows a new-friend count and reports taps through the same
 * ItemClickListener as the friend rows. create inflates the layout, builds the holder and attaches
 * the listener. The count text starts hidden until setNewFriendCount is called with a positive
 * value.
 */
package com.oplus.play.module.im.component.friends.view_holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R$id;
import com.oplus.play.module.im.R$layout;
import com.oplus.play.module.im.R$string;
import com.oplus.play.module.im.component.friends.adapter.BaseFriendListAdapter;

public class NewFriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public View contentView;
    private final TextView newFriendText;
    private BaseFriendListAdapter.ItemClickListener listener;

    public NewFriendViewHolder(View view) {
        super(view);
        TraceWeaver.i(101242);
        this.contentView = view.findViewById(R$id.content);
        // Clicks are taken on the content child view found by id, not on the whole row view.
        contentView.setOnClickListener(this);
        newFriendText = contentView.findViewById(R$id.new_friend_text);
        // The count starts hidden, so a holder whose count is never updated shows no number.
        setNewFriendCount(0);
        TraceWeaver.o(101242);
    }

    public static NewFriendViewHolder create(Context context, BaseFriendListAdapter.ItemClickListener listener) {
        TraceWeaver.i(101247);
        View contentView = LayoutInflater.from(context).inflate(R$layout.friends_list_item_new_friend, null);
        NewFriendViewHolder holder = new NewFriendViewHolder(contentView);
        holder.setListener(listener);
        TraceWeaver.o(101247);
        return holder;
    }

    private void setListener(BaseFriendListAdapter.ItemClickListener listener) {
        TraceWeaver.i(101243);
        this.listener = listener;
        TraceWeaver.o(101243);
    }

    public void setNewFriendCount(int newFriendCount) {
        TraceWeaver.i(101245);
        // Zero and negative counts both hide the text. For a count of 3, the string resource is
        // formatted with 3 as its argument and the text is shown.
        if (newFriendCount > 0) {
            newFriendText.setVisibility(View.VISIBLE);
            String text = contentView.getContext().getString(R$string.friend_new_friend_text, newFriendCount);
            newFriendText.setText(text);
        } else {
            newFriendText.setVisibility(View.GONE);
        }
        TraceWeaver.o(101245);
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(101246);
        if (listener == null) {
            TraceWeaver.o(101246);
            return;
        }
        // Reports code 1 with a new item of type 1, no data and position 0, because this header
        // row has no bound item or real position of its own.
        listener.onItemClick(1, new BaseFriendListAdapter.FriendItem(1, null), 0);
        TraceWeaver.o(101246);
    }

}
