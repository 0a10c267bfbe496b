/*
 * Feeds a RecyclerView a fixed three items, each showing the same image taken from one entity.
 * onCreateViewHolder inflates the photo item and caches its ImageView in MyViewHolder.
 * onBindViewHolder loads the entity's image URL into it, with a drawable as placeholder. setEntity
 * swaps the entity and rebinds everything, while the constructor just stores it.
 */
package com.oplus.play.module.video.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.model.data.entity.CompilationEntity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.video.R$drawable;
import com.oplus.play.module.video.R$id;
import com.oplus.play.module.video.R$layout;

import qi.ImageLoader;

public class PhotoAdapter extends RecyclerView.Adapter {

    private CompilationEntity entity;

    public void setEntity(CompilationEntity entity) {
        TraceWeaver.i(108833);
        this.entity = entity;
        // Rebinds all three items so each one picks up the new image.
        notifyDataSetChanged();
        TraceWeaver.o(108833);
    }

    /**
     * The count does not depend on the entity, and the position is unused in binding, so all three
     * items always show the same picture.
     */
    private final int itemCount = 3;

    public PhotoAdapter(CompilationEntity ent) {
        TraceWeaver.i(108830);
        this.entity = ent;
        TraceWeaver.o(108830);
    }


    @Override
    public int getItemCount() {
        TraceWeaver.i(108848);
        TraceWeaver.o(108848);
        return itemCount;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TraceWeaver.i(108838);
        // onCreateViewHolder only creates MyViewHolder, so this holds for every holder from this
        // adapter.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            if (entity != null) {
                // If the entity is null, nothing is loaded and a recycled holder keeps whatever
                // image it showed before.
                ImageLoader.loadImage(myViewHolder.preview, entity.getImageUrl(), R$drawable.complitation_make_icon);
            }
        }
        TraceWeaver.o(108838);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(108836);
        // Passing the parent with attachToRoot false lets the item's XML layout params apply
        // without adding it yet.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R$layout.video_compilation_item_photo, parent, false);
        final MyViewHolder viewHolder = new MyViewHolder(view);
        TraceWeaver.o(108836);
        return viewHolder;
    }

    /**
     * 缓存view
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView preview;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(108810);
            preview = itemView.findViewById(R$id.video_preview);
            TraceWeaver.o(108810);
        }

    }
}
