/*
 * Compares an old and a new list of ChatMessage for DiffUtil. Two rows count as the same item only
 * when both positions hold the same object. Their contents count as equal when body, status, extra
 * and detail are all equal. Both lists are kept by reference, so they must not change while the
 * diff runs.
 */
package com.oplus.play.module.im.component.container.message.list.uti;

import androidx.recyclerview.widget.DiffUtil;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

import chatmodel.ChatMessage;

public class DiffCallback extends DiffUtil.Callback {

    private List<ChatMessage> oldList;
    private List<ChatMessage> newList;

    public DiffCallback(List<ChatMessage> oldList, List<ChatMessage> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        TraceWeaver.i(96594);
        int size = oldList.size();
        TraceWeaver.o(96594);
        return size;
    }

    @Override
    public int getNewListSize() {
        TraceWeaver.i(96596);
        int size = newList.size();
        TraceWeaver.o(96596);
        return size;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        TraceWeaver.i(96597);
        // This is a reference comparison, so an equal copy of a message is reported as a removal
        // plus an insertion rather than a change.
        boolean res = (oldList.get(oldItemPosition) == newList.get(newItemPosition));
        TraceWeaver.o(96597);
        return res;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        TraceWeaver.i(96600);
        // Each of the four getters must return non-null on the old item, because equals is called
        // on its result.
        boolean res = (oldList.get(oldItemPosition).getBody().equals(newList.get(newItemPosition).getBody())
                && oldList.get(oldItemPosition).getStatus().equals(newList.get(newItemPosition).getStatus())
                && oldList.get(oldItemPosition).getExtra().equals(newList.get(newItemPosition).getExtra())
                && oldList.get(oldItemPosition).getDetail().equals(newList.get(newItemPosition).getDetail()));
        TraceWeaver.o(96600);
        return res;
    }
}
