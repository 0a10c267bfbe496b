/*
 * Shows a horizontally scrolling list of media items inside one card and relays its video holders'
 * visibility to a shared pause Handler. createItemView inflates the card only when no convertView
 * is given. On that first inflation it builds the inner adapter through createAdapter if the
 * component is a MediaSlidingBean with items; a recycled convertView is returned as is, without
 * rebinding. The inner adapter's attach and detach callbacks set the switching flag on the
 * PlayStateHolder singleton. Unless that singleton's error flag is set, they then replace any
 * pending message 1 or 2 with message 1 on attach or message 2 on detach.
 */
package app.card3;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.impl.R;
import com.nearme.play.module.components.render.gamedetail.videoplay.adapter.MediaSlidingAdapter;
import com.nearme.play.module.components.render.gamedetail.videoplay.decoration.MediaSlidingItemDecoration;
import com.nearme.play.module.components.render.gamedetail.videoplay.holder.MediaSlidingVideoViewHolder;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import java.util.List;

import app.detail.MediaItem;
import app.detail.MediaSlidingBean;
import app.video.play.VideoPlayController;
import adapter.CardAdapterBase;
import logging.Logger2;
import playback.PlayStateHolder;
import snippet.ComponentBase;

/**
 * videoAdapter holds the adapter from the most recent first inflation with media items and stays
 * null until one occurs.
 */
public class VideoSlidingCardAdapter extends CardAdapterBase {
    private static final String TAG;
    protected MediaSlidingAdapter videoAdapter;
    private final WelfareActionListener listener;
    private final Handler pauseHandler;
    private final VideoPlayController playbackController;

    static {
        TraceWeaver.i(120817);
        TAG = VideoSlidingCardAdapter.class.getSimpleName();
        TraceWeaver.o(120817);
    }

    /**
     * pauseHandler must be non-null whenever a video holder attaches or detaches while the error
     * flag is clear, since both callbacks post to it.
     */
    public VideoSlidingCardAdapter(Context context, int order, WelfareActionListener listener, VideoPlayController videoPlayController, Handler pauseHandler) {
        super(context, order);
        TraceWeaver.i(120799);
        this.listener = listener;
        this.playbackController = videoPlayController;
        this.pauseHandler = pauseHandler;
        TraceWeaver.o(120799);
    }

    public View createItemView(LayoutInflater inflater, int viewType, View convertView, ViewGroup parent, final ComponentBase resourceDto) {
        TraceWeaver.i(120801);
        Logger2.debug(TAG, "getView convertView is null = " + (convertView == null));
        if (convertView == null) {
            convertView = inflater.inflate(2131493075, parent, false);
            QgRecyclerView recyclerView = (QgRecyclerView) convertView.findViewById(R.id.rv);
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            // A null item animator applies item changes without animations.
            recyclerView.setItemAnimator(null);
            if (resourceDto instanceof MediaSlidingBean) {
                MediaSlidingBean slidingBean = (MediaSlidingBean) resourceDto;
                final List<MediaItem> mediaItems = slidingBean.getMediaItems();
                if (mediaItems != null && !mediaItems.isEmpty()) {
                    this.videoAdapter = createAdapter(mediaItems, slidingBean.getTitle());
                    // The decoration gets 16dp converted to pixels for the current density, plus
                    // the item count as it was at creation.
                    recyclerView.addItemDecoration(new MediaSlidingItemDecoration(ScreenUtils.resourcesDpToPx(getContext().getResources(), 16.0f), mediaItems.size()));
                    recyclerView.setAdapter(this.videoAdapter);
                }
            }
            // The RecyclerView becomes the tag even when no adapter was set, and only on first
            // inflation.
            convertView.setTag(recyclerView);
        }
        TraceWeaver.o(120801);
        return convertView;
    }

    public MediaSlidingAdapter createAdapter(List<MediaItem> mediaItems, String title) {
        TraceWeaver.i(120811);
        // The anonymous subclass captures this card's controller, listener and handler.
        MediaSlidingAdapter adapter = new MediaSlidingAdapter(this.playbackController, mediaItems, title, this.listener, getContext()) {
            {
                TraceWeaver.i(120790);
                TraceWeaver.o(120790);
            }

            @Override
            public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
                TraceWeaver.i(120792);
                super.onViewAttachedToWindow(holder);
                if (holder instanceof MediaSlidingVideoViewHolder) {
                    Logger2.info(VideoSlidingCardAdapter.getLogTag(), "onViewAttachedToWindow 视频显示  holder is " + holder + " isPauseSelf = " + PlayStateHolder.getInstance().error);
                    // switching is cleared on attach and set on detach whatever the error flag
                    // holds.
                    PlayStateHolder.getInstance().switching = false;
                    if (!PlayStateHolder.getInstance().error) {
                        // Both pending codes are removed before sending, so only the latest
                        // visibility change stays queued; a quick detach then attach leaves
                        // message 1 pending, not 2.
                        VideoSlidingCardAdapter.this.pauseHandler.removeMessages(1);
                        VideoSlidingCardAdapter.this.pauseHandler.removeMessages(2);
                        Message pauseMsg = VideoSlidingCardAdapter.this.pauseHandler.obtainMessage();
                        pauseMsg.what = 1;
                        VideoSlidingCardAdapter.this.pauseHandler.sendMessage(pauseMsg);
                    }
                }
                TraceWeaver.o(120792);
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
                TraceWeaver.i(120796);
                super.onViewDetachedFromWindow(holder);
                if (holder instanceof MediaSlidingVideoViewHolder) {
                    Logger2.info(VideoSlidingCardAdapter.getLogTag(), "onViewDetachedFromWindow 视频不显示  isPauseSelf = " + PlayStateHolder.getInstance().error);
                    PlayStateHolder.getInstance().switching = true;
                    // The early return still closes the trace bracket, keeping the paired calls
                    // balanced.
                    if (PlayStateHolder.getInstance().error) {
                        TraceWeaver.o(120796);
                        return;
                    }
                    VideoSlidingCardAdapter.this.pauseHandler.removeMessages(1);
                    VideoSlidingCardAdapter.this.pauseHandler.removeMessages(2);
                    Message pauseMsg = VideoSlidingCardAdapter.this.pauseHandler.obtainMessage();
                    pauseMsg.what = 2;
                    VideoSlidingCardAdapter.this.pauseHandler.sendMessage(pauseMsg);
                }
                TraceWeaver.o(120796);
            }
        };
        TraceWeaver.o(120811);
        return adapter;
    }

    static String getLogTag() {
        return TAG;
    }
}
