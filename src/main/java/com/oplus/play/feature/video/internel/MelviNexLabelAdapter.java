/*
 * Feeds a staggered video grid from the video list held by the shared QgLabelVideoInfoManager, so
 * the adapter keeps only a cached row count while the list itself lives in the manager. Rows are a
 * full-width header cover, compilation cards with an endlessly drifting picture strip, video cards
 * with an inline player, and one full-width loading footer after the data. setVideos, appendVideos
 * and refreshDataSize update the manager or dataSize, and getItemCount and getItemViewType derive
 * the rows from both. setHeaderState, setTagId and setCollectId have to run before rows are
 * created, because view creation and the statistics read them. Each video holder owns an
 * ItemVideoPlayController registered in a list that releasePlayers tears down, and its callbacks
 * send play start and pause-or-finish statistics tied together by a session id.
 */
package com.oplus.play.feature.video.internel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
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

import app.card.util.ViewUtils2;
import app.glide.ImageLoadingListener;
import app.image.ColorImageLoader;
import app.media.PlayCountFormatter;
import app.media.TimeFormat;
import app.stat2.StatAgent;
import app.stat2.StatContext;

import res.ColorIds;
import res.LayoutIds;
import res.ViewIds;

import com.nearme.play.card.impl.view.VideoLayout;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.nearme.player.ui.stat.PlayInterruptEnum;
import com.nearme.player.ui.stat.PlayStartEnum;
import com.nearme.player.ui.view.BaseVideoPlayController;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.video.internel.manager.QgLabelVideoInfoManager;
import com.oplus.play.feature.video.internel.view.LooperLayoutManager;
import com.oplus.play.feature.video.internel.view.PhotoAdapter;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.IdGenerator;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgFooterLoadingView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import logging.Logger2;
import listener.PlayEventListener;
import videodata.OnCoverReadyListener;
import com.oplus.play.core.util.DarkModeUtils;
import playback.PlayerEventAdapter;

public class MelviNexLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Simple class name, used as the log tag by the player state listener in Holder.
     */
    public static final String TAG;

    static {
        TAG = MelviNexLabelAdapter.class.getSimpleName();
    }

    /**
     * Loading view found inside the most recently created footer row; it stays null until a footer
     * row is first created, and each new footer row replaces it.
     */
    private QgFooterLoadingView footerView;
    private final Context context;
    /**
     * Corner radius in pixels for the rounded outlines of video and compilation cards, converted
     * once from 14 dp using the app's resources.
     */
    private final int cornerRadius;
    /**
     * Rows counted before the first video and added to the list size in dataSize; nothing in this
     * class changes it from 0, and the shared list is indexed by the raw adapter position
     * throughout.
     */
    public int headerCount = 0;
    /**
     * Every player controller created by a video Holder, so releasePlayers can release them all;
     * it grows as video holders are created and is emptied only by releasePlayers.
     */
    private final List<ItemVideoPlayController> players;
    /**
     * Cached row count without the footer: manager list size plus headerCount, recomputed by
     * setVideos, appendVideos and refreshDataSize; getItemViewType compares positions with it to
     * tell video rows from the footer.
     */
    private int dataSize;
    /**
     * Only decides whether position 0 uses the header view type; it changes neither headerCount
     * nor dataSize.
     */
    private boolean hasHeader;
    /**
     * One shared listener for header cover, footer, video and compilation clicks; each clicked
     * view carries its holder as the tag so the listener can tell which row was clicked.
     */
    private final View.OnClickListener itemClickListener;
    /**
     * Called with the header's cover image when the header row is created, so it must be set
     * through setHeaderState before then whenever hasHeader is true.
     */
    private OnCoverReadyListener headerBinder;
    /**
     * Collection id sent with statistics when tagId is null.
     */
    private String collectId;
    /**
     * Tag id sent with statistics in place of the collection id when non-null; holders copy both
     * ids when created, so holders made before a change keep the old values, while exposure events
     * at bind read the current ones.
     */
    private String tagId;

    /**
     * The context is kept for bind-time work: the dark-mode check, the like refresh, the
     * compilation layout manager and the placeholder colour; the player list starts empty and
     * fills as video holders are created.
     */
    public MelviNexLabelAdapter(Context context, View.OnClickListener itemClickListener) {
        this.context = context;
        cornerRadius = ScreenUtils.resourcesDpToPx(BaseApp.getSharedBaseApp().getResources(), 14.0f);
        this.itemClickListener = itemClickListener;
        players = new ArrayList<>();
    }

    /**
     * Appends to the shared list and tells the view only about the new rows. Example with no
     * header: 10 videos show 11 rows; appending 5 gives dataSize 15 and 16 rows, so 5 rows are
     * inserted at 10 and the footer moves to 15. From an empty list, 5 videos insert all 6 rows at
     * 0, footer included; appending an empty list inserts nothing.
     */
    public void appendVideos(List<QgVideoInfo> appendVideos) {
        // The size and the row count are read before appending, so that the appended videos can be
        // inserted where the footer stood; the footer moves down behind them.
        final int oldSize = QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size();
        final int oldCount = getItemCount();
        QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).appendVideoList(appendVideos);
        dataSize = QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size() + headerCount;
        // An empty list showed no rows at all, not even the footer, so then every row is inserted
        // from 0.
        notifyItemRangeInserted(oldCount == 0 ? 0 : oldSize + headerCount, getItemCount() - oldCount);
    }

    /**
     * Clears the shared video list and the manager's current holder, then releases every
     * registered player controller and forgets them. No notify call is made here; afterwards
     * getItemCount returns 0 because the shared list is empty, while dataSize keeps its old value
     * until the next update.
     */
    public void releasePlayers() {
        QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).clearVideoList();
        QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).clearHolder();
        if (players.size() > 0) {
            for (BaseVideoPlayController player : players) {
                if (player != null) {
                    player.releasePlayer();
                }
            }
            players.clear();
        }
    }


    /**
     * No rows at all while the shared list is empty, not even the footer; otherwise one extra row
     * after dataSize holds the footer. Example: 8 videos and headerCount 0 give 9 rows, the footer
     * at position 8. The empty check reads the manager directly, so a list emptied elsewhere shows
     * 0 rows even before any notify call.
     */
    @Override
    public int getItemCount() {
        if (QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size() == 0) {
            return 0;
        }
        return dataSize + 1;
    }

    /**
     * Picks the row type in priority order: header only at position 0 with hasHeader, then
     * compilation when the list entry at the same raw position has compilation info, then a video
     * row below dataSize, else the footer. With 8 videos and no header, position 3 holding
     * compilation info is type 4, position 5 is type 2 and position 8 is type 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasHeader) {
            return 1;
        }
        if (QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size() > position
                && QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().get(position) != null
                && QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().get(position).getQgVideoCompilationInfo() != null) {
            return 4;
        }
        if (position < dataSize) {
            return 2;
        }
        return 3;
    }

    /**
     * Must run before the first header row is created, because onCreateViewHolder hands the
     * header's cover image to headerBinder; it does not notify the view.
     */
    public void setHeaderState(boolean hasHeader, OnCoverReadyListener headerBinder) {
        this.hasHeader = hasHeader;
        this.headerBinder = headerBinder;
    }

    /**
     * Replaces the shared list, recomputes dataSize and rebinds everything; an empty list leaves
     * the grid with no rows.
     */
    public void setVideos(List<QgVideoInfo> videos) {
        QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).setVideoList(videos);

        dataSize = QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size() + headerCount;
        notifyDataSetChanged();
    }

    /**
     * Read when holders are created and at every video bind, so setting it before the list is
     * shown keeps creation-time and bind-time statistics in agreement.
     */
    public void setTagId(String tagId) {
        this.tagId = tagId;
    }


    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    /**
     * Recomputes dataSize from the shared list without notifying the view. When the list is empty,
     * dataSize is only reset to headerCount if isNoData is true; otherwise the old count is kept.
     */
    public void refreshDataSize(boolean isNoData) {
        int videoSize = QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size();
        if (videoSize > 0 || isNoData) {
            dataSize = videoSize + headerCount;
        }
    }

    /**
     * Binds by holder class: Holder covers video rows (type 2) and the footer (type 3),
     * CompilationHolder covers compilation cards and CompilationHeaderHolder the header. The
     * adapter position is used unchanged as the index into the shared list.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            Holder itemHolder = (Holder) holder;
            if (itemHolder.viewType == 2) {
                int bgColor;
                // The placeholder background cycles through four light shades by position, so
                // neighbouring cards differ while the preview loads; position 6 gets the third
                // shade. The default branch repeats the first shade and is not reached for
                // non-negative positions.
                switch (position % 4) {
                    case 0:
                        bgColor = 0xffedeff7;
                        break;
                    case 1:
                        bgColor = 0xffeaf1f5;
                        break;
                    case 2:
                        bgColor = 0xffedf1ef;
                        break;
                    case 3:
                        bgColor = 0xfff5f2ed;
                        break;
                    default:
                        bgColor = 0xffedeff7;
                }
                itemHolder.coverView.setBackground(new ColorDrawable(bgColor));
                // In dark mode the light placeholder is dimmed to 20% opacity; this method never
                // sets the opacity back to full.
                if (DarkModeUtils.isDarkMode(context)) {
                    itemHolder.coverView.setAlpha(0.2f);
                }
                // The mask stays hidden until the preview image finishes loading, when the
                // listener below fades it in.
                itemHolder.maskView.setVisibility(View.INVISIBLE);
                // Rows whose list entry is missing or null go to the else branch, which blanks the
                // texts.
                if (QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size() > position
                        && QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().get(position) != null) {
                    QgVideoInfo qgVideoInfo = QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().get(position);
                    // Summary text falls back to the title when the summary is empty, and both are
                    // overwritten by the game's display name whenever game info is present.
                    if (!TextUtils.isEmpty(qgVideoInfo.getVideoSummary())) {
                        itemHolder.summaryText.setText(qgVideoInfo.getVideoSummary());
                    } else {
                        itemHolder.summaryText.setText(qgVideoInfo.getVideoTitle());
                    }
                    if (qgVideoInfo.getGameInfo() != null) {
                        itemHolder.summaryText.setText(qgVideoInfo.getGameInfo().getDisplayName());
                    }
                    // Shows the first two tags whose id is not 2, in list order, in tagText1 then
                    // tagText2; any later matching tags are ignored.
                    if (qgVideoInfo.getVideoTags() != null && qgVideoInfo.getVideoTags().size() > 0) {
                        itemHolder.tagLayout.setVisibility(View.VISIBLE);
                        boolean hasAddText1 = false;
                        boolean hasAddText2 = false;
                        for (int i = 0; i < qgVideoInfo.getVideoTags().size(); i++) {
                            if (qgVideoInfo.getVideoTags().get(i).getId() != 2) {
                                if (!hasAddText1) {
                                    itemHolder.tagText1.setVisibility(View.VISIBLE);
                                    itemHolder.tagText1.setText(qgVideoInfo.getVideoTags().get(i).getName());
                                    hasAddText1 = true;
                                } else if (!hasAddText2) {
                                    itemHolder.tagText2.setVisibility(View.VISIBLE);
                                    itemHolder.tagText2.setText(qgVideoInfo.getVideoTags().get(i).getName());
                                    hasAddText2 = true;
                                }
                            }
                        }
                    } else {
                        // With no tags, both tag texts and their layout are hidden.
                        itemHolder.tagText1.setVisibility(View.GONE);
                        itemHolder.tagText2.setVisibility(View.GONE);
                        itemHolder.tagLayout.setVisibility(View.GONE);
                    }
                    // Counts are shown at once from the cached info; refreshVideoLike may then
                    // rewrite the like count through its callback with the info it hands back.
                    itemHolder.playText.setText(PlayCountFormatter.formatCount(qgVideoInfo.getPlayTimes()));
                    itemHolder.likeText.setText(PlayCountFormatter.formatCount(qgVideoInfo.getLikedTimes()));
                    QgLabelVideoInfoManager.getInstance(context).refreshVideoLike(qgVideoInfo, position,
                            info -> {
                                itemHolder.likeText.setText(PlayCountFormatter.formatCount(info.getLikedTimes()));
                                return null;
                            });
                    // The start and failure callbacks do nothing and every callback returns false;
                    // only a finished load makes the mask visible and fades its alpha from 0 to 1
                    // over 150 ms.
                    ColorImageLoader.displayImageWithCallback(itemHolder.previewImage,
                            qgVideoInfo.getVideoPreviewPicture(), new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String url) {
                                }

                                @Override
                                public boolean onLoadingFailed(String imageUri, Exception e) {
                                    return false;
                                }

                                @Override
                                public boolean onLoadingComplete(String imageUri, Bitmap bitmap) {
                                    itemHolder.maskView.setVisibility(View.VISIBLE);
                                    ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1);
                                    alphaAnimator.setDuration(150);
                                    alphaAnimator.addUpdateListener(animation -> itemHolder.maskView.setAlpha(animation.getAnimatedFraction()));
                                    alphaAnimator.start();
                                    return false;
                                }
                            });


                    // Landscape videos, where height is less than width, get resize mode 0;
                    // portrait and square ones get mode 3.
                    int width = qgVideoInfo.getWidth();
                    int height = qgVideoInfo.getHeight();
                    if (height < width) {
                        itemHolder.videoPlayer.setVideoResizeMode(0);
                    } else {
                        itemHolder.videoPlayer.setVideoResizeMode(3);
                    }
                    // The player receives the video URL and the same preview picture loaded above;
                    // playback itself starts only through Holder.play or resume.
                    itemHolder.videoPlayer.setDataSource(qgVideoInfo.getVideoUrl(), null);
                    itemHolder.videoPlayer.setPreviewUrl(qgVideoInfo.getVideoPreviewPicture());
                    // Empty strings are sent for version and app id when the video has no game
                    // info.
                    String videoVersionCode = "";
                    String gameId = "";
                    if (qgVideoInfo.getGameInfo() != null) {
                        videoVersionCode = String.valueOf(qgVideoInfo.getGameInfo().getVid());
                        gameId = String.valueOf(qgVideoInfo.getGameInfo().getAppid());
                    }
                    // An exposure event is sent on every bind, so a row scrolled back into view is
                    // reported again; its position is the adapter position.
                    StatAgent statAgent = StatContext.getInstance()
                            .createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE,
                                    StatContext.getDefaultType(true))
                            .add("mod_id", "120")
                            .add("page_id", "1202")
                            .add("trace_id", qgVideoInfo.getTraceId())
                            .add("cont_type", "4")
                            .add("cont_id", qgVideoInfo.getVideoId())
                            .add("cont_pos", String.valueOf(position))
                            .add("alg_id", qgVideoInfo.getSrcKey())
                            .add("like_cnt", String.valueOf(qgVideoInfo.getLikedTimes()))
                            .add("view_cnt", String.valueOf(qgVideoInfo.getPlayTimes()))
                            .add("video_dur", String.valueOf(qgVideoInfo.getVideoDuration()))
                            .add("ver_id", videoVersionCode)
                            .add("app_id", gameId);
                    // The tag id wins when set; otherwise the collection id is sent, even when it
                    // is null.
                    if (tagId != null) {
                        statAgent.add("video_tag_id", tagId)
                                .send();
                    } else {
                        statAgent.add("video_collect_id", collectId)
                                .send();
                    }

                } else {
                    // Blank texts so a recycled card does not keep the previous video's counts or
                    // summary.
                    itemHolder.playText.setText("");
                    itemHolder.likeText.setText("");
                    itemHolder.summaryText.setText("");
                }
                // Clips the card to a rounded rectangle the size of the view with cornerRadius
                // corners; a new provider is created on each bind.
                itemHolder.itemContainer.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        view.getGlobalVisibleRect(new Rect());
                        outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), cornerRadius);
                    }
                });
                itemHolder.itemContainer.setClipToOutline(true);
                // The position recorded here is what Holder's statistics callbacks later use as
                // the list index.
                itemHolder.setPosition(position);
                itemHolder.itemContainer.setOnClickListener(itemClickListener);
                // The click listener reads the holder back from this tag to know which row was
                // clicked.
                itemHolder.itemContainer.setTag(itemHolder);
            } else if (itemHolder.viewType == 3) {
                // The footer only needs its tag; its click listener was set when it was created.
                itemHolder.itemContainer.setTag(itemHolder);
            }
        } else if (holder instanceof CompilationHolder) {
            CompilationHolder compilationHolder = (CompilationHolder) holder;
            compilationHolder.itemView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    view.getGlobalVisibleRect(new Rect());
                    outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), cornerRadius);
                }
            });
            compilationHolder.itemView.setClipToOutline(true);
            if (QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size() > position
                    && QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().get(position) != null) {
                QgVideoInfo qgVideoInfo = QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().get(position);
                // Setup runs once per holder: when the inner list already has an adapter, nothing
                // in this block is redone, including the title, click listener, position and tag.
                if (qgVideoInfo.getQgVideoCompilationInfo() != null && compilationHolder.compilationList.getAdapter() == null) {
                    PhotoAdapter photoAdapter = new PhotoAdapter(qgVideoInfo.getQgVideoCompilationInfo());
                    compilationHolder.compilationList.setAdapter(photoAdapter);
                    // A looping layout manager lets the strip keep scrolling instead of stopping
                    // at its last picture.
                    LooperLayoutManager layoutManager = new LooperLayoutManager(context);
                    layoutManager.setLooping(true);
                    compilationHolder.compilationList.setLayoutManager(layoutManager);
                    compilationHolder.titleText.setText(qgVideoInfo.getQgVideoCompilationInfo().getTitle());
                    // After 1.5 s the strip starts its endless one-pixel drift, and right after
                    // the first step a smooth scroll back to the first picture is requested.
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AutoScrollRunnable autoScrollRunnable = new AutoScrollRunnable(compilationHolder.compilationList);
                            autoScrollRunnable.run();

                            compilationHolder.compilationList.smoothScrollToPosition(0);
                        }
                    }, 1500);
                    // Intercepting every touch and doing nothing with it in onTouchEvent means
                    // touches on the strip are consumed and never scroll it.
                    compilationHolder.compilationList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                        @Override
                        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                            return true;
                        }

                        @Override
                        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                        }

                        @Override
                        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                        }
                    });
                    // The same shared listener set on the card root at creation is set on the
                    // inner container, which carries the holder as its tag.
                    compilationHolder.container.setOnClickListener(itemClickListener);
                    compilationHolder.setPosition(position);
                    compilationHolder.container.setTag(compilationHolder);

                }
            }

        } else if (holder instanceof CompilationHeaderHolder) {
            CompilationHeaderHolder compilationHeaderHolder = (CompilationHeaderHolder) holder;
            // Position 0 is the header, so the cover comes from the compilation info of list entry
            // 0; a placeholder colour fills the image until it loads.
            if (QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size() > position
                    && QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().get(position) != null) {
                QgVideoInfo qgVideoInfo = QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().get(position);
                if (qgVideoInfo.getQgVideoCompilationInfo() != null) {
                    ColorImageLoader.displayImageCropWithDrawable(
                            compilationHeaderHolder.coverImage,
                            qgVideoInfo.getQgVideoCompilationInfo().getCover(),
                            new ColorDrawable(context.getResources().getColor(ColorIds.cover_placeholder)),
                            null);
                }
            }
            // Tagged even when no cover was loaded, so a click on the cover can always find its
            // holder.
            compilationHeaderHolder.coverImage.setTag(compilationHeaderHolder);
        }
    }


    /**
     * Builds one of four row layouts by view type; any other type returns null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.video_zone_header, parent, false);
                ImageView coverImage = headerView.findViewById(ViewIds.iv_cover);
                coverImage.setOnClickListener(itemClickListener);
                // The cast only holds while the RecyclerView uses a StaggeredGridLayoutManager,
                // since inflating with the parent obtains the layout params through it.
                StaggeredGridLayoutManager.LayoutParams lpHeader = (StaggeredGridLayoutManager.LayoutParams)
                        headerView.getLayoutParams();
                lpHeader.bottomMargin = ScreenUtils.resourcesDpToPx(headerView.getResources(), 8.0f);
                // headerBinder has to be non-null here; the caller receives the cover view to fill
                // before the holder exists.
                headerBinder.onCoverReady(coverImage);
                // Full span stretches the header across every column of the staggered grid, as the
                // footer is below.
                lpHeader.setFullSpan(true);
                headerView.setLayoutParams(lpHeader);
                holder = new CompilationHeaderHolder(headerView);
                break;
            case 2:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.video_zone_item, parent, false);
                ViewUtils2.applyTouchFeedback(view, view, true);
                // Passes the ids current at creation; the holder keeps them for its playback
                // statistics.
                holder = new Holder(view, viewType, collectId, tagId);
                break;
            case 3:
                View footer = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.video_zone_footer, parent, false);
                // Only the latest footer's loading view is kept, for getFooterView.
                footerView = footer.findViewById(ViewIds.footer_loading_view);
                footer.setOnClickListener(itemClickListener);
                StaggeredGridLayoutManager.LayoutParams lp
                        = (StaggeredGridLayoutManager.LayoutParams) footer.getLayoutParams();
                lp.setFullSpan(true);
                footer.setLayoutParams(lp);
                holder = new Holder(footer, viewType, collectId, tagId);
                break;
            case 4:
                View compilationView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.video_zone_compilation, parent, false);
                compilationView.setOnClickListener(itemClickListener);
                // Clicks on the card root go to the shared listener; the first bind adds the same
                // listener on the inner container.
                holder = new CompilationHolder(compilationView);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Returns the loading view of the last footer created, or null before any footer row exists.
     */
    public QgFooterLoadingView getFooterView() {
        return footerView;
    }

    /**
     * Scrolls a list by one pixel on each axis every 48 ms, with no end, as long as the list can
     * still be reached. The list is held through a weak reference, and run reposts itself only
     * while that reference still returns the list.
     */
    static class AutoScrollRunnable implements Runnable {
        private final WeakReference recyclerRef;

        public AutoScrollRunnable(RecyclerView recycler) {
            this.recyclerRef = new WeakReference<>(recycler);
        }

        @Override
        public void run() {
            RecyclerView recyclerView = (RecyclerView) recyclerRef.get();
            if (recyclerView != null) {
                recyclerView.scrollBy(1, 1);
                recyclerView.postDelayed(this, 48);
            }
        }
    }

    /**
     * Holds the header's cover image, looked up with the same id that onCreateViewHolder used to
     * attach the click listener and pass to headerBinder.
     */
    public static class CompilationHeaderHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;

        public CompilationHeaderHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(ViewIds.iv_cover);
        }
    }

    /**
     * Views of a compilation card; the inner strip is made non-focusable so it does not take
     * focus.
     */
    public static class CompilationHolder extends RecyclerView.ViewHolder {
        RecyclerView compilationList;
        TextView titleText;
        LinearLayout container;
        private int position;

        public CompilationHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(ViewIds.tv_title);
            compilationList = itemView.findViewById(ViewIds.rv_compilation);
            container = itemView.findViewById(ViewIds.ll_compilation);
            compilationList.setFocusable(false);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Inner class because each video holder registers its player in the adapter's players list.
     * Listeners are built for every holder, but only video rows create a player and attach them;
     * footer holders leave all view fields null.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private final PlayEventListener playStatCallback;
        private final PlayerEventAdapter playerStateListener;
        ItemVideoPlayController videoPlayer;
        TextView playText;
        TextView likeText;
        TextView summaryText;
        ViewGroup itemContainer;
        View coverView;
        View maskView;
        int viewType;
        int position;
        TextView nameText;
        TextView tagText1;
        TextView tagText2;
        LinearLayout tagLayout;
        ImageView previewImage;
        VideoLayout videoLayout;
        /**
         * Ids fixed at creation and sent with play statistics; which one is sent is chosen by the
         * constructor's tagId argument, which holds the same value as videoTagId.
         */
        private final String videoCollectId;
        private final String videoTagId;
        /**
         * Set at each play start and cleared after a pause-or-finish report, so each start yields
         * at most one such report; while it is null, interrupt and finish events send nothing.
         */
        public String sessionId;
        /**
         * Playback window in whole seconds: lastStartTime comes from onPlayResume and is reset at
         * play start, lastEndTime from the latest interrupt.
         */
        public long lastStartTime;
        public long lastEndTime;
        /**
         * Loops and played time accumulated across the interrupts of one start; both reset at each
         * play start.
         */
        public int replayTimes;
        public int totalPlayDuration;

        public Holder(View itemView, int viewType, String collectId, String tagId) {
            super(itemView);
            // Keeps the preview image in step with the player: state 20003 hides it, state 256
            // shows it again and clears the manager's current holder, and a release shows it as
            // well.
            playerStateListener = new PlayerEventAdapter() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    Logger2.debug(TAG, "onPlayerStateChanged playbackState = " + playbackState + " playWhenReady = " + playWhenReady);
                    super.onPlayerStateChanged(playWhenReady, playbackState);
                    switch (playbackState) {
                        case 20003:
                            previewImage.setVisibility(View.GONE);
                            break;
                        case 256:
                            previewImage.setVisibility(View.VISIBLE);
                            QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).clearHolder();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onReleasePlayer() {
                    super.onReleasePlayer();
                    previewImage.setVisibility(View.VISIBLE);
                }
            };

            // Statistics callbacks. Each report first checks that the recorded position still
            // indexes the shared list and that its entry is not null, since the list may have been
            // cleared or changed since the bind.
            playStatCallback = new PlayEventListener() {
                @Override
                public void onPlayStart(PlayStartEnum startType) {
                    if (getItemPosition() >= QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size()) {
                        return;
                    }
                    QgVideoInfo qgVideoInfo = QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().get(getItemPosition());
                    if (qgVideoInfo == null) {
                        return;
                    }
                    // A new start resets the counters and opens a fresh session id, which the
                    // later interrupt or finish report carries.
                    lastStartTime = 0;
                    replayTimes = 0;
                    totalPlayDuration = 0;
                    sessionId = IdGenerator.generateId();
                    String videoVersionCode = "";
                    String gameId = "";
                    if (qgVideoInfo.getGameInfo() != null) {
                        videoVersionCode = String.valueOf(qgVideoInfo.getGameInfo().getVid());
                        gameId = String.valueOf(qgVideoInfo.getGameInfo().getAppid());
                    }
                    StatAgent agent = StatContext.getInstance()
                            .createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_PLAY_START,
                                    StatContext.getDefaultType(true))
                            .add("mod_id", "120")
                            .add("page_id", "1202")
                            .add("scenes_session_id", sessionId)
                            .add("trace_id", qgVideoInfo.getTraceId())
                            .add("cont_type", "4")
                            .add("cont_id", qgVideoInfo.getVideoId())
                            .add("cont_pos", String.valueOf(getItemPosition()))
                            .add("alg_id",
                                    qgVideoInfo.getSrcKey())
                            .add("like_cnt",
                                    String.valueOf(qgVideoInfo.getLikedTimes()))
                            .add("view_cnt", String.valueOf(qgVideoInfo.getPlayTimes()))
                            .add("video_dur", String.valueOf(qgVideoInfo.getVideoDuration()))
                            .add("ver_id", videoVersionCode)
                            .add("app_id", gameId)
                            .add("play_type", "auto")
                            .add("window_type", "window");

                    // tagId here is the constructor argument, equal to videoTagId.
                    if (tagId != null) {
                        agent.add("video_tag_id", videoTagId).send();
                    } else {
                        agent.add("video_collect_id", videoCollectId).send();
                    }

                }

                @Override
                public void onPlayInterrupt(int curPosition, PlayInterruptEnum intReason, long totalDuration) {
                    if (getItemPosition() >= QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size()) {
                        return;
                    }
                    QgVideoInfo qgVideoInfo = QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().get(getItemPosition());
                    if (qgVideoInfo == null) {
                        return;
                    }
                    // Without a session there was no reported start, so nothing is sent.
                    if (sessionId == null) {
                        return;
                    }
                    // Interrupt time divided by 1000 and rounded: 15,600 becomes 16.
                    lastEndTime = Math.round(totalDuration / 1000.0);
                    // The slice since the last resume is added to the running total, and
                    // replayTimes grows inside computePlayedDuration.
                    long per = computePlayedDuration(lastStartTime, lastEndTime, curPosition, qgVideoInfo.getVideoDuration());
                    totalPlayDuration += per;
                    String videoVersionCode = "";
                    String gameId = "";
                    // Rate is the end time over the video duration with two decimals: end 15 of a
                    // 60 duration gives "0.25".
                    String rate = "0.00";
                    if (qgVideoInfo.getVideoDuration() != 0) {
                        DecimalFormat format = new DecimalFormat("0.00");
                        rate = format.format(lastEndTime / (double) qgVideoInfo.getVideoDuration());
                    }
                    Logger2.debug("FullScreenVideoCardWrapper", " 结束时间 ： " + lastEndTime + " 视频时长:  " + qgVideoInfo.getVideoDuration());
                    Logger2.debug("FullScreenVideoCardWrapper", " rate ： " + rate);
                    if (qgVideoInfo.getGameInfo() != null) {
                        videoVersionCode = String.valueOf(qgVideoInfo.getGameInfo().getVid());
                        gameId = String.valueOf(qgVideoInfo.getGameInfo().getAppid());
                    }
                    // Reports play_dur as lastEndTime and total_play_dur as the running total;
                    // end_time uses integer division before rounding, so 15,600 gives 15 where
                    // lastEndTime is 16.
                    StatAgent agent = StatContext.getInstance()
                            .createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH,
                                    StatContext.getDefaultType(true))
                            .add("mod_id", "120")
                            .add("page_id", "1202")
                            .add("scenes_session_id", sessionId)
                            .add("trace_id", qgVideoInfo.getTraceId())
                            .add("cont_type", "4")
                            .add("cont_id", qgVideoInfo.getVideoId())
                            .add("cont_pos", String.valueOf(getItemPosition()))
                            .add("alg_id",
                                    qgVideoInfo.getSrcKey())
                            .add("like_cnt", String.valueOf(qgVideoInfo.getLikedTimes()))
                            .add("view_cnt", String.valueOf(qgVideoInfo.getPlayTimes()))
                            .add("video_dur", String.valueOf(qgVideoInfo.getVideoDuration()))
                            .add("ver_id", videoVersionCode)
                            .add("app_id", gameId)
                            .add("play_type", "auto")
                            .add("window_type", "window")
                            .add("is_mute", "0")
                            .add("start_time", String.valueOf(lastStartTime))
                            .add("end_time", String.valueOf(Math.round(totalDuration / 1000)))
                            .add("play_dur", String.valueOf(lastEndTime))
                            .add("rate", rate)
                            .add("tsp", TimeFormat.getCurrentTime())
                            .add("replay_times", String.valueOf(replayTimes))
                            .add("total_play_dur", String.valueOf(totalPlayDuration));

                    if (tagId != null) {
                        agent.add("video_tag_id", videoTagId).send();
                    } else {
                        agent.add("video_collect_id", videoCollectId).send();
                    }
                    Logger2.debug("TAG", "onPlayInterrupt StatMgr  " + rate);
                    // Closing the session means a later finish or interrupt without a new start is
                    // ignored.
                    sessionId = null;
                }

                // Records where playback resumed, in whole seconds, as the start of the next
                // measured slice; 12,400 becomes 12.
                @Override
                public void onPlayResume(long startTime) {
                    lastStartTime = Math.round(startTime / 1000.0);
                }


                // Reports a complete play: rate fixed at "1.00", play_dur and total_play_dur both
                // set to the video duration instead of measured values, and replayTimes as counted
                // so far; the session is then closed.
                @Override
                public void onPlayFinish(int curPosition, long totalDuration) {
                    if (getItemPosition() >= QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size()) {
                        return;
                    }
                    QgVideoInfo qgVideoInfo = QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().get(getItemPosition());
                    if (qgVideoInfo == null) {
                        return;
                    }
                    if (sessionId == null) {
                        return;
                    }
                    String videoVersionCode = "";
                    String gameId = "";

                    if (qgVideoInfo.getGameInfo() != null) {
                        videoVersionCode = String.valueOf(qgVideoInfo.getGameInfo().getVid());
                        gameId = String.valueOf(qgVideoInfo.getGameInfo().getAppid());
                    }
                    StatAgent agent = StatContext.getInstance()
                            .createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH,
                                    StatContext.getDefaultType(true))
                            .add("mod_id", "120")
                            .add("page_id", "1202")
                            .add("scenes_session_id", sessionId)
                            .add("trace_id", qgVideoInfo.getTraceId())
                            .add("cont_type", "4")
                            .add("cont_id", qgVideoInfo.getVideoId())
                            .add("cont_pos", String.valueOf(getItemPosition()))
                            .add("alg_id",
                                    qgVideoInfo.getSrcKey())
                            .add("like_cnt", String.valueOf(qgVideoInfo.getLikedTimes()))
                            .add("view_cnt", String.valueOf(qgVideoInfo.getPlayTimes()))
                            .add("video_dur", String.valueOf(qgVideoInfo.getVideoDuration()))
                            .add("ver_id", videoVersionCode)
                            .add("app_id", gameId)
                            .add("play_type", "auto")
                            .add("window_type", "window")
                            .add("is_mute", "0")
                            .add("start_time", String.valueOf(lastStartTime))
                            .add("end_time", String.valueOf(Math.round(totalDuration / 1000)))
                            .add("play_dur", String.valueOf(qgVideoInfo.getVideoDuration()))
                            .add("rate", "1.00")
                            .add("tsp", TimeFormat.getCurrentTime())
                            .add("replay_times", String.valueOf(replayTimes))
                            .add("total_play_dur", String.valueOf(qgVideoInfo.getVideoDuration()));
                    if (tagId != null) {
                        agent.add("video_tag_id", videoTagId).send();
                    } else {
                        agent.add("video_collect_id", videoCollectId).send();
                    }
                    sessionId = null;
                }
            };
            // Both row layouts need a ViewGroup root, since every holder casts its item view.
            this.itemContainer = (ViewGroup) itemView;
            this.viewType = viewType;
            this.videoCollectId = collectId;
            this.videoTagId = tagId;
            if (viewType == 2) {
                coverView = itemView.findViewById(ViewIds.v_background);
                summaryText = itemView.findViewById(ViewIds.tv_summary);
                likeText = itemView.findViewById(ViewIds.tv_like_count);
                playText = itemView.findViewById(ViewIds.tv_play_count);
                nameText = itemView.findViewById(ViewIds.tv_title);
                tagLayout = itemView.findViewById(ViewIds.ll_tags);
                tagText1 = itemView.findViewById(ViewIds.tv_tag1);
                tagText2 = itemView.findViewById(ViewIds.tv_tag2);
                previewImage = itemView.findViewById(ViewIds.iv_cover);
                videoLayout = itemView.findViewById(ViewIds.video_layout);
                // The controller plays into the row's video layout and is added to players so
                // releasePlayers can free it.
                videoPlayer = new ItemVideoPlayController(itemView.getContext());
                videoPlayer.bindVideoPlayViewContainer(videoLayout);
                videoPlayer.setDefaultOnChangedListener(playerStateListener);
                videoPlayer.setPlayStatCallBack(playStatCallback);
                players.add(videoPlayer);
                maskView = itemView.findViewById(ViewIds.v_mask);
            }
        }


        /**
         * Returns the time played since the last resume and adds the number of whole loops to
         * replayTimes. multiple is curPosition divided by the video duration, so a zero duration
         * throws an ArithmeticException here.
         */
        private long computePlayedDuration(
                long lastStartTime, long lastEndTime, long curPosition, long videoDuration) {
            int multiple = (int) (curPosition / videoDuration);
            Logger2.debug("FullScreenVideoCardWrapper", " 判断参数： " + multiple);
            // 循环播放时：(总时长 - 开始时间) + 结束时间 + 完整循环次数 * 总时长
            replayTimes += multiple;
            long per = 0;
            if (multiple < 1) {
                // Without a full loop, an end before the start means playback wrapped, so the tail
                // and head are added: duration 60, start 50, end 10 gives 20; otherwise end minus
                // start, 5 to 20 gives 15.
                if (lastEndTime < lastStartTime) {
                    return videoDuration - lastStartTime + lastEndTime;
                } else {
                    return lastEndTime - lastStartTime;
                }
            } else {
                // With loops, the wrapped base plus whole extra loops: duration 60, start 50, end
                // 10, curPosition 150 gives multiple 2, base 20, then (150 - 20) / 60 = 2 loops,
                // so 20 + 120 = 140.
                per = videoDuration - lastStartTime + lastEndTime + (int) ((curPosition - (videoDuration - lastStartTime + lastEndTime)) / videoDuration) * videoDuration;
            }
            return per;
        }

        /**
         * Starts playback and then refreshes the manager's play state; only video rows can call
         * it, since footer holders have no player.
         */
        public void play() {
            videoPlayer.play(true, false);
            videoPlayer.getVideoPlayerManager().refreshPlayState();
        }

        /**
         * Resumes the current playback and refreshes the play state the same way.
         */
        public void resume() {
            videoPlayer.resumePlay();
            videoPlayer.getVideoPlayerManager().refreshPlayState();
        }


        /**
         * Set on each bind; getItemPosition returns this stored value, not RecyclerView's live
         * position, so it can lag behind moved rows until they are rebound.
         */
        public void setPosition(int position) {
            this.position = position;
        }

        public ItemVideoPlayController getPlayer() {
            return videoPlayer;
        }

        public ImageView getPreviewImage() {
            return previewImage;
        }

        public int getItemPosition() {
            return position;
        }
    }
}
