/*
 * Binds a list of TagItem labels to RecyclerView rows, each showing the tag's name in one
 * TextView. Items are added with appendItems or swapped wholesale with replaceItems. Only
 * replaceItems notifies the RecyclerView, so a refresh after appendItems is left to the caller.
 * Every row shares one click listener and carries its Holder as the view tag, so the listener can
 * read the bound position back from the clicked view. Each bind also sends a label-exposure
 * statistics event carrying the tag's id.
 */
package com.oplus.play.module.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.media.TagItem;
import com.nearme.play.common.stat.StatEventType;
import app.stat2.StatContext;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

public class VideoLabelAdapter extends RecyclerView.Adapter<VideoLabelAdapter.Holder> {

    /**
     * Backing list created in the constructor. getItemCount and onBindViewHolder read it without a
     * null check.
     */
    private List<TagItem> tagItems;
    private final Context context;
    private final View.OnClickListener itemClickListener;

    public VideoLabelAdapter(Context context, View.OnClickListener itemClickListener) {
        TraceWeaver.i(99911);
        this.context = context;
        this.itemClickListener = itemClickListener;
        tagItems = new ArrayList<>();
        TraceWeaver.o(99911);
    }

    /**
     * Appends to the end without calling any notify method, so new rows appear only after a later
     * notification of the adapter.
     */
    public void appendItems(List data){
        TraceWeaver.i(99917);
        if (tagItems == null) {
            tagItems = new ArrayList<>();
        }
        tagItems.addAll(data);
        TraceWeaver.o(99917);
    }

    public TagItem getItem(int pos) {
        TraceWeaver.i(99922);
        // A position at or beyond the end returns null instead of throwing. For example, pos 3
        // with three items gives null.
        if (tagItems != null && tagItems.size() > pos) {
            TagItem item = tagItems.get(pos);
            TraceWeaver.o(99922);
            return  item;
        }
        TraceWeaver.o(99922);
        return null;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(99928);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_label_item, parent, false);
        Holder holder = new Holder(view, viewType);
        TraceWeaver.o(99928);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        TraceWeaver.i(99933);
        holder.descriptionView.setText(tagItems.get(position).getName());
        // The same listener is set on every row. Tagging the view with its Holder lets that
        // listener find which row was clicked.
        holder.descriptionView.setOnClickListener(itemClickListener);
        // Recorded on every bind because a recycled holder can be reused at a different position.
        holder.setBoundPosition(position);
        holder.descriptionView.setTag(holder);
        // Sent on every bind, so a label that scrolls out and back in is reported again.
        StatContext.getInstance().createEvent(StatEventType.MEDIA_VIDEO_BROWSE_LABEL_EXPOSE, StatContext.getDefaultType(true))
                .add("module_id", "120")
                .add("page_id", "1200")
                .add("content_type", "video_tag")
                .add("content_id", String.valueOf(tagItems.get(position).getId()))
                .send();
        TraceWeaver.o(99933);
    }

    public void replaceItems(List newItems) {
        TraceWeaver.i(99914);
        if (tagItems == null) {
            tagItems = new ArrayList<>();
        }
        // Clearing and then adding keeps the same list instance. notifyDataSetChanged then rebinds
        // the visible rows, which also resends their exposure events.
        tagItems.clear();
        tagItems.addAll(newItems);
        notifyDataSetChanged();
        TraceWeaver.o(99914);
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(99939);
        int count = tagItems.size();
        TraceWeaver.o(99939);
        return count;
    }
    /**
     * Row holder that keeps the label TextView and the adapter position it was last bound to.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        TextView descriptionView;
        int boundPosition;

        public Holder(View itemView, int viewType) {
            super(itemView);
            TraceWeaver.i(99862);
            descriptionView = itemView.findViewById(R.id.video_label_des);
            TraceWeaver.o(99862);
        }

        public void setBoundPosition(int pos) {
            TraceWeaver.i(99868);
            boundPosition = pos;
            TraceWeaver.o(99868);
        }

        @SuppressWarnings("unused")
        public int getBoundPosition() {
            TraceWeaver.i(99871);
            int position = boundPosition;
            TraceWeaver.o(99871);
            return position;
        }
    }
}
