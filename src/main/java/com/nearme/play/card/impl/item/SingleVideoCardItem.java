/*
 * Delegates a video card item to a VideoCardWrapper. createView builds the wrapper around this
 * item and returns its root, and bindView forwards every bind to it, so a wrapper must exist
 * first. setVideoCardWrapper swaps in another wrapper and also points mItemRoot at that wrapper's
 * root, which createView does not assign here.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.view.View;

import app.card.bind.CardEventListener;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * for Video
 */
public class SingleVideoCardItem extends BaseCardItem {

    protected VideoCardWrapper videoCardWrapper;

    public SingleVideoCardItem() {
        TraceWeaver.i(130569);
        TraceWeaver.o(130569);
    }

    @Override
    public void bindView(View view, int position, ResourceDto data, CardEventListener callback) {
        TraceWeaver.i(130576);
        // The wrapper field starts null, so this throws if neither createView nor
        // setVideoCardWrapper has run.
        videoCardWrapper.bindView(view, position, data, callback);
        TraceWeaver.o(130576);
    }

    @Override
    public View createView(Context context, int position) {
        TraceWeaver.i(130573);
        videoCardWrapper = new VideoCardWrapper(context, this);
        View videoView = videoCardWrapper.getItemRoot();
        TraceWeaver.o(130573);
        return videoView;
    }

    public void setVideoCardWrapper(VideoCardWrapper videoCardWrapper) {
        TraceWeaver.i(130572);
        this.videoCardWrapper = videoCardWrapper;
        this.mItemRoot = videoCardWrapper.getItemRoot();
        TraceWeaver.o(130572);
    }

    public VideoCardWrapper getVideoCardWrapper() {
        TraceWeaver.i(130570);
        VideoCardWrapper ret = this.videoCardWrapper;
        TraceWeaver.o(130570);
        return ret;
    }
}
