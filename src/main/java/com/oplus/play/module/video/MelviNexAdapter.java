/*
 * Shows the video list held by the app-wide VideoDataManager in a RecyclerView. Position 0 is a
 * reserved slot, which is a header only when showHeader is set, and each later position p shows
 * list index p − 1; ten placeholder slots follow the real videos. setVideos and appendVideos write
 * into the manager, set listSize and notify the view. Binding then fills either a plain video
 * card, which owns a VideoPlayController, or a compilation card with a looping, auto-scrolling
 * photo strip. Each card's player listeners swap the preview image, ask the manager to play the
 * next video and send start and end statistics tied to one session id per play.
 */
package com.oplus.play.module.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import logging.Logger;

import com.nearme.play.app.BaseApp;
import com.nearme.play.card.impl.view.VideoLayout;
import app.stat2.StatContext;
import com.nearme.play.common.stat.StatEventType;
import com.nearme.play.common.stat.StatPageManager;
import com.nearme.play.model.data.entity.VideoInfo;
import com.nearme.play.uiwidget.QgFooterLoadingView;
import com.nearme.player.ui.view.VideoPlayController;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.video.view.LooperLayoutManager;
import com.oplus.play.module.video.view.PhotoAdapter;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.card.util.ViewUtils2;

import util.DensityUtil;

import ox.VideoDataManager;

import px.TimestampUtils;

import qi.ImageLoader;

import qo.VideoPlayerListener;
import qo.VideoPlayerManager;

import app.glide.ImageLoadingListener;

import so.PlayInterruptReason;
import so.PlayStartInfo;
import so.PlayStatListener;

import xg.SessionIdProvider;

/**
 * Holds no copy of the videos: every type lookup, bind and statistic reads the manager's list
 * afresh, so a change made straight on the manager shows only after the next notify.
 */
public class MelviNexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "MelviNexAdapter";

    /**
     * Type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; Holder's constructor tests the literal 2, which must stay equal to
     * ITEM_VIEW_TYPE_ITEM.
     */
    private static final int ITEM_VIEW_TYPE_HEADER = 0x1;
    private static final int ITEM_VIEW_TYPE_ITEM = 0x2;
    private static final int ITEM_VIEW_TYPE_FOOTER = 0x3;
    private static final int ITEM_VIEW_TYPE_COMPILATION = 0x4;

    private final Context context;
    /**
     * Every controller made by an item Holder, added in its constructor and emptied only by
     * releasePlayers; recycled holders keep their controller, so this grows with the item views
     * created, not with binds.
     */
    private final List<VideoPlayController> players;
    private final View.OnClickListener itemClickListener;
    /**
     * Data slots: the video count plus ten placeholders, or 0 before any list is set; getItemCount
     * adds one for position 0. It changes only in setVideos, appendVideos and updateItemCount.
     */
    private int listSize;
    /**
     * Overwritten each time a footer view is inflated, so it holds the latest one; null until the
     * first footer is created.
     */
    private QgFooterLoadingView footerView;
    /**
     * 16 dp in pixels, used as the corner radius of the rounded outline clipped onto video and
     * compilation cards.
     */
    private final int cornerRadius;
    /**
     * Only decides whether position 0 takes the header type; it changes no count, and
     * setShowHeader notifies nothing, so a change shows only once position 0 is recreated.
     */
    private boolean showHeader;

    public MelviNexAdapter(Context ctx, View.OnClickListener listener) {
        TraceWeaver.i(100727);
        Logger.debug(TAG, "MelviNexAdapter");
        this.context = ctx;
        // Resources come from the application instance, not from ctx, so the radius does not
        // depend on which context was passed.
        this.cornerRadius = DensityUtil.dp2px(BaseApp.getInstance().getResources(), 16);
        this.itemClickListener = listener;
        this.players = new ArrayList<VideoPlayController>();
        TraceWeaver.o(100727);
    }

    /**
     * Adds videos to the shared data manager and grows listSize to the new size + 10. The old
     * slots after the old videos (its placeholders) are rebound, as the appended videos and the
     * placeholders behind them now fill them; the slots the list grew by are inserted at its end.
     * A list that had no slots yet has nothing to rebind.
     */
    public void appendVideos(List<VideoInfo> videos) {
        TraceWeaver.i(100800);
        // Sizes are read from the manager before and after adding, not from videos.size(), so the
        // notified ranges match the list the manager ends up holding.
        int oldSize = VideoDataManager.from(BaseApp.getInstance()).getVideos().size();
        // Taken before listSize changes, since getItemCount is computed from it.
        int oldItemCount = getItemCount();
        VideoDataManager.from(BaseApp.getInstance()).addVideos(videos);
        int newSize = VideoDataManager.from(BaseApp.getInstance()).getVideos().size();

        listSize = newSize + 10;
        // Worked example: 20 videos give listSize 30 and 31 positions; appending 5 makes listSize
        // 35 and 36 positions, so positions 21 to 30 (indices 20 to 29, formerly placeholders) are
        // reported changed and positions 31 to 35 inserted.
        notifyItemRangeChanged(oldSize + 1, oldItemCount - oldSize - 1);
        notifyItemRangeInserted(oldItemCount, getItemCount() - oldItemCount);
        TraceWeaver.o(100800);
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(100808);
        // One extra slot for position 0; with listSize 0 the view shows nothing at all, not even
        // that slot.
        int size = listSize > 0 ? listSize + 1 : 0;
        TraceWeaver.o(100808);
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(100806);
        // Without showHeader, position 0 falls through with index −1, which fails the compilation
        // test and, being below listSize, yields the plain item type.
        if (0 == position && showHeader) {
            TraceWeaver.o(100806);
            return ITEM_VIEW_TYPE_HEADER;
        }

        int i = position - 1;
        // A slot is a compilation card only when its index holds a non-null video with a
        // compilation; null entries and placeholder indices past the list get the plain type.
        if (i >= 0 && VideoDataManager.from(BaseApp.getInstance()).getVideos().size() > i && VideoDataManager.from(BaseApp.getInstance()).getVideos().get(i) != null
                && VideoDataManager.from(BaseApp.getInstance()).getVideos().get(i).getCompilation() != null) {
            TraceWeaver.o(100806);
            return ITEM_VIEW_TYPE_COMPILATION;
        }

        // Every index below listSize, real video or placeholder, gets the plain type; only an
        // index at or past listSize would be a footer.
        if (i < listSize) {
            TraceWeaver.o(100806);
            return ITEM_VIEW_TYPE_ITEM;
        }

        TraceWeaver.o(100806);
        return ITEM_VIEW_TYPE_FOOTER;
    }

    public QgFooterLoadingView getFooterView() {
        TraceWeaver.i(100812);
        QgFooterLoadingView qgFooterLoadingView = footerView;
        TraceWeaver.o(100812);
        return qgFooterLoadingView;
    }

    /**
     * Holder for plain video cards and for the footer; only the item type finds its views and
     * builds a player, so a footer holder leaves all fields but containerView and viewType null.
     */
    public class Holder extends RecyclerView.ViewHolder {
        /**
         * Null for footer holders; playVideo and setVideoDataSource return early in that case.
         */
        private VideoPlayController videoController;

        ViewGroup containerView;

        View bgView;
        VideoLayout videoLayout;
        ImageView previewView;
        TextView desView;
        View contentView;
        LinearLayout tagsLayout;
        TextView tagView;
        TextView likeView;
        TextView tagDesOne;
        TextView tagDesTwo;

        int viewType;

        TextView watchView;
        /**
         * Index into the manager's list (adapter position − 1), set on every bind; the statistics
         * listener looks up the current video through it.
         */
        private int position;

        /**
         * Play-statistics state for the current play: startTime and endTime are positions divided
         * by 1000 and rounded, while replayTimes and totalPlayDur add up over interrupts until
         * onPlayStart resets them.
         */
        public long startTime;
        public long endTime;
        public int replayTimes;
        public int totalPlayDur;

        //当前视频的上报会话id
        public String sessionId;

        /**
         * 监听视频的播放状态
         */
        private final VideoPlayerListener playerListener = new VideoPlayerListener() {
            {
                TraceWeaver.i(100335);
                TraceWeaver.o(100335);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int newState) {
                TraceWeaver.i(100340);
                super.onPlayerStateChanged(playWhenReady, newState);
                Logger.debug(TAG, "onPlayerStateChanged playbackState = "
                        + newState + " playWhenReady = " + playWhenReady);
                // State 256 shows the preview image again and asks the manager to play the next
                // video; state 20003 hides the preview so the video shows through; other states
                // leave the card as it is.
                switch (newState) {
                    case 256:
                        previewView.setVisibility(View.VISIBLE);
                        VideoDataManager.from(BaseApp.getInstance()).playNext();
                        break;
                    case 20003:
                        previewView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                TraceWeaver.o(100340);
            }

            @Override
            public void onReleasePlayer() {
                TraceWeaver.i(100345);
                super.onReleasePlayer();
                // Once the player is released the preview covers the video area again, so a
                // released card shows the still image.
                previewView.setVisibility(View.VISIBLE);
                TraceWeaver.o(100345);
            }
        };

        /**
         * Returns the play time of the segment from startTime to endTime, given tracTimeMill of
         * total play, and returns 0 when duration is 0 to avoid dividing by zero. It also adds the
         * number of whole durations in tracTimeMill to replayTimes, so each call for the same
         * segment counts those laps again.
         */
        private long computeSegmentTime(long startTime, long endTime, long tracTimeMill, long duration) {
            TraceWeaver.i(100621);
            if (duration == 0) {
                TraceWeaver.o(100621);
                return duration;
            }
            // Whole durations contained in tracTimeMill; for example 130 with duration 60 gives 2.
            int i = (int) (tracTimeMill / duration);
            Logger.debug("FullScreenVideoCardWrapper", " 判断参数： " + i);
            replayTimes += i;
            // Examples with duration 60: start 10 and end 40 give 30; start 50 and end 20 mean
            // play passed the end and wrapped, so 60 − 50 + 20 = 30.
            if (i < 1) {
                // 没有重播的情况 直接返回
                if (endTime < startTime) {
                    TraceWeaver.o(100621);
                    return duration - startTime + endTime;
                } else {
                    TraceWeaver.o(100621);
                    return endTime - startTime;
                }
            } else {
                // 有重播的情况  计算方式有两部分i1+i2
                long i1 = duration - startTime + endTime;
                long i2 = duration * (int) ((tracTimeMill - i1) / duration);
                TraceWeaver.o(100621);
                return i1 + i2;
            }
        }

        /**
         * Sends the start and the pause-or-finish statistics for this card. A start resets the
         * counters and opens a sessionId; an interrupt or finish report needs that id and clears
         * it, so at most one end report follows each start.
         */
        private final PlayStatListener playStatListener = new PlayStatListener() {
            {
                TraceWeaver.i(100381);
                TraceWeaver.o(100381);
            }

            /**
             * 视频播放开始
             */
            @Override
            public void onPlayStart(PlayStartInfo info) {
                TraceWeaver.i(100386);
                // A placeholder card's index lies past the list, so no event is sent for it; the
                // same check guards the interrupt and finish reports.
                if (getDataPosition() >= VideoDataManager.from(BaseApp.getInstance()).getVideos().size()) {
                    TraceWeaver.o(100386);
                    return;
                }
                VideoInfo videoInfo = VideoDataManager.from(BaseApp.getInstance()).getVideos().get(getDataPosition());
                if (videoInfo == null) {
                    TraceWeaver.o(100386);
                    return;
                }
                // Counters restart for each play; startTime stays 0, the beginning, until
                // onPlayResume moves it.
                startTime = 0;
                Holder.this.replayTimes = 0;
                Holder.this.totalPlayDur = 0;
                // The same id goes into this start event and into the later interrupt or finish
                // event, which is how the two are paired.
                sessionId = SessionIdProvider.newSessionId();

                // Both stay empty when the video has no cover, so the event still carries the
                // ver_id and app_id keys.
                String verId = "";
                String appId = "";

                if (videoInfo.getCover() != null) {
                    verId = String.valueOf(videoInfo.getCover().getVersionId());
                    appId = String.valueOf(videoInfo.getCover().getAppId());
                }
                StatContext.getInstance()
                        .createEvent(
                                StatEventType.MEDIA_VIDEO_BROWSE_PLAY_START,
                                StatContext.getDefaultType(true))
                        .addParam("mod_id", StatPageManager.getCurrentPage().getModId())
                        .addParam("page_id", "1200")
                        .addParam("scenes_session_id", sessionId)
                        .addParam("trace_id", videoInfo.getTraceId())
                        .addParam("cont_type", "4")
                        .addParam("cont_id", videoInfo.getContentId())
                        .addParam("cont_pos", String.valueOf(getDataPosition()))
                        .addParam("alg_id", videoInfo.getAlgId())
                        .addParam("like_cnt", String.valueOf(videoInfo.getLikeCount()))
                        .addParam("view_cnt", String.valueOf(videoInfo.getViewCount()))
                        .addParam("video_dur", String.valueOf(videoInfo.getDuration()))
                        .addParam("ver_id", verId)
                        .addParam("app_id", appId)
                        .addParam("play_type", "auto")
                        .addParam("window_type", "window")
                        .send();
                TraceWeaver.o(100386);
            }

            /**
             * 视频继续播放
             */
            @Override
            public void onPlayResume(long position) {
                TraceWeaver.i(100403);
                // Dividing by 1000.0 before rounding keeps the fraction, so 12 500 becomes 13.
                Holder.this.startTime = Math.round(position / 1000.0);
                TraceWeaver.o(100403);
            }

            /**
             * 视频播放打断
             */
            @Override
            public void onPlayInterrupt(int totalPlayTime, PlayInterruptReason reason, long playTimes) {
                TraceWeaver.i(100409);
                if (getDataPosition() >= VideoDataManager.from(BaseApp.getInstance()).getVideos().size()) {
                    TraceWeaver.o(100409);
                    return;
                }
                VideoInfo videoInfo = VideoDataManager.from(BaseApp.getInstance()).getVideos().get(getDataPosition());
                if (videoInfo == null) {
                    TraceWeaver.o(100409);
                    return;
                }
                // No open session means no start was reported or an end was already sent for it,
                // so nothing is reported twice.
                if (sessionId == null) {
                    TraceWeaver.o(100409);
                    return;
                }
                // endTime is rounded like startTime; the segment between them, plus any whole laps
                // counted by computeSegmentTime, is added to totalPlayDur.
                Holder.this.endTime = Math.round(playTimes / 1000.0);
                Holder.this.totalPlayDur += computeSegmentTime(startTime, endTime, totalPlayTime, videoInfo.getDuration());

                String rate = "0.00";
                // rate is endTime over the video duration to two decimals, so 15 over 60 gives
                // 0.25; it stays 0.00 when the duration is 0.
                if (videoInfo.getDuration() != 0) {
                    rate = new DecimalFormat("0.00").format(endTime / (double) videoInfo.getDuration());
                }

                Logger.debug("FullScreenVideoCardWrapper", " 结束时间 ： " + endTime + " 视频时长:  " + videoInfo.getDuration());
                Logger.debug("FullScreenVideoCardWrapper", " rate ： " + rate);

                String verId = "";
                String appId = "";

                if (videoInfo.getCover() != null) {
                    verId = String.valueOf(videoInfo.getCover().getVersionId());
                    appId = String.valueOf(videoInfo.getCover().getAppId());
                }
                // end_time divides playTimes by 1000 in whole numbers before rounding, so 12 999
                // gives 12, whereas endTime above gives 13; play_dur carries endTime.
                StatContext.getInstance()
                        .createEvent(
                                StatEventType.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH,
                                StatContext.getDefaultType(true))
                        .addParam("mod_id", StatPageManager.getCurrentPage().getModId())
                        .addParam("page_id", "1200")
                        .addParam("scenes_session_id", sessionId)
                        .addParam("trace_id", videoInfo.getTraceId())
                        .addParam("cont_type", "4")
                        .addParam("cont_id", videoInfo.getContentId())
                        .addParam("cont_pos", String.valueOf(getDataPosition()))
                        .addParam("alg_id", videoInfo.getAlgId())
                        .addParam("like_cnt", String.valueOf(videoInfo.getLikeCount()))
                        .addParam("view_cnt", String.valueOf(videoInfo.getViewCount()))
                        .addParam("video_dur", String.valueOf(videoInfo.getDuration()))
                        .addParam("ver_id", verId)
                        .addParam("app_id", appId)
                        .addParam("play_type", "auto")
                        .addParam("window_type", "window")
                        .addParam("is_mute", "0")
                        .addParam("start_time", String.valueOf(startTime))
                        .addParam("end_time", String.valueOf(Math.round(playTimes / 1000)))
                        .addParam("play_dur", String.valueOf(endTime))
                        .addParam("rate", rate)
                        .addParam("replay_times", String.valueOf(Holder.this.replayTimes))
                        .addParam("total_play_dur", String.valueOf(Holder.this.totalPlayDur))
                        .addParam("tsp", TimestampUtils.now())
                        .send();
                Logger.debug("TAG", "onPlayInterrupt StatMgr  " + rate);
                // Closing the session makes a later interrupt or finish for this play return
                // early.
                sessionId = null;
                TraceWeaver.o(100409);
            }

            /**
             * 视频播放结束
             */
            @Override
            public void onPlayFinish(int totalPlayTime, long playTimes) {
                TraceWeaver.i(100438);
                if (getDataPosition() >= VideoDataManager.from(BaseApp.getInstance()).getVideos().size()) {
                    TraceWeaver.o(100438);
                    return;
                }
                VideoInfo videoInfo = VideoDataManager.from(BaseApp.getInstance()).getVideos().get(getDataPosition());
                if (videoInfo == null) {
                    TraceWeaver.o(100438);
                    return;
                }
                if (sessionId == null) {
                    TraceWeaver.o(100438);
                    return;
                }
                String verId = "";
                String appId = "";

                if (videoInfo.getCover() != null) {
                    verId = String.valueOf(videoInfo.getCover().getVersionId());
                    appId = String.valueOf(videoInfo.getCover().getAppId());
                }
                // A finish reports the whole video duration as both play_dur and total_play_dur
                // with rate 1.00, in place of the counted segments; replay_times still comes from
                // the counter.
                StatContext.getInstance()
                        .createEvent(
                                StatEventType.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH,
                                StatContext.getDefaultType(true))
                        .addParam("mod_id", StatPageManager.getCurrentPage().getModId())
                        .addParam("page_id", "1200")
                        .addParam("scenes_session_id", sessionId)
                        .addParam("trace_id", videoInfo.getTraceId())
                        .addParam("cont_type", "4")
                        .addParam("cont_id", videoInfo.getContentId())
                        .addParam("cont_pos", String.valueOf(getDataPosition()))
                        .addParam("alg_id", videoInfo.getAlgId())
                        .addParam("like_cnt", String.valueOf(videoInfo.getLikeCount()))
                        .addParam("view_cnt", String.valueOf(videoInfo.getViewCount()))
                        .addParam("video_dur", String.valueOf(videoInfo.getDuration()))
                        .addParam("ver_id", verId)
                        .addParam("app_id", appId)
                        .addParam("play_type", "auto")
                        .addParam("window_type", "window")
                        .addParam("is_mute", "0")
                        .addParam("start_time", String.valueOf(startTime))
                        .addParam("end_time", String.valueOf(Math.round(playTimes / 1000)))
                        .addParam("play_dur", String.valueOf(videoInfo.getDuration()))
                        .addParam("rate", "1.00")
                        .addParam("replay_times", String.valueOf(Holder.this.replayTimes))
                        .addParam("total_play_dur", String.valueOf(videoInfo.getDuration()))
                        .addParam("tsp", TimestampUtils.now())
                        .send();
                sessionId = null;
                TraceWeaver.o(100438);
            }
        };

        public VideoPlayController getVideoController() {
            TraceWeaver.i(100611);
            VideoPlayController videoPlayController = videoController;
            TraceWeaver.o(100611);
            return videoPlayController;
        }

        public ImageView getPreviewView() {
            TraceWeaver.i(100615);
            ImageView imageView = previewView;
            TraceWeaver.o(100615);
            return imageView;
        }

        public int getDataPosition() {
            TraceWeaver.i(100605);
            int i = position;
            TraceWeaver.o(100605);
            return i;
        }

        /**
         * Starts playback with play(true, false), then lets the player manager sync when there is
         * one; a footer holder, which has no controller, does nothing.
         */
        public void playVideo() {
            TraceWeaver.i(100603);
            if (videoController == null) {
                TraceWeaver.o(100603);
                return;
            }
            VideoPlayerManager videoPlayerManager = videoController.getVideoPlayerManager();
            videoController.play(true, false);
            Logger.debug("MelviNexFragment", "videoPlayController.play(true)....");
            if (videoPlayerManager != null) {
                videoPlayerManager.syncPlayback();
            }
            TraceWeaver.o(100603);
        }

        public void resumeVideo() {
            TraceWeaver.i(100601);
            // Resumes only when the controller has a player manager; otherwise it returns without
            // resuming.
            VideoPlayerManager videoPlayerManager = videoController.getVideoPlayerManager();
            if (videoPlayerManager == null) {
                TraceWeaver.o(100601);
                return;
            }
            videoController.resumePlay();
            videoPlayerManager.syncPlayback();
            TraceWeaver.o(100601);
        }

        public Holder(View itemView, int viewType) {
            super(itemView);
            TraceWeaver.i(100564);
            this.containerView = (ViewGroup) itemView;
            this.viewType = viewType;
            // 2 is the plain item type; for any other type only the container and type are kept.
            if (viewType == 2) {
                this.bgView = itemView.findViewById(R.id.v_bg);
                this.desView = itemView.findViewById(R.id.video_des);
                this.likeView = itemView.findViewById(R.id.video_like);
                this.watchView = itemView.findViewById(R.id.video_watch);
                this.tagView = itemView.findViewById(R.id.video_tag);
                this.tagsLayout = itemView.findViewById(R.id.video_tags);
                this.tagDesOne = itemView.findViewById(R.id.video_tag_des_one);
                this.tagDesTwo = itemView.findViewById(R.id.video_tag_des_two);

                this.previewView = itemView.findViewById(R.id.video_preview);
                this.videoLayout = itemView.findViewById(R.id.video_container);
                // Each item holder owns one controller bound to its VideoLayout; both listeners
                // are attached before it can play, and it is recorded in players so releasePlayers
                // can free it.
                this.videoController = new VideoPlayController(itemView.getContext());
                this.videoController.bindVideoPlayViewContainer(videoLayout);
                this.videoController.setDefaultOnChangedListener(playerListener);
                this.videoController.setPlayStatCallBack(playStatListener);
                players.add(this.videoController);

                this.contentView = itemView.findViewById(R.id.content);

            }
            TraceWeaver.o(100564);
        }

        public void setVideoDataSource(VideoInfo videoInfo) {
            TraceWeaver.i(100592);
            Logger.debug(TAG, "setVideoDataSource videoPlayController=" + videoController);
            if (videoController == null) {
                TraceWeaver.o(100592);
                return;
            }

            // Stops only when a different URL is playing, so rebinding a card with the video it
            // already plays does not stop it; the data source and preview are set on every call.
            if (videoController.isPlaying() && !videoController.getPlayUrl().equals(videoInfo.getPlayUrl())) {
                videoController.stopPlayer();
            }
            this.videoController.setDataSource(videoInfo.getPlayUrl(), null);
            this.videoController.setPreviewUrl(videoInfo.getPreviewUrl());
            TraceWeaver.o(100592);
        }

        public void setPosition(int position) {
            TraceWeaver.i(100607);
            this.position = position;
            TraceWeaver.o(100607);
        }
    }


    /**
     * Pauses and releases the manager's current player first, then releases every controller the
     * holders created and forgets them; holders still alive keep their own controller references.
     */
    public void releasePlayers() {
        TraceWeaver.i(100730);
        if (VideoDataManager.from(BaseApp.getInstance()).getCurrentPlayer() != null) {
            VideoDataManager.from(BaseApp.getInstance()).getCurrentPlayer().getController().pause();
            VideoDataManager.from(BaseApp.getInstance()).getCurrentPlayer().getController().releasePlayer();
        }
        if (players.size() > 0) {
            for (VideoPlayController player : players) {
                if (player != null) {
                    player.releasePlayer();
                }
            }
            players.clear();
        }
        TraceWeaver.o(100730);
    }

    public void setShowHeader(boolean showHeader) {
        TraceWeaver.i(100731);
        this.showHeader = showHeader;
        TraceWeaver.o(100731);
    }

    /**
     * Replaces the manager's list and redraws everything; listSize becomes the new size plus ten
     * even for an empty list, which gives ten placeholders and 11 positions.
     */
    public void setVideos(List<VideoInfo> videos) {
        TraceWeaver.i(100797);
        VideoDataManager.from(BaseApp.getInstance()).setVideos(videos);

        listSize = VideoDataManager.from(BaseApp.getInstance()).getVideos().size() + 10;

        notifyDataSetChanged();
        TraceWeaver.o(100797);
    }

    /**
     * Recomputes listSize from the manager without notifying the view, so the caller must notify;
     * with an empty list listSize is kept unless force is set, and force with 0 videos gives
     * listSize 10 and 11 positions.
     */
    public void updateItemCount(boolean force) {
        TraceWeaver.i(100805);
        int newSize = VideoDataManager.from(BaseApp.getInstance()).getVideos().size();
        if (newSize > 0 || force) {
            listSize = newSize + 10;
        }
        TraceWeaver.o(100805);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TraceWeaver.i(100742);
        // Position 0 is never bound here, header or not.
        if (position == 0) {
            TraceWeaver.o(100742);
            return;
        }
        // Index into the manager's list for positions 1 and up.
        final int i = position - 1;
        if (holder instanceof Holder) {
            Holder viewHolder = (Holder) holder;
            switch (viewHolder.viewType) {
                case ITEM_VIEW_TYPE_ITEM:
                    // Background colours repeat every four cards by index, with index 1 taking the
                    // default branch; for example index 5 gets the same colour as index 1.
                    int subPos = i % 4;
                    int color;
                    switch (subPos) {
                        case 0:
                            color = 0xFFEDEFF7;
                            break;

                        case 2:
                            color = 0xFFEDF1EF;
                            break;

                        case 3:
                            color = 0xFFF5F2ED;
                            break;

                        default:
                            color = 0xFFEAF1F5;
                            break;
                    }

                    viewHolder.bgView.setBackground(new ColorDrawable(color));
                    // In night mode the tinted background is drawn at 20% opacity.
                    if (DensityUtil.isNightMode(context)) {
                        viewHolder.bgView.setAlpha(0.2f);
                    }
                    // Content stays hidden until the preview image finishes loading and then fades
                    // in; placeholders load no image, so their content stays hidden.
                    viewHolder.contentView.setVisibility(View.INVISIBLE);
                    if (VideoDataManager.from(BaseApp.getInstance()).getVideos().size() > i
                            && VideoDataManager.from(BaseApp.getInstance()).getVideos().get(i) != null) {
                        VideoInfo info = VideoDataManager.from(BaseApp.getInstance()).getVideos().get(i);
                        // The title falls back to the description when empty, and a cover's name
                        // replaces either one.
                        if (!TextUtils.isEmpty(info.getTitle())) {
                            viewHolder.desView.setText(info.getTitle());
                        } else {
                            viewHolder.desView.setText(info.getDescription());
                        }
                        if (info.getCover() != null) {
                            viewHolder.desView.setText(info.getCover().getName());
                        }
                        // Tags of type 2 are skipped; the first two other tags fill the two
                        // labels, and any further ones are ignored.
                        if (info.getTags() != null && info.getTags().size() > 0) {
                            viewHolder.tagsLayout.setVisibility(View.VISIBLE);
                            boolean isTagOneLabel = false;
                            boolean isTagTwoLabel = false;
                            for (int index = 0; index < info.getTags().size(); index++) {
                                if (info.getTags().get(index).getType() != 2) {
                                    if (!isTagOneLabel) {
                                        viewHolder.tagDesOne.setVisibility(View.VISIBLE);
                                        viewHolder.tagDesOne.setText(info.getTags().get(index).getName());
                                        isTagOneLabel = true;
                                    } else if (!isTagTwoLabel) {
                                        viewHolder.tagDesTwo.setVisibility(View.VISIBLE);
                                        viewHolder.tagDesTwo.setText(info.getTags().get(index).getName());
                                        isTagTwoLabel = true;
                                    }
                                }
                            }
                        } else {
                            viewHolder.tagDesOne.setVisibility(View.GONE);
                            viewHolder.tagDesTwo.setVisibility(View.GONE);
                            viewHolder.tagsLayout.setVisibility(View.GONE);
                        }
                        viewHolder.watchView.setText(DensityUtil.formatCount(info.getViewCount()));
                        viewHolder.likeView.setText(DensityUtil.formatCount(info.getLikeCount()));

                        // When the manager reports a like-count change for this video and index,
                        // only the like label is rewritten.
                        VideoDataManager.from(context)
                                .observeLikeCount(info, i, viewInfo -> bindLikeCount(viewHolder, viewInfo));

                        ImageLoader.load(viewHolder.previewView, info.getPreviewUrl(), new ImageLoadingListener() {
                            {
                                TraceWeaver.i(100070);
                                TraceWeaver.o(100070);
                            }

                            @Override
                            public void onLoadingStarted(String imageUri) {
                                TraceWeaver.i(100071);
                                TraceWeaver.o(100071);
                            }

                            @Override
                            public boolean onLoadingFailed(String imageUri, Exception failCause) {
                                TraceWeaver.i(100075);
                                TraceWeaver.o(100075);
                                return false;
                            }

                            @Override
                            public boolean onLoadingComplete(String imageUri, Bitmap loadedImage) {
                                TraceWeaver.i(100083);
                                viewHolder.contentView.setVisibility(View.VISIBLE);
                                // Fades the content from transparent to opaque over 150 ms, driven
                                // by the animated fraction.
                                ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                                animator.setDuration(150);
                                animator.addUpdateListener(animation ->
                                        viewHolder.contentView.setAlpha(animation.getAnimatedFraction()));
                                animator.start();
                                TraceWeaver.o(100083);
                                return false;
                            }
                        });

                        int width = info.getWidth();
                        int height = info.getHeight();
                        // Videos narrower than they are tall use resize mode 0; square and
                        // landscape ones use mode 3.
                        if (width < height) {
                            viewHolder.videoLayout.setVideoResizeMode(0);
                        } else {
                            viewHolder.videoLayout.setVideoResizeMode(3);
                        }

                        viewHolder.setVideoDataSource(info);

                        String verId = "";
                        String appId = "";

                        if (info.getCover() != null) {
                            verId = String.valueOf(info.getCover().getVersionId());
                            appId = String.valueOf(info.getCover().getAppId());
                        }
                        // An exposure event is sent on every bind of a real video, so scrolling
                        // back to a card reports it again.
                        StatContext.getInstance()
                                .createEvent(
                                        StatEventType.MEDIA_VIDEO_BROWSE_EXPOSURE,
                                        StatContext.getDefaultType(true))
                                .addParam("mod_id", StatPageManager.getCurrentPage().getModId())
                                .addParam("page_id", "1200")
                                .addParam("trace_id", info.getTraceId())
                                .addParam("cont_type", "4")
                                .addParam("cont_id", info.getContentId())
                                .addParam("cont_pos", String.valueOf(i))
                                .addParam("alg_id", info.getAlgId())
                                .addParam("like_cnt", String.valueOf(info.getLikeCount()))
                                .addParam("view_cnt", String.valueOf(info.getViewCount()))
                                .addParam("video_dur", String.valueOf(info.getDuration()))
                                .addParam("ver_id", verId)
                                .addParam("app_id", appId)
                                .send();
                    } else {
                        // Placeholder slots clear their text so a recycled holder shows nothing
                        // from the video it held before.
                        viewHolder.watchView.setText("");
                        viewHolder.likeView.setText("");
                        viewHolder.desView.setText("");
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Clips the card to a rounded rectangle the size of the view, with
                        // cornerRadius as the radius.
                        viewHolder.itemView.setOutlineProvider(new ViewOutlineProvider() {
                            {
                                TraceWeaver.i(100122);
                                TraceWeaver.o(100122);
                            }

                            @Override
                            public void getOutline(View view, Outline outline) {
                                TraceWeaver.i(100125);
                                Rect rect = new Rect();
                                view.getGlobalVisibleRect(rect);
                                int selfWidth = view.getWidth();
                                int selfHeight = view.getHeight();
                                outline.setRoundRect(new Rect(0, 0, selfWidth, selfHeight), cornerRadius);
                                TraceWeaver.o(100125);
                            }
                        });
                        viewHolder.itemView.setClipToOutline(true);
                    }

                    // The tag lets the shared click listener get back this holder and its data
                    // position.
                    viewHolder.setPosition(i);
                    viewHolder.itemView.setOnClickListener(itemClickListener);
                    viewHolder.itemView.setTag(viewHolder);
                    break;
                case ITEM_VIEW_TYPE_FOOTER:
                    // Footers carry their holder as tag too, for the same click listener.
                    viewHolder.itemView.setTag(viewHolder);
                    break;
                default:
                    break;

            }

        } else if (holder instanceof CompilationHolder) {
            CompilationHolder viewHolder = (CompilationHolder) holder;
            // Compilation cards get the same rounded clip and use the same index as plain cards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewHolder.itemView.setOutlineProvider(new ViewOutlineProvider() {
                    {
                        TraceWeaver.i(100154);
                        TraceWeaver.o(100154);
                    }

                    @Override
                    public void getOutline(View view, Outline outline) {
                        TraceWeaver.i(100157);
                        Rect rect = new Rect();
                        view.getGlobalVisibleRect(rect);
                        int selfWidth = view.getWidth();
                        int selfHeight = view.getHeight();
                        outline.setRoundRect(new Rect(0, 0, selfWidth, selfHeight), cornerRadius);
                        TraceWeaver.o(100157);
                    }
                });
                viewHolder.itemView.setClipToOutline(true);
            }

            if (VideoDataManager.from(BaseApp.getInstance()).getVideos().size() > i
                    && VideoDataManager.from(BaseApp.getInstance()).getVideos().get(i) != null) {
                VideoInfo info = VideoDataManager.from(BaseApp.getInstance()).getVideos().get(i);
                if (info.getCompilation() != null) {
                    viewHolder.tagView.setText(info.getCompilation().getTitle());
                }
                // The inner photo list is set up once per holder, with adapter, looping layout
                // manager, auto-scroll after 1.5 s and touch listener; a recycled holder only
                // swaps in the new compilation.
                if (info.getCompilation() != null && viewHolder.recyclerView.getAdapter() == null) {
                    PhotoAdapter adapter = new PhotoAdapter(info.getCompilation());
                    viewHolder.recyclerView.setAdapter(adapter);
                    LooperLayoutManager photoContentManager = new LooperLayoutManager(context);
                    photoContentManager.setLoopEnabled(true);
                    viewHolder.recyclerView.setLayoutManager(photoContentManager);

                    new Handler().postDelayed(() -> startAutoScroll(viewHolder), 1500);

                    // Intercepting every touch and then doing nothing with it keeps the strip from
                    // being scrolled by the user, and its items receive no touches.
                    viewHolder.recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                        {
                            TraceWeaver.i(100189);
                            TraceWeaver.o(100189);
                        }

                        @Override
                        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                            TraceWeaver.i(100191);
                            TraceWeaver.o(100191);
                            return true;
                        }

                        @Override
                        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                            TraceWeaver.i(100192);
                            TraceWeaver.o(100192);
                        }

                        @Override
                        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                            TraceWeaver.i(100195);
                            TraceWeaver.o(100195);
                        }
                    });
                } else if (viewHolder.recyclerView.getAdapter() != null && (viewHolder.recyclerView.getAdapter() instanceof PhotoAdapter)) {
                    PhotoAdapter adapter = (PhotoAdapter) viewHolder.recyclerView.getAdapter();
                    adapter.setEntity(info.getCompilation());
                }
                // Clicks are handled on compilationView, tagged with this holder; the whole item
                // view was also given the listener in onCreateViewHolder.
                ViewUtils2.setPressFeedback(viewHolder.compilationView, viewHolder.itemView, true);
                viewHolder.compilationView.setOnClickListener(itemClickListener);
                viewHolder.setPosition(i);
                viewHolder.compilationView.setTag(viewHolder);
                // A compilation exposure with the compilation's id is sent on every bind of the
                // card.
                StatContext.getInstance()
                        .createEvent(
                                StatEventType.MEDIA_VIDEO_BROWSE_COMPALITION_EXPOSE,
                                StatContext.getDefaultType(true))
                        .addParam("module_id", StatPageManager.getCurrentPage().getModId())
                        .addParam("page_id", "1200")
                        .addParam("content_type", "video_collect")
                        .addParam("content_id", String.valueOf(info.getCompilation().getId()))
                        .send();

            }

        } else if (holder instanceof MelviNexLabelAdapter.CompilationHeaderHolder) {
            // A holder of MelviNexLabelAdapter's header type gets its preview view tagged with
            // itself.
            MelviNexLabelAdapter.CompilationHeaderHolder viewHolder = (MelviNexLabelAdapter.CompilationHeaderHolder) holder;
            viewHolder.previewView.setTag(viewHolder);
        }
        TraceWeaver.o(100742);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(100732);
        RecyclerView.ViewHolder viewHolder;
        View itemView;
        switch (viewType) {
            case ITEM_VIEW_TYPE_HEADER:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_header_item, parent, false);
                // Header and footer rows span every column of the staggered grid; the cast needs
                // the parent to use a StaggeredGridLayoutManager.
                StaggeredGridLayoutManager.LayoutParams layoutParams =
                        (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
                itemView.setLayoutParams(layoutParams);
                // The header row uses this class's own holder, which looks up no views.
                viewHolder = new CompilationHeaderHolder(itemView);
                break;

            case ITEM_VIEW_TYPE_COMPILATION:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_compilation_item, parent, false);
                // The whole compilation item gets the click listener, besides compilationView in
                // bind.
                itemView.setOnClickListener(itemClickListener);
                viewHolder = new CompilationHolder(itemView);
                break;
            case ITEM_VIEW_TYPE_ITEM:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
                // Plain cards give press feedback on their own item view.
                ViewUtils2.setPressFeedback(itemView, itemView, true);
                viewHolder = new Holder(itemView, viewType);
                break;
            case ITEM_VIEW_TYPE_FOOTER:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_list_foot, parent, false);
                // Remembered for getFooterView; the footer's holder is a Holder without a player.
                footerView = itemView.findViewById(R.id.foot_view);
                itemView.setOnClickListener(itemClickListener);
                StaggeredGridLayoutManager.LayoutParams layoutParams1 =
                        (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
                layoutParams1.setFullSpan(true);
                itemView.setLayoutParams(layoutParams1);
                viewHolder = new Holder(itemView, viewType);
                break;
            default:
                // An unknown type yields a null holder.
                viewHolder = null;
                break;
        }
        TraceWeaver.o(100732);
        return viewHolder;
    }

    /**
     * Starts an endless one-pixel scroll loop on the strip and then smooth-scrolls it to position
     * 0; the loop stops only once the RecyclerView has been freed.
     */
    private static void startAutoScroll(CompilationHolder viewHolder) {
        new AutoScroller(viewHolder.recyclerView).run();
        viewHolder.recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Holder for the header row; it keeps no views of its own.
     */
    public static class CompilationHeaderHolder extends RecyclerView.ViewHolder {
        public CompilationHeaderHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(100261);
            TraceWeaver.o(100261);
        }
    }

    /**
     * Scrolls one pixel on each axis and reposts itself every 48 ms; the weak reference lets the
     * RecyclerView be freed, after which run stops reposting.
     */
    static class AutoScroller implements Runnable {
        private final WeakReference viewRef;

        public AutoScroller(RecyclerView recyclerView) {
            TraceWeaver.i(100229);
            viewRef = new WeakReference(recyclerView);
            TraceWeaver.o(100229);
        }

        @Override
        public void run() {
            TraceWeaver.i(100235);
            RecyclerView rv = (RecyclerView) viewRef.get();
            if (rv != null) {
                rv.scrollBy(1, 1);
                rv.postDelayed(this, 48);
            }
            TraceWeaver.o(100235);
        }
    }

    /**
     * Target of the observeLikeCount callback; it rewrites only the like label and returns null as
     * its Void result.
     */
    private static Void bindLikeCount(final Holder holder, final VideoInfo info) {
        holder.likeView.setText(DensityUtil.formatCount(info.getLikeCount()));
        return null;
    }

    /**
     * Holder for a video that has a compilation; position is the data index set in bind and read
     * back through getDataPosition.
     */
    public static class CompilationHolder extends RecyclerView.ViewHolder {
        TextView tagView;
        RecyclerView recyclerView;
        LinearLayout compilationView;
        private int position;

        public CompilationHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(100293);
            tagView = itemView.findViewById(R.id.video_tag);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            compilationView = itemView.findViewById(R.id.compilation_view);
            // The inner list does not take focus.
            recyclerView.setFocusable(false);
            TraceWeaver.o(100293);
        }

        public int getDataPosition() {
            TraceWeaver.i(100305);
            int i = position;
            TraceWeaver.o(100305);
            return i;
        }

        public void setPosition(int position) {
            TraceWeaver.i(100300);
            this.position = position;
            TraceWeaver.o(100300);
        }
    }

}
