/*
 * Creates one FullScreenVideoCardWrapper per createItemView call and keeps only the latest in
 * itemHolder, so bindItem and getItemHolder both act on that one.
 */
package app.videocard;

import android.content.Context;
import android.view.View;

import com.nearme.play.model.data.entity.QgVideoInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import app.stat2.StatTrackable;

/**
 * 视频卡片的绑定
 */

public class VideoCardBinder  {

    /**
     * Null until createItemView runs, so calling bindItem before then throws a
     * NullPointerException.
     */
    FullScreenVideoCardWrapper itemHolder;

    public VideoCardBinder() {
        TraceWeaver.i(86628);
        TraceWeaver.o(86628);
    }

    public View createItemView(
                               Context activity,
                               boolean supportScale, StatTrackable statTrackable, int screenPos) {
        TraceWeaver.i(86631);
        // The binder passes itself to the wrapper along with the scaling flag, stat tracker and
        // screen position.
        itemHolder = new FullScreenVideoCardWrapper(activity, this, supportScale, statTrackable, screenPos);
        View itemRoot = itemHolder.getItemRoot();
        TraceWeaver.o(86631);
        return itemRoot;
    }


    public void bindItem(
                         View item,
                         int pos,
                         QgVideoInfo videoInfo,
                         VideoCardView listener, int screenPos
                         ) {
        TraceWeaver.i(86636);
        itemHolder.bindData(item ,pos, videoInfo, listener, screenPos);
        TraceWeaver.o(86636);
    }

    public FullScreenVideoCardWrapper getItemHolder() {
        TraceWeaver.i(86638);
        FullScreenVideoCardWrapper holder = itemHolder;
        TraceWeaver.o(86638);
        return holder;
    }
}
