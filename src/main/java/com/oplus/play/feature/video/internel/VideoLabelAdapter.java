package com.oplus.play.feature.video.internel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import videores.LayoutIds;
import videores.ViewIds;

import app.stat2.StatContext;

import com.heytap.instant.game.web.proto.media.TagItem;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * Video label adapter
 */
public class VideoLabelAdapter extends RecyclerView.Adapter<VideoLabelAdapter.Holder> {
    /**
     * Label item click listener
     */
    private final View.OnClickListener itemClickListener;
    /**
     * Context
     */
    private final Context context;
    /**
     * Tag item collection
     */
    private List<TagItem> tagItems;

    /**
     * Constructor
     *
     * @param context           context
     * @param itemClickListener list item click event
     */
    public VideoLabelAdapter(Context context, View.OnClickListener itemClickListener) {
        TraceWeaver.i(85479);
        this.context = context;
        this.itemClickListener = itemClickListener;
        tagItems = new ArrayList<>();
        TraceWeaver.o(85479);
    }

    /**
     * Sets tags.
     *
     * @param tags The tags.
     */
    public void setTags(List<TagItem> tags) {
        TraceWeaver.i(85482);
        if (tagItems == null) {
            tagItems = new ArrayList<>();
        }
        tagItems.clear();
        // Replaces the whole list and refreshes the view. Passing a null list throws.
        tagItems.addAll(tags);
        notifyDataSetChanged();
        TraceWeaver.o(85482);
    }

    /**
     * Adds tag list.
     *
     * @param tags Collection of tags.
     */
    public void addTags(List<TagItem> tags) {
        TraceWeaver.i(85486);
        if (tagItems == null) {
            tagItems = new ArrayList<>();
        }
        // Unlike setTags, this does not notify, so the caller must refresh the adapter.
        tagItems.addAll(tags);
        TraceWeaver.o(85486);
    }

    /**
     * Gets tag item.
     *
     * @param position Location of tag in collection.
     * @return Tag
     */
    public TagItem getItem(int position) {
        TraceWeaver.i(85489);
        // Returns null for a position past the end, but a negative position still throws.
        if (tagItems != null && tagItems.size() > position) {
            TagItem result = tagItems.get(position);
            TraceWeaver.o(85489);
            return result;
        }
        TraceWeaver.o(85489);
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TraceWeaver.i(85496);
        holder.titleView.setText(tagItems.get(position).getName());
        holder.titleView.setOnClickListener(itemClickListener);
        holder.setPosition(position);
        // The holder is stored as the view tag so the shared click listener can read
        // getTagPosition.
        holder.titleView.setTag(holder);

        //stat
        StatContext.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_LABEL_EXPOSE, StatContext.getDefaultType(true))
                .add("module_id", "120")
                .add("page_id", "1200")
                .add("content_type", "video_tag")
                .add("content_id", String.valueOf(tagItems.get(position).getId()))
                .send();
        TraceWeaver.o(85496);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(85493);
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_video_label, parent, false);
        Holder holder = new Holder(itemView, viewType);
        TraceWeaver.o(85493);
        return holder;
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(85503);
        int result = tagItems.size();
        TraceWeaver.o(85503);
        return result;
    }

    /**
     * Tag holder
     */
    public static class Holder extends RecyclerView.ViewHolder {
        /***
         * Tag title label
         */
        TextView titleView;

        /***
         * adapter position of the bound tag
         */
        int position;

        /**
         * Constructor.
         *
         * @param itemView default view in adapter.
         * @param type     view type.
         */
        public Holder(View itemView, int type) {
            super(itemView);
            TraceWeaver.i(85456);
            titleView = itemView.findViewById(ViewIds.label_text);
            TraceWeaver.o(85456);
        }

        /**
         * Sets holder position.
         *
         * @param position Position for the item to hold.
         */
        public void setPosition(int position) {
            TraceWeaver.i(85459);
            this.position = position;
            TraceWeaver.o(85459);
        }

        /**
         * Gets holder position.
         *
         * @return Position of the item being held.
         */
        public int getTagPosition() {
            TraceWeaver.i(85462);
            int result = position;
            TraceWeaver.o(85462);
            return result;
        }
    }
}
