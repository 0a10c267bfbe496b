/*
 * Feeds a staggered grid of video cards from the shared VideoDataManager list, where a row's
 * position indexes that list directly. getItemViewType picks the row kind in a fixed order: a
 * header at position 0 when enabled, then a compilation card for a video that has a compilation,
 * then a playable video item while the position is below itemDataCount, and a footer after that.
 * Each video-item holder creates its own VideoPlayController, and the adapter keeps it in
 * playerViews until releasePlayers releases them all. Binding sends an exposure event, and the
 * holder's player callbacks send play start, interrupt and finish events. Each event carries the
 * tag id when one is set and the collect id otherwise. setHeaderOptions, setTagId and setCollectId
 * must be called before rows are created, because the header inflation and the holder constructors
 * read them.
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

import com.nearme.play.app.BaseApp;
import com.nearme.play.card.impl.view.VideoLayout;
import app.stat2.StatAgent;
import app.stat2.StatContext;
import com.nearme.play.common.stat.StatEventType;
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

import logging.Logger;

import app.card.util.ViewUtils2;

import header.HeaderImageLoader;

import util.DensityUtil;

import videodata.VideoDataManager;

import timeutil.TimestampUtils;

import imageutil.ImageLoader;
import playerlistener.VideoPlayerListener;

import imageload.ImageLoadListener;

import playstat.PlayInterruptReason;
import playstat.PlayStartInfo;
import playstat.PlayStatListener;

import session.SessionIdProvider;

/**
 * 视频tag标签
 */
public class MelviNexLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = MelviNexLabelAdapter.class.getSimpleName();
    private final Context context;
    /**
     * Radius for the rounded item outlines: 14 dp converted to pixels once in the constructor,
     * then used by every outline provider.
     */
    private final int cornerRadius;
    /**
     * One listener is shared by the header image, the footer, the video items and the compilation
     * cards. Each of these views gets its holder as its tag, so the listener can tell which row
     * was clicked.
     */
    private final View.OnClickListener itemClickListener;

    /**
     * Number of data rows, equal to the video list size plus extraCount. The footer sits at index
     * itemDataCount. Only setItems, appendItems and updateItemCount change it.
     */
    private int itemDataCount;
    /**
     * When true, position 0 is always the header row, even if the video at index 0 has a
     * compilation.
     */
    private boolean showHeader;
    private HeaderImageLoader imageLoader;
    /**
     * Handed to each Holder at construction and read again on every exposure event. A non-null
     * value takes precedence over collectId.
     */
    private String tagId;
    private String collectId;

    /**
     * Added to the video list size when data rows are counted. It is zero after construction, so
     * callers that change it must do so before setItems or appendItems.
     */
    public int extraCount;

    /**
     * The footer view inflated most recently. It is overwritten each time a footer row is created
     * and stays null until the first one is.
     */
    private QgFooterLoadingView footerView;

    /**
     * Every controller created by a video-item Holder is appended here. releasePlayers releases
     * them and empties the list, and nothing else removes entries.
     */
    private final List<VideoPlayController> playerViews;

    /**
     * Serves both video items (type 2) and the footer (type 3). Only type 2 looks up child views
     * and creates a player, so on a footer holder all view and player fields stay null. It is an
     * inner class so its constructor can register its player in the adapter's playerViews.
     */
    public class Holder extends RecyclerView.ViewHolder {
        int viewType;
        /**
         * Adapter position stored at the end of each bind. The stat callbacks use it to look up
         * the VideoInfo again from the shared list.
         */
        int position;

        TextView descView;
        TextView watchView;
        TextView likeView;
        TextView tagView;
        LinearLayout tagsLayout;
        TextView tagDesOne;
        TextView tagDesTwo;
        ImageView previewImage;
        ViewGroup itemContainer;
        View backgroundView;
        View contentView;

        VideoPlayController videoPlayer;
        VideoLayout videoContainer;
        /**
         * Start and end of the current play segment, in whole seconds rounded from millisecond
         * positions. For example, a position of 12600 ms gives 13.
         */
        public long startTime;
        public long endTime;
        public int replayTimes;
        public int totalPlayDuration;
        /**
         * Set when a play starts and cleared after an interrupt or finish event is sent. Non-null
         * means a start has been reported that still needs its closing event.
         */
        public String sceneSessionId;
        private final VideoPlayerListener playerStateListener = new VideoPlayerListener() {
            @Override
            public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
                TraceWeaver.i(101696);
                Logger.debug(TAG, "onPlayerStateChanged playbackState = " + playbackState + " playWhenReady = " + playWhenReady);
                super.onPlayerStateChanged(playWhenReady, playbackState);

                // State 256 puts the cover image back over the player and asks the data manager to
                // preload the next video. State 20003 hides the cover so the video shows through.
                // Any other state leaves the cover as it is.
                if (playbackState == 256) {
                    previewImage.setVisibility(View.VISIBLE);
                    VideoDataManager.getInstance(BaseApp.getInstance()).preloadNext();
                } else if (playbackState == 20003) {
                    previewImage.setVisibility(View.GONE);
                }
                TraceWeaver.o(101696);
            }


            @Override
            public void onReleasePlayer() {
                TraceWeaver.i(101704);
                super.onReleasePlayer();
                previewImage.setVisibility(View.VISIBLE);
                TraceWeaver.o(101704);
            }
        };
        /**
         * Reports plays of the video at the bound position. Each callback looks the video up
         * again, because the shared list can be replaced after the holder was bound.
         */
        private final PlayStatListener playStatListener = new PlayStatListener() {
            @Override
            public void onPlayStart(PlayStartInfo playStartInfo) {
                TraceWeaver.i(101739);
                // If the bound position is no longer inside the shared list (for example after
                // setItems with a shorter list), nothing is reported.
                if (getBindPosition() >= VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().size()) {
                    TraceWeaver.o(101739);
                    return;
                }
                VideoInfo videoInfo = VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().get(getBindPosition());
                if (videoInfo == null) {
                    TraceWeaver.o(101739);
                    return;
                }

                // Each start resets the segment and loop counters and opens a new session id. The
                // matching interrupt or finish event carries the same id.
                startTime = 0;
                replayTimes = 0;
                totalPlayDuration = 0;
                sceneSessionId = SessionIdProvider.newSessionId();

                // The app and version ids stay empty strings when the video has no game info.
                String appId = "";
                String verId = "";
                if (videoInfo.getGameInfo() != null) {
                    verId = String.valueOf(videoInfo.getGameInfo().getVersionId());
                    appId = String.valueOf(videoInfo.getGameInfo().getAppId());
                }

                StatAgent eventBuilder = StatContext.getInstance()
                        .createEvent(StatEventType.MEDIA_VIDEO_BROWSE_PLAY_START,
                                StatContext.getDefaultType(true)
                        ).add("mod_id", "120")
                        .add("page_id", "1202")
                        .add("scenes_session_id", sceneSessionId)
                        .add("trace_id", videoInfo.getTraceId())
                        .add("cont_type", "4")
                        .add("cont_id", videoInfo.getContentId())
                        .add("cont_pos", String.valueOf(getBindPosition()))
                        .add("alg_id", videoInfo.getAlgId())
                        .add("like_cnt", String.valueOf(videoInfo.getLikeCount()))
                        .add("view_cnt", String.valueOf(videoInfo.getViewCount()))
                        .add("video_dur", String.valueOf(videoInfo.getDuration()))
                        .add("ver_id", verId)
                        .add("app_id", appId)
                        .add("play_type", "auto")
                        .add("window_type", "window");
                // Exactly one of the two ids is attached to the event: the tag id when it is
                // non-null, otherwise the collect id, even when that is null too.
                if (holderTagId != null) {
                    eventBuilder.add("video_tag_id", holderTagId).send();
                } else {
                    eventBuilder.add("video_collect_id", holderCollectId).send();
                }

                TraceWeaver.o(101739);
            }

            @Override
            public void onPlayInterrupt(int playDuration, PlayInterruptReason playInterruptReason, long position) {
                TraceWeaver.i(101764);
                if (getBindPosition() >= VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().size()) {
                    TraceWeaver.o(101764);
                    return;
                }
                VideoInfo videoInfo = VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().get(getBindPosition());
                if (videoInfo == null) {
                    TraceWeaver.o(101764);
                    return;
                }
                // With no open session (no start was seen, or the session was already closed) this
                // callback reports nothing.
                if (sceneSessionId == null) {
                    TraceWeaver.o(101764);
                    return;
                }

                // Converts the millisecond position to whole seconds. The difference from
                // startTime becomes the segment, and the segment length is added to the running
                // total.
                endTime = Math.round(position / 1000.0);
                long currentDuration = computePlayDuration(startTime, endTime, playDuration, videoInfo.getDuration());
                totalPlayDuration += currentDuration;
                // rate is endTime divided by the video duration, formatted to two decimals. For
                // example, 13 and 52 give "0.25". It stays "0.00" when the duration is zero.
                String rate = "0.00";
                if (videoInfo.getDuration() != 0) {
                    rate = new DecimalFormat("0.00").format((double) endTime / videoInfo.getDuration());
                }

                Logger.debug("FullScreenVideoCardWrapper", " 结束时间 ： " + endTime + " 视频时长:  " + videoInfo.getDuration());
                Logger.debug("FullScreenVideoCardWrapper", " rate ： " + rate);
                String appId = "";
                String verId = "";
                if (videoInfo.getGameInfo() != null) {
                    verId = String.valueOf(videoInfo.getGameInfo().getVersionId());
                    appId = String.valueOf(videoInfo.getGameInfo().getAppId());
                }
                StatAgent eventBuilder = StatContext.getInstance()
                        .createEvent(StatEventType.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH,
                                StatContext.getDefaultType(true)
                        ).add("mod_id", "120")
                        .add("page_id", "1202")
                        .add("scenes_session_id", sceneSessionId)
                        .add("trace_id", videoInfo.getTraceId())
                        .add("cont_type", "4")
                        .add("cont_id", videoInfo.getContentId())
                        .add("cont_pos", String.valueOf(getBindPosition()))
                        .add("alg_id", videoInfo.getAlgId())
                        .add("like_cnt", String.valueOf(videoInfo.getLikeCount()))
                        .add("view_cnt", String.valueOf(videoInfo.getViewCount()))
                        .add("video_dur", String.valueOf(videoInfo.getDuration()))
                        .add("ver_id", verId)
                        .add("app_id", appId)
                        .add("play_type", "auto")
                        .add("window_type", "window")
                        .add("is_mute", "0")
                        .add("start_time", String.valueOf(startTime))
                        .add("end_time", String.valueOf(Math.round(position / 1000)))
                        .add("play_dur", String.valueOf(endTime))
                        .add("rate", rate)
                        .add("tsp", TimestampUtils.now())
                        .add("replay_times", String.valueOf(replayTimes))
                        .add("total_play_dur", String.valueOf(totalPlayDuration));
                if (holderTagId != null) {
                    eventBuilder.add("video_tag_id", holderTagId).send();
                } else {
                    eventBuilder.add("video_collect_id", holderCollectId).send();
                }
                Logger.debug("TAG", "onPlayInterrupt StatMgr  " + rate);

                // Closing the session means a second interrupt, or a finish without a new start,
                // sends no further event.
                sceneSessionId = null;

                TraceWeaver.o(101764);
            }

            @Override
            public void onPlayFinish(int playDuration, long position) {
                TraceWeaver.i(101786);
                if (getBindPosition() >= VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().size()) {
                    TraceWeaver.o(101786);
                    return;
                }
                VideoInfo videoInfo = VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().get(getBindPosition());
                if (videoInfo == null) {
                    TraceWeaver.o(101786);
                    return;
                }
                if (sceneSessionId == null) {
                    TraceWeaver.o(101786);
                    return;
                }

                String appId = "";
                String verId = "";
                if (videoInfo.getGameInfo() != null) {
                    verId = String.valueOf(videoInfo.getGameInfo().getVersionId());
                    appId = String.valueOf(videoInfo.getGameInfo().getAppId());
                }

                StatAgent eventBuilder = StatContext.getInstance()
                        .createEvent(StatEventType.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH,
                                StatContext.getDefaultType(true)
                        ).add("mod_id", "120")
                        .add("page_id", "1202")
                        .add("scenes_session_id", sceneSessionId)
                        .add("trace_id", videoInfo.getTraceId())
                        .add("cont_type", "4")
                        .add("cont_id", videoInfo.getContentId())
                        .add("cont_pos", String.valueOf(getBindPosition()))
                        .add("alg_id", videoInfo.getAlgId())
                        .add("like_cnt", String.valueOf(videoInfo.getLikeCount()))
                        .add("view_cnt", String.valueOf(videoInfo.getViewCount()))
                        .add("video_dur", String.valueOf(videoInfo.getDuration()))
                        .add("ver_id", verId)
                        .add("app_id", appId)
                        .add("play_type", "auto")
                        .add("window_type", "window")
                        .add("is_mute", "0")
                        .add("start_time", String.valueOf(startTime))
                        .add("end_time", String.valueOf(Math.round(position / 1000)))
                        .add("play_dur", String.valueOf(videoInfo.getDuration()))
                        .add("rate", "1.00")
                        .add("tsp", TimestampUtils.now())
                        .add("replay_times", String.valueOf(replayTimes))
                        .add("total_play_dur", String.valueOf(videoInfo.getDuration()));
                if (holderTagId != null) {
                    eventBuilder.add("video_tag_id", holderTagId).send();
                } else {
                    eventBuilder.add("video_collect_id", holderCollectId).send();
                }

                sceneSessionId = null;

                TraceWeaver.o(101786);
            }

            // The resume point, rounded to seconds, becomes the start of the next segment that
            // computePlayDuration measures when the play is interrupted.
            @Override
            public void onPlayResume(long position) {
                TraceWeaver.i(101758);
                // 本次播放的恢复时间
                startTime = Math.round(position / 1000.0);
                TraceWeaver.o(101758);
            }
        };

        // 计算本段播放时长（含循环播放次数）
        private long computePlayDuration(long startTime, long endTime, long playDuration, long videoDuration) {
            TraceWeaver.i(101928);
            // dc is the number of whole video lengths contained in playDuration. It is added to
            // replayTimes before the segment length is worked out. For example, 75 over 30 gives
            // 2.
            int dc = (int) (playDuration / videoDuration);
            Logger.debug("FullScreenVideoCardWrapper", " 判断参数： " + dc);
            replayTimes += dc;

            long result;
            // Without a full loop, an end before the start means playback wrapped once. For
            // example, duration 30, start 25 and end 5 give 30 - 25 + 5 = 10. Otherwise the result
            // is simply end minus start, so 5 to 20 gives 15.
            if (dc < 1) {
                if (endTime < startTime) {
                    result = videoDuration - startTime + endTime;
                } else {
                    result = endTime - startTime;
                }
            } else {
                // With at least one loop, the rest of the first pass plus the part of the last
                // pass are counted first, and then the whole loops in between are added. For
                // example, duration 30, start 10, end 5 and playDuration 75 give temp 25, temp2 =
                // (75 - 25) / 30 = 1 and a result of 55.
                long temp = videoDuration - startTime + endTime;
                long temp2 = (int) ((playDuration - temp) / videoDuration);
                result = temp + temp2 * videoDuration;
            }
            TraceWeaver.o(101928);
            return result;
        }

        /**
         * Returns null for footer holders, which never create a player.
         */
        public VideoPlayController getVideoPlayer() {
            TraceWeaver.i(101920);
            VideoPlayController temp = videoPlayer;
            TraceWeaver.o(101920);
            return temp;
        }

        public ImageView getPreviewImage() {
            TraceWeaver.i(101924);
            ImageView temp = previewImage;
            TraceWeaver.o(101924);
            return temp;
        }

        public int getBindPosition() {
            TraceWeaver.i(101915);
            int temp = position;
            TraceWeaver.o(101915);
            return temp;
        }

        /**
         * Starts playback and marks this holder's player manager active. It must only be called on
         * video-item holders, because footer holders have no player.
         */
        public void play() {
            TraceWeaver.i(101910);
            videoPlayer.play(true, false);
            videoPlayer.getVideoPlayerManager().markActive();
            TraceWeaver.o(101910);
        }

        /**
         * Continues a paused player and marks its manager active. The same video-item-only rule as
         * play applies.
         */
        public void resume() {
            TraceWeaver.i(101907);
            videoPlayer.resumePlay();
            videoPlayer.getVideoPlayerManager().markActive();
            TraceWeaver.o(101907);
        }

        /**
         * Called at the end of each video-item bind, so the stat callbacks always look up the
         * video shown most recently.
         */
        public void setBindPosition(int position) {
            TraceWeaver.i(101918);
            this.position = position;
            TraceWeaver.o(101918);
        }

        /**
         * Copies of the adapter's ids taken at construction. Later setTagId or setCollectId calls
         * do not reach the play events of holders that already exist, while exposure events read
         * the adapter's current fields.
         */
        private final String holderCollectId;
        private final String holderTagId;

        public Holder(View v, int viewType, String collectId, String tagId) {
            super(v);
            TraceWeaver.i(101879);
            this.itemContainer = (ViewGroup) v;
            this.viewType = viewType;
            this.holderCollectId = collectId;
            this.holderTagId = tagId;

            if (viewType == 2) {
                backgroundView = v.findViewById(R.id.v_bg);
                descView = v.findViewById(R.id.video_des);
                likeView = v.findViewById(R.id.video_like);
                watchView = v.findViewById(R.id.video_watch);
                tagView = v.findViewById(R.id.video_tag);
                tagsLayout = v.findViewById(R.id.video_tags);
                tagDesOne = v.findViewById(R.id.video_tag_des_one);
                tagDesTwo = v.findViewById(R.id.video_tag_des_two);
                previewImage = v.findViewById(R.id.video_preview);
                videoContainer = v.findViewById(R.id.video_container);

                // Each video holder owns a new controller bound to its video container. The
                // holder's state and stat listeners are attached before the controller is
                // registered for releasePlayers.
                videoPlayer = new VideoPlayController(v.getContext());
                videoPlayer.bindVideoPlayViewContainer(videoContainer);
                videoPlayer.setDefaultOnChangedListener(playerStateListener);
                videoPlayer.setPlayStatCallBack(playStatListener);

                playerViews.add(videoPlayer);
                contentView = v.findViewById(R.id.content);
            }
            TraceWeaver.o(101879);
        }
    }

    /**
     * Holds a looping, auto-scrolling strip of compilation images. Its position is stored only
     * when the strip is set up.
     */
    public static class CompilationHolder extends RecyclerView.ViewHolder {
        TextView tagView;
        RecyclerView recyclerView;
        LinearLayout compilationView;

        private int position;

        public CompilationHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(101652);
            tagView = itemView.findViewById(R.id.video_tag);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            compilationView = itemView.findViewById(R.id.compilation_view);
            // Keeps the inner list from taking focus.
            recyclerView.setFocusable(false);
            TraceWeaver.o(101652);
        }

        public void setPosition(int position) {
            TraceWeaver.i(101655);
            this.position = position;
            TraceWeaver.o(101655);
        }
    }

    public static class CompilationHeaderHolder extends RecyclerView.ViewHolder {
        ImageView previewView;

        public CompilationHeaderHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(101621);
            previewView = itemView.findViewById(R.id.video_preview);
            TraceWeaver.o(101621);
        }
    }

    /**
     * Scrolls a list by one pixel on each axis, then posts itself again after 48 ms, for as long
     * as the list is still reachable. The weak reference lets the pending post let go of the list
     * once nothing else holds it, which ends the loop.
     */
    static class AutoScrollRunnable implements Runnable {
        private final WeakReference viewRef;

        public AutoScrollRunnable(RecyclerView recyclerView) {
            TraceWeaver.i(101584);
            viewRef = new WeakReference(recyclerView);
            TraceWeaver.o(101584);
        }

        @Override
        public void run() {
            TraceWeaver.i(101586);
            RecyclerView recyclerView = (RecyclerView) viewRef.get();
            if (null != recyclerView) {
                recyclerView.scrollBy(1, 1);
                recyclerView.postDelayed(this, 16 * 3);
            }
            TraceWeaver.o(101586);
        }
    }

    /**
     * extraCount starts at zero and playerViews starts empty. The corner radius is resolved from
     * the application resources rather than the given context.
     */
    public MelviNexLabelAdapter(Context context, View.OnClickListener onClickListener) {
        TraceWeaver.i(101980);
        extraCount = 0;
        this.context = context;
        cornerRadius = DensityUtil.dpToPx(BaseApp.getInstance().getResources(), 14);
        this.itemClickListener = onClickListener;
        this.playerViews = new ArrayList<>();
        TraceWeaver.o(101980);
    }

    /**
     * Must be called before the header row is created, because onCreateViewHolder binds the header
     * image through imageLoader. showHeader is read anew on every view-type lookup.
     */
    public void setHeaderOptions(boolean showHeader, HeaderImageLoader imageLoader) {
        TraceWeaver.i(101982);
        this.showHeader = showHeader;
        this.imageLoader = imageLoader;
        TraceWeaver.o(101982);
    }

    /**
     * Pending preloads are cancelled before a new preloadNext request is made. Then every
     * registered controller is released and the list is emptied. Holders that already exist keep
     * references to their released controllers.
     */
    public void releasePlayers() {
        TraceWeaver.i(101988);
        VideoDataManager.getInstance(BaseApp.getInstance()).cancelPreload();
        VideoDataManager.getInstance(BaseApp.getInstance()).preloadNext();
        if (playerViews.size() > 0) {
            for (VideoPlayController player : playerViews) {
                if (player != null) {
                    player.releasePlayer();
                }
            }
            playerViews.clear();
        }
        TraceWeaver.o(101988);
    }

    /**
     * Inflating against the parent gives each row layout params from the grid's layout manager.
     * Those params are cast to the staggered-grid type, so this adapter needs a
     * StaggeredGridLayoutManager.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(101996);
        switch (viewType) {
            case 1: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_compilation_header_item, parent, false);
                ImageView video_preview = v.findViewById(R.id.video_preview);
                video_preview.setOnClickListener(itemClickListener);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams();
                // The header gets an 8 dp bottom gap and spans every column. Its image is handed
                // to the loader given in setHeaderOptions.
                layoutParams.bottomMargin = DensityUtil.dpToPx(v.getResources(), 8);

                imageLoader.bind(video_preview);
                layoutParams.setFullSpan(true);
                v.setLayoutParams(layoutParams);

                CompilationHeaderHolder popularHolder = new CompilationHeaderHolder(v);
                TraceWeaver.o(101996);
                return popularHolder;
            }
            case 2: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
                // Only video items get touch feedback. Their clicks are wired during bind, not
                // here.
                ViewUtils2.bindTouchFeedback(v, v, true);

                Holder tempHolder = new Holder(v, viewType, collectId, tagId);
                TraceWeaver.o(101996);
                return tempHolder;

            }
            case 3: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_list_foot, parent, false);
                // The footer spans all columns and is recorded so getFooterView can return it.
                footerView = v.findViewById(R.id.foot_view);
                v.setOnClickListener(itemClickListener);

                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams();
                layoutParams.setFullSpan(true);
                v.setLayoutParams(layoutParams);
                Holder footerHolder = new Holder(v, viewType, collectId, tagId);
                TraceWeaver.o(101996);
                return footerHolder;
            }
            case 4: {
                // Compilation cards keep their normal single-column span.
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_compilation_item, parent, false);
                v.setOnClickListener(itemClickListener);
                CompilationHolder popularHolder = new CompilationHolder(v);
                TraceWeaver.o(101996);
                return popularHolder;
            }
            default:
                break;
        }
        TraceWeaver.o(101996);
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder v, int position) {
        TraceWeaver.i(102006);
        if (v instanceof Holder) {
            final Holder holder = (Holder) v;
            switch (holder.viewType) {
                case 2: {
                    int c;
                    // The card background cycles through four colours by position modulo 4. For
                    // example, positions 2, 6 and 10 all get the third colour.
                    switch (position % 4) {
                        case 0:
                            c = 0xFFEDEFF7;
                            break;
                        case 1:
                            c = 0xFFEAF1F5;
                            break;
                        case 2:
                            c = 0xFFEDF1EF;
                            break;
                        case 3:
                            c = 0xFFF5F2ED;
                            break;
                        default:
                            c = 0xFFEDEFF7;
                            break;
                    }
                    holder.backgroundView.setBackground(new ColorDrawable(c));
                    // In dark mode the background is drawn at 20 percent opacity.
                    if (DensityUtil.isDarkMode(context)) {
                        holder.backgroundView.setAlpha(0.2f);
                    }
                    // The text layer stays invisible until the cover image has loaded, then fades
                    // in over 150 ms in onLoadingComplete.
                    holder.contentView.setVisibility(View.INVISIBLE);

                    // Rows whose position has no video, or a null video, fall through to the
                    // branch that clears the texts.
                    if (VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().size() > position && VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().get(position) != null) {
                        VideoInfo videoInfo = VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().get(position);

                        // The title is used when it is non-empty, otherwise the description. A
                        // game name, when present, replaces both.
                        if (!TextUtils.isEmpty(videoInfo.getTitle())) {
                            holder.descView.setText(videoInfo.getTitle());
                        } else {
                            holder.descView.setText(videoInfo.getDescription());
                        }

                        if (videoInfo.getGameInfo() != null) {
                            holder.descView.setText(videoInfo.getGameInfo().getName());
                        }

                        // The first two tags whose type is not 2 fill the two tag slots in list
                        // order. Any further qualifying tags are not shown.
                        if (videoInfo.getTags() != null && videoInfo.getTags().size() > 0) {
                            holder.tagsLayout.setVisibility(View.VISIBLE);
                            boolean hasTagOne = false;
                            boolean hasTagTwo = false;
                            for (int i = 0; i < videoInfo.getTags().size(); i++) {
                                if (videoInfo.getTags().get(i).getType() != 2) {
                                    if (!hasTagOne) {
                                        hasTagOne = true;
                                        holder.tagDesOne.setVisibility(View.VISIBLE);
                                        holder.tagDesOne.setText(videoInfo.getTags().get(i).getName());
                                    } else if (!hasTagTwo) {
                                        hasTagTwo = true;
                                        holder.tagDesTwo.setVisibility(View.VISIBLE);
                                        holder.tagDesTwo.setText(videoInfo.getTags().get(i).getName());
                                    }
                                }
                            }
                        } else {
                            holder.tagDesOne.setVisibility(View.GONE);
                            holder.tagDesTwo.setVisibility(View.GONE);
                            holder.tagsLayout.setVisibility(View.GONE);
                        }

                        holder.watchView.setText(DensityUtil.formatCount(videoInfo.getViewCount()));
                        holder.likeView.setText(DensityUtil.formatCount(videoInfo.getLikeCount()));

                        // Keeps the like count text in step with later changes the data manager
                        // reports for this video and position.
                        VideoDataManager.getInstance(context).observeLikeCount(videoInfo, position, info -> updateLikeText(holder, info));

                        ImageLoader.loadWithListener(holder.previewImage, videoInfo.getCoverUrl(), new ImageLoadListener() {
                            @Override
                            public void onLoadingStarted(String url) {
                                TraceWeaver.i(101352);
                                TraceWeaver.o(101352);
                            }

                            @Override
                            public boolean onLoadingFailed(String url, Exception e) {
                                TraceWeaver.i(101355);
                                TraceWeaver.o(101355);
                                return false;
                            }

                            @Override
                            public boolean onLoadingComplete(String url, Bitmap bitmap) {
                                TraceWeaver.i(101360);
                                holder.contentView.setVisibility(View.VISIBLE);
                                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                                valueAnimator.setDuration(150);
                                valueAnimator.addUpdateListener(animation -> holder.contentView.setAlpha((float) animation.getAnimatedFraction()));
                                valueAnimator.start();
                                TraceWeaver.o(101360);
                                return false;
                            }
                        });

                        // A portrait video (width less than height) uses resize mode 0, and any
                        // other shape uses mode 3.
                        int height = videoInfo.getHeight();
                        if (videoInfo.getWidth() < height) {
                            holder.videoPlayer.setVideoResizeMode(0);
                        } else {
                            holder.videoPlayer.setVideoResizeMode(3);
                        }
                        holder.videoPlayer.setDataSource(videoInfo.getVideoUrl(), null);
                        holder.videoPlayer.setPreviewUrl(videoInfo.getCoverUrl());

                        String verId = "";
                        String appId = "";
                        if (videoInfo.getGameInfo() != null) {
                            verId = String.valueOf(videoInfo.getGameInfo().getVersionId());
                            appId = String.valueOf(videoInfo.getGameInfo().getAppId());
                        }
                        // An exposure event is sent on every bind of a video row, so rebinding the
                        // same row sends it again. The tag and collect ids come from the adapter's
                        // current fields.
                        StatAgent eventBuilder =
                                StatContext.getInstance().createEvent(StatEventType.MEDIA_VIDEO_BROWSE_EXPOSURE, StatContext.getDefaultType(true))
                                        .add("mod_id", "120")
                                        .add("page_id", "1202")
                                        .add("trace_id", videoInfo.getTraceId())
                                        .add("cont_type", "4")
                                        .add("cont_id", videoInfo.getContentId())
                                        .add("cont_pos", String.valueOf(position))
                                        .add("alg_id", videoInfo.getAlgId())
                                        .add("like_cnt", String.valueOf(videoInfo.getLikeCount()))
                                        .add("view_cnt", String.valueOf(videoInfo.getViewCount()))
                                        .add("video_dur", String.valueOf(videoInfo.getDuration()))
                                        .add("ver_id", verId)
                                        .add("app_id", appId);
                        if (tagId != null) {
                            eventBuilder.add("video_tag_id", tagId).send();
                        } else {
                            eventBuilder.add("video_collect_id", collectId).send();
                        }
                    } else {
                        holder.watchView.setText("");
                        holder.likeView.setText("");
                        holder.descView.setText("");
                    }

                    // On API 21 and later the card is clipped to a rectangle of its own size with
                    // corners of cornerRadius.
                    if (Build.VERSION.SDK_INT >= 21) {
                        holder.itemView.setOutlineProvider(new ViewOutlineProvider() {
                            @Override
                            public void getOutline(View view, Outline outline) {
                                TraceWeaver.i(101421);
                                Rect rect = new Rect();
                                view.getGlobalVisibleRect(rect);
                                Rect selfRect = new Rect(0, 0, view.getWidth(), view.getHeight());
                                outline.setRoundRect(selfRect, cornerRadius);
                                TraceWeaver.o(101421);
                            }
                        });
                        holder.itemView.setClipToOutline(true);
                    }
                    // The holder is set as the item's tag so the shared click listener can find
                    // its position and player.
                    holder.setBindPosition(position);
                    holder.itemView.setOnClickListener(itemClickListener);
                    holder.itemView.setTag(holder);
                    break;
                }
                // The footer only needs its holder as tag for the shared click listener.
                case 3:
                    holder.itemView.setTag(holder);
                    break;
                default:
                    break;
            }
        } else if (v instanceof CompilationHolder) {
            CompilationHolder holder = (CompilationHolder) v;
            // Compilation cards get the same rounded clipping as video cards.
            if (Build.VERSION.SDK_INT >= 21) {
                holder.itemView.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        TraceWeaver.i(101473);
                        Rect rect = new Rect();
                        view.getGlobalVisibleRect(rect);
                        Rect selfRect = new Rect(0, 0, view.getWidth(), view.getHeight());
                        outline.setRoundRect(selfRect, cornerRadius);
                        TraceWeaver.o(101473);
                    }
                });
                holder.itemView.setClipToOutline(true);
            }

            if (VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().size() > position && VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().get(position) != null) {
                VideoInfo videoInfo = VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().get(position);

                // Setup runs only while the inner list has no adapter, so a holder is configured
                // at most once and later binds leave its strip unchanged.
                if (videoInfo.getCompilation() != null && holder.recyclerView.getAdapter() == null) {
                    PhotoAdapter adapter = new PhotoAdapter(videoInfo.getCompilation());
                    holder.recyclerView.setAdapter(adapter);
                    // The looping layout manager lets the strip keep scrolling past its last
                    // image.
                    LooperLayoutManager looperLayoutManager = new LooperLayoutManager(context);
                    looperLayoutManager.setLoopEnabled(true);
                    holder.recyclerView.setLayoutManager(looperLayoutManager);
                    holder.tagView.setText(videoInfo.getCompilation().getTitle());

                    // After 1.5 s the one-pixel auto-scroll loop starts and a smooth scroll to the
                    // first item is requested. The Handler uses the looper of the thread that
                    // binds the row.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TraceWeaver.i(101520);
                            new AutoScrollRunnable(holder.recyclerView).run();
                            holder.recyclerView.smoothScrollToPosition(0);
                            TraceWeaver.o(101520);
                        }
                    }, 1500);
                    // Intercepting every touch sends all events to the empty onTouchEvent, so
                    // users cannot drag or tap inside the strip.
                    holder.recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                        @Override
                        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                            TraceWeaver.i(101554);
                            TraceWeaver.o(101554);
                            return true;
                        }

                        @Override
                        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                            TraceWeaver.i(101558);
                            TraceWeaver.o(101558);
                        }

                        @Override
                        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                            TraceWeaver.i(101564);
                            TraceWeaver.o(101564);
                        }
                    });

                    // The card container carries the click listener and the holder tag, with the
                    // position recorded for the listener.
                    holder.compilationView.setOnClickListener(itemClickListener);
                    holder.setPosition(position);
                    holder.compilationView.setTag(holder);
                }
            }
        } else if (v instanceof CompilationHeaderHolder) {
            CompilationHeaderHolder holder = (CompilationHeaderHolder) v;
            if (VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().size() > position && VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().get(position) != null) {
                VideoInfo videoInfo = VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().get(position);
                if (videoInfo.getCompilation() != null) {
                    ImageLoader.loadWithPlaceholder(holder.previewView, videoInfo.getCompilation().getImageUrl(),
                            new ColorDrawable(context.getResources().getColor(R.color.color_edeff7)),
                            null);
                }
            }
            // The tag is set even when no video or compilation is available for the header.
            holder.previewView.setTag(holder);
        }
        TraceWeaver.o(102006);
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(102073);
        if (VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().size() == 0) {
            TraceWeaver.o(102073);
            return 0;
        }
        int temp = itemDataCount + 1;
        TraceWeaver.o(102073);
        return temp;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in a fixed order: header first, then a compilation card for any video
        // with a compilation, then a video item below itemDataCount, and the footer for everything
        // else.
        TraceWeaver.i(102071);
        if (position == 0 && showHeader) {
            TraceWeaver.o(102071);
            return 1;
        }
        if (VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().size() > position && VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().get(position) != null
                && VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().get(position).getCompilation() != null) {
            TraceWeaver.o(102071);
            return 4;
        }

        if (position < itemDataCount) {
            TraceWeaver.o(102071);
            return 2;
        } else {
            TraceWeaver.o(102071);
            return 3;
        }
    }

    /**
     * Stays null until a footer row has been created.
     */
    public QgFooterLoadingView getFooterView() {
        TraceWeaver.i(102082);
        QgFooterLoadingView temp = footerView;
        TraceWeaver.o(102082);
        return temp;
    }

    /**
     * Replaces the shared list, recounts the data rows and redraws every row.
     */
    public void setItems(List<VideoInfo> list) {
        TraceWeaver.i(102050);
        VideoDataManager.getInstance(BaseApp.getInstance()).setVideos(list);
        itemDataCount = VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().size() + extraCount;
        notifyDataSetChanged();
        TraceWeaver.o(102050);
    }

    public void appendItems(List<VideoInfo> list) {
        TraceWeaver.i(102055);
        // The old video count and row count are read before addVideos. For example, 10 videos with
        // extraCount 0 give 11 rows. Appending 5 makes 16 rows, so 5 rows are inserted at index 10
        // and the footer moves to 15.
        int tempCount = VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().size();
        int oldRowCount = getItemCount();
        VideoDataManager.getInstance(BaseApp.getInstance()).addVideos(list);
        itemDataCount = VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().size() + extraCount;
        // The appended rows are inserted where the footer stood, and the footer moves down behind
        // them. An empty list showed no rows at all, so then every row is inserted from 0.
        notifyItemRangeInserted(oldRowCount == 0 ? 0 : tempCount + extraCount, getItemCount() - oldRowCount);
        TraceWeaver.o(102055);
    }

    /**
     * Recounts without notifying the RecyclerView, so the caller must send the matching change. An
     * empty list resets the count only when remove is true; otherwise the previous count is kept.
     */
    public void updateItemCount(boolean remove) {
        TraceWeaver.i(102060);
        int tempCount = VideoDataManager.getInstance(BaseApp.getInstance()).getVideos().size();

        if (tempCount > 0 || remove) {
            itemDataCount = tempCount + extraCount;
        }
        TraceWeaver.o(102060);
    }

    /**
     * Returns null because its Void result carries nothing. The only work is refreshing the
     * holder's like text with the formatted count.
     */
    private static Void updateLikeText(Holder holder, VideoInfo info) {
        holder.likeView.setText(DensityUtil.formatCount(info.getLikeCount()));
        return null;
    }

    /**
     * Read by later exposure events and by holders created afterwards. A non-null value makes
     * every event use the tag id.
     */
    public void setTagId(String tagId) {
        TraceWeaver.i(101993);
        this.tagId = tagId;
        TraceWeaver.o(101993);
    }

    /**
     * Used in events only while tagId is null. Holders pick it up at construction, as with the tag
     * id.
     */
    public void setCollectId(String collectId) {
        TraceWeaver.i(101992);
        this.collectId = collectId;
        TraceWeaver.o(101992);
    }
}
