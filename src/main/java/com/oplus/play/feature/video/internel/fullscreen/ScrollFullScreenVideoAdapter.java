/*
 * Supplies the items of the full-screen video pager from an in-memory list of QgVideoInfo. The
 * list fills lazily: when getItemCount finds it empty it copies the provider's videos, and
 * addDataList appends further batches; both paths drop entries that carry compilation info. Each
 * holder owns a VideoCardBinder that builds its item view and later binds a video together with
 * itemListener and an ad number computed in onBindViewHolder. itemListener sends like
 * double-clicks to one of two video info managers depending on scrollMode and forwards the other
 * card callbacks to CardEvents.
 */
package com.oplus.play.feature.video.internel.fullscreen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.card.bind.CardEventListener;
import app.stat2.StatTrackable;
import app.videocard.CardEvents;
import app.videocard.VideoCardBinder;
import app.videocard.VideoCardView;
import app.videocard.VideoListProvider;

import res.ViewIds;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.oplus.play.feature.video.internel.manager.QgLabelVideoInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ScrollFullScreenVideoAdapter extends RecyclerView.Adapter<ScrollFullScreenVideoAdapter.VideoViewHolder> {

    private final List<QgVideoInfo> videoList;
    private final Context context;
    private final StatTrackable playerConfig;
    /**
     * onCreateViewHolder passes this value, not its own viewType argument, to every
     * VideoCardBinder it creates.
     */
    private final int viewType;
    /**
     * Number of compilation entries dropped during the last refill in getItemCount; entries
     * dropped by addDataList are not counted here.
     */
    private int skippedCount;
    private boolean scrollMode;
    private final VideoListProvider videoProvider;
    /**
     * Maps an adapter position holding an ad to its running ad number; only ad positions are
     * stored, so the map's size equals the count of numbers handed out so far.
     */
    private final HashMap<Integer, Integer> positionMap;

    private final VideoCardView itemListener = new VideoCardView() {

        {
            TraceWeaver.i(88929);
            TraceWeaver.o(88929);
        }

        @Override
        public void bindVideoInfo(QgVideoInfo qgVideoInfo, TextView tv, final ImageView like) {
            TraceWeaver.i(88932);
            // scrollMode picks which manager handles the double-click like for this video.
            if (scrollMode) {
                QgVideoInfoManager.getInstance(context).doubleClickLike(qgVideoInfo, context, tv, like);
            } else {
                QgLabelVideoInfoManager.getInstance(context).doubleClickLike(qgVideoInfo, context, tv, like);
            }
            TraceWeaver.o(88932);
        }

        @Override
        public void bindView(View view, Object data) {
            CardEvents.onCardBind(this, view, data);
        }

        @Override
        public void onCardExpose(Context context, int position, ResourceDto resourceDto, ConcurrentHashMap<String, Object> reportData) {
            TraceWeaver.i(88930);

            TraceWeaver.o(88930);
        }

        @Override
        public void bindCard(View view, String action, CardDto cardDto) {
            CardEvents.onCardTitleClick(this, view, action, cardDto);
        }

        @Override
        public void onItemClick(View view, View child, ResourceDto resourceDto, CardEventListener.ExposureParams listener) {
            CardEvents.onCardAction(this, view, child, resourceDto, listener);
        }

        @Override
        public void reportEvent(int position, ResourceDto resourceDto, Map<String, String> reportData) {
            CardEvents.onCardExpose(this, position, resourceDto, reportData);
        }
    };

    public ScrollFullScreenVideoAdapter(Context context, VideoListProvider provider, boolean scrollMode, StatTrackable playerConfig, int viewType) {
        TraceWeaver.i(88973);
        this.context = context;
        this.scrollMode = scrollMode;
        this.viewType = viewType;
        this.playerConfig = playerConfig;
        this.videoProvider = provider;
        videoList = new ArrayList<QgVideoInfo>();
        positionMap = new HashMap<Integer, Integer>();
        TraceWeaver.o(88973);
    }

    public void addDataList(List<QgVideoInfo> list) {
        TraceWeaver.i(88978);
        if (list == null) {
            TraceWeaver.o(88978);
            return;
        }
        // 过滤掉专辑形式的下发列表
        if (list.size() > 0) {
            int size = list.size();
            // Entries are removed from the caller's list itself, so the list passed in is changed.
            // Removing at i shifts later items left, so i and size both step back to check the
            // shifted item: for [A, C, B] with C a compilation, C is removed at i=1, B moves to
            // index 1 and is checked on the next pass.
            for (int i = 0; i < size; i++) {
                QgVideoInfo videoInfo = list.get(i);
                if (videoInfo.getQgVideoCompilationInfo() != null) {
                    list.remove(i);
                    i--;
                    size--;
                }
            }
        }
        // Insertion is reported from the old end: with 5 items held and 3 kept from the batch,
        // positions 5 to 7 are announced; a batch that is empty after filtering announces zero
        // items.
        int offsetStart = videoList.size();
        videoList.addAll(list);
        notifyItemRangeInserted(offsetStart, list.size());
        TraceWeaver.o(88978);
    }

    /**
     * Sends no change notification; the next getItemCount call finds the list empty and refills it
     * from the provider, and ad numbering restarts because positionMap is emptied.
     */
    public void clearData() {
        TraceWeaver.i(88982);
        if (videoList != null && videoList.size() > 0) {
            videoList.clear();
        }
        if (positionMap != null) {
            positionMap.clear();
        }
        TraceWeaver.o(88982);
    }

    /**
     * Returns null for a negative position or one past the end instead of throwing.
     */
    public QgVideoInfo getVideoInfo(int position) {
        TraceWeaver.i(89007);
        QgVideoInfo qgVideoInfo = null;
        if (position >= 0 && videoList != null && videoList.size() > position) {
            qgVideoInfo = videoList.get(position);
        }
        TraceWeaver.o(89007);
        return qgVideoInfo;
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(89000);
        // Counting also loads data: an empty list is refilled from the provider on every call, so
        // a provider that returns nothing is queried again each time. skippedCount is reset and
        // then counts the compilation entries removed, using the same index step-back as
        // addDataList.
        if (videoList != null && videoList.size() == 0) {
            skippedCount = 0;
            videoList.addAll(videoProvider.getVideos());
            // 过滤掉专辑形式的下发列表
            if (videoList.size() > 0) {
                int size = videoList.size();
                for (int i = 0; i < size; i++) {
                    QgVideoInfo videoInfo = videoList.get(i);
                    if (videoInfo.getQgVideoCompilationInfo() != null) {
                        videoList.remove(i);
                        i--;
                        size--;
                        skippedCount++;
                    }
                }
            }
        }
        int res = videoList.size();
        TraceWeaver.o(89000);
        return res;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        TraceWeaver.i(88991);
        QgVideoInfo video = videoList.get(position);
        // -1 means no ad number; it is kept for non-ad items, a null video, or a failed lookup.
        int adCounter = -1;
        if (video != null && positionMap != null) {
            try {
                // Each ad position gets a running number, remembered per position
                if (positionMap.containsKey(position)) {
                    adCounter = positionMap.get(position);
                } else {
                    // A new ad takes the next number after those already stored: if the ad at
                    // position 2 is bound first it gets 1, and a later ad at position 7 gets 2,
                    // while rebinding position 2 returns 1 again. Numbers follow binding order,
                    // not position order.
                    int count = positionMap.size();
                    if ("ad".equals(video.getSource())) {
                        count = count + 1;
                        positionMap.put(position, count);
                        adCounter = count;
                    }
                }
            } catch (Exception e) {
                adCounter = -1;
                e.printStackTrace();
            }
        }
        holder.getController().bindItem(holder.itemView, position, video, itemListener, adCounter);
        TraceWeaver.o(88991);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(88988);
        // Each holder gets its own binder, which builds the item view; the holder wraps that
        // view's root so onBindViewHolder and the presenter reach the binder through
        // getController.
        final VideoCardBinder controller = new VideoCardBinder();
        controller.createItemView(this.context, scrollMode, playerConfig, this.viewType);
        VideoViewHolder h = new VideoViewHolder(controller.getItemHolder().getItemRoot(), controller);
        View coverView = h.itemView.findViewById(ViewIds.cover_view);
        ViewGroup.LayoutParams lp = coverView.getLayoutParams();
        coverView.setLayoutParams(lp);
        TraceWeaver.o(88988);
        return h;
    }

    public int getSkippedCount() {
        TraceWeaver.i(88985);
        TraceWeaver.o(88985);
        return skippedCount;
    }

    /**
     * Keeps the VideoCardBinder that built its view, so binding and player control for this item
     * go through that binder.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        private int position;
        private VideoCardBinder controller;

        VideoViewHolder(View itemView, VideoCardBinder binder) {
            super(itemView);
            TraceWeaver.i(88938);
            controller = binder;
            TraceWeaver.o(88938);
        }

        public void setPosition(int position) {
            TraceWeaver.i(88946);
            this.position = position;
            TraceWeaver.o(88946);
        }

        public VideoCardBinder getController() {
            TraceWeaver.i(88942);
            VideoCardBinder videoCardBinder = controller;
            TraceWeaver.o(88942);
            return videoCardBinder;
        }
    }
}
