/*
 * Feeds a RecyclerView three items, all showing the cover image of one video compilation.
 * onCreateViewHolder inflates a photo item and keeps its cover ImageView. onBindViewHolder loads
 * the compilation's cover into that view with a placeholder, whatever the position. setCompilation
 * swaps the source and rebinds every item.
 */
package com.oplus.play.feature.video.internel.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.model.data.entity.QgVideoCompilationInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import app.image.ColorImageLoader;

import resource.DrawableIds;
import resource.LayoutIds;
import resource.ViewIds;

public class PhotoAdapter extends RecyclerView.Adapter {
    private final int itemCount;
    private QgVideoCompilationInfo compilation;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView coverView;

        public MyViewHolder(View itemView) {
            super(itemView);
            TraceWeaver.i(90877);
            this.coverView = (ImageView) itemView.findViewById(ViewIds.photoCover);
            TraceWeaver.o(90877);
        }
    }

    public PhotoAdapter(QgVideoCompilationInfo compilation) {
        TraceWeaver.i(90898);
        this.itemCount = 3;
        this.compilation = compilation;
        TraceWeaver.o(90898);
    }

    public void setCompilation(QgVideoCompilationInfo compilation) {
        TraceWeaver.i(90901);
        this.compilation = compilation;
        // A full notify rebinds all three items, since each one shows the same cover.
        notifyDataSetChanged();
        TraceWeaver.o(90901);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TraceWeaver.i(90909);
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // With no compilation nothing is loaded, so a recycled holder keeps the image it
            // showed before.
            if (this.compilation != null) {
                ColorImageLoader.displayImage(myViewHolder.coverView, this.compilation.getCover(), DrawableIds.coverPlaceholder);
            }
        }
        TraceWeaver.o(90909);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TraceWeaver.i(90905);
        // Passing parent with attachToRoot false applies the item's XML layout params without
        // attaching it; RecyclerView attaches the view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.photoItem, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(inflate);
        TraceWeaver.o(90905);
        return myViewHolder;
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(90915);
        TraceWeaver.o(90915);
        // The count is fixed at three whatever the compilation holds, including when it is null.
        return 3;
    }
}
