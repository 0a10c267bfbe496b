/*
 * Supplies a staggered-grid RecyclerView with video cards, compilation cards, a leading header
 * slot and a footer, reading every video from the shared QgVideoInfoManager instead of a list of
 * its own. setVideoList, appendVideoList and updateItemCount keep itemCount at the video count
 * plus ten placeholder slots, and getItemViewType and onBindViewHolder subtract one leading slot
 * to turn a position into a video index. Each video-card Holder owns an ItemVideoPlayController,
 * registered for releaseAllPlayers, and reports play start, pause and finish statistics under a
 * per-play session id. Compilation cards host a self-scrolling photo list that blocks touches.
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

import listener.PlayEventListener;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.nearme.play.card.impl.view.VideoLayout;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.nearme.player.ui.stat.PlayInterruptEnum;
import com.nearme.player.ui.stat.PlayStartEnum;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.oplus.play.feature.video.internel.view.LooperLayoutManager;
import com.oplus.play.feature.video.internel.view.PhotoAdapter;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.IdGenerator;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgFooterLoadingView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logging.Logger2;

import app.media.TimeFormat;
import app.media.PlayCountFormatter;

import app.glide.ImageLoadingListener;

import app.image.ColorImageLoader;

import res.LayoutIds;
import res.ViewIds;

import com.oplus.play.core.util.DarkModeUtils;
import app.card.util.ViewUtils2;

import playback.PlayerEventAdapter;
import playback.VideoPlayerManager;

/**
 * Video cards, the footer and compilation containers share one click listener, and each of those
 * views carries its holder as tag so the listener can recover the holder and its video index.
 */
public class MelviNexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for the dark-mode check, the like refresh and the inner photo list's layout manager;
     * view inflation uses the parent's context instead.
     */
    private final Context context;

    /**
     * Read only by getItemViewType for position 0; setting it does not notify the list, so the
     * caller must refresh for the header to appear or vanish.
     */
    private boolean headerVisible;

    /**
     * Corner radius in pixels for the rounded outlines of video and compilation cards, converted
     * once from 16 dp.
     */
    private final int outlineRadius;

    /**
     * Attached to video cards, the footer and compilation containers; the tag each of those views
     * carries tells the handler which card was tapped.
     */
    private final View.OnClickListener clickListener;

    /**
     * Video count plus ten placeholder slots, or 0 before any list is set; getItemCount adds one
     * for the leading slot. Example: 5 videos give 15 here and 16 adapter positions.
     */
    private int itemCount;

    /**
     * Loading view of the most recently created footer holder; stays null until a footer view is
     * inflated, and each new footer holder overwrites it.
     */
    private QgFooterLoadingView footerView;

    /**
     * Every controller made by a video-card holder since the last releaseAllPlayers; it grows with
     * each created holder, not with each bind, because registration happens in the Holder
     * constructor.
     */
    private final List<ItemVideoPlayController> playControllers;

    public MelviNexAdapter(Context context, View.OnClickListener listener) {
        // TraceWeaver.i and TraceWeaver.o with the same number bracket each traced method, and
        // every early return in this class emits the o call before leaving.
        TraceWeaver.i(85813);
        Logger2.d("MelviNexAdapter", "MelviNexAdapter");
        this.context = context;
        // Converts 16 dp to pixels using the application's resources rather than the passed
        // context.
        outlineRadius = ScreenUtils.resourcesDpToPx(BaseApp.getSharedBaseApp().getResources(), 16.0F);
        clickListener = listener;
        playControllers = new ArrayList<>();
        TraceWeaver.o(85813);
    }

    /**
     * Pauses and releases the player of the holder the manager currently tracks, then releases
     * every registered controller and empties the registry. Holders created before this call keep
     * their controllers but are no longer listed, so a later call will not reach them.
     */
    public void releaseAllPlayers() {
        TraceWeaver.i(85815);
        Iterator<ItemVideoPlayController> iterator;
        // A null holder means the manager tracks no card, and this step is skipped; the manager is
        // looked up again for each call.
        if (QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder() != null) {
            QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayController().pause();
            QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayController().releasePlayer();
        }
        if (playControllers.size() > 0) {
            for (iterator = playControllers.iterator(); iterator.hasNext(); ) {
                ItemVideoPlayController controller = iterator.next();
                // Null entries are skipped; after the loop the list is cleared so the next round
                // of holders starts a fresh registry.
                if (controller != null) {
                    controller.releasePlayer();
                }
            }
            playControllers.clear();
        }
        TraceWeaver.o(85815);
    }

    /**
     * Only stores the flag; see headerVisible for the refresh the caller still needs.
     */
    public void setHeaderVisible(boolean visible) {
        TraceWeaver.i(85820);
        this.headerVisible = visible;
        TraceWeaver.o(85820);
    }

    /**
     * Replaces the manager's videos and redraws everything. An empty list still yields ten
     * placeholder slots plus the leading one, so the grid shows eleven positions.
     */
    public void setVideoList(List<QgVideoInfo> videoList) {
        TraceWeaver.i(85858);
        QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).replaceVideos(videoList);
        itemCount = QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos().size() + 10;
        notifyDataSetChanged();

        TraceWeaver.o(85858);
    }

    /**
     * Appends to the manager's videos and notifies only what changed; both old counts must be read
     * before appendVideos, since each derives from the manager's list.
     */
    public void appendVideoList(List<QgVideoInfo> videoInfoList) {
        TraceWeaver.i(85860);
        // Example: 5 videos before (itemCount 15, 16 positions) and 3 appended: itemCount becomes
        // 18, positions 6 to 15 are rebound and 3 positions from 16 are inserted, ending at 19.
        int oldVideoCount = QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos().size();
        int oldItemCount = getItemCount();
        QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).appendVideos(videoInfoList);
        int newCount = QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos().size();
        itemCount = newCount + 10;
        // The old slots after the old videos (its placeholders) are rebound, as the appended videos
        // and the placeholders behind them now fill them; the slots the list grew by are inserted
        // at its end. A list that had no slots yet has nothing to rebind.
        notifyItemRangeChanged(oldVideoCount + 1, oldItemCount - oldVideoCount - 1);
        notifyItemRangeInserted(oldItemCount, getItemCount() - oldItemCount);
        TraceWeaver.o(85860);
    }

    /**
     * Recomputes itemCount from the manager without notifying the list. With no videos it keeps
     * the old count unless empty is true, in which case the grid drops to ten placeholder slots.
     */
    public void updateItemCount(boolean empty) {
        TraceWeaver.i(85862);
        int videosCount = QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos().size();
        if (videosCount > 0 || empty) {
            itemCount = videosCount + 10;
        }
        TraceWeaver.o(85862);
    }

    /**
     * Types: 1 for the header at position 0, 4 for a compilation card when the entry at the index
     * carries compilation info, 2 for an ordinary or placeholder card, and 3 once the index
     * reaches itemCount.
     */
    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(85864);
        if (position == 0 && headerVisible) {
            TraceWeaver.o(85864);
            return 1;
        }
        // Adapter positions are offset by one for the header slot. This shift happens even when
        // the header is hidden, so position 0 then maps to data index -1, which holds no video.
        int pos = position - 1;
        // A compilation entry wins over the plain card type; out-of-range or null entries fall
        // through to the slot checks below.
        if (pos >= 0 && QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos().size() > pos
                && QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos().get(pos) != null
                && QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos().get(pos)
                .getQgVideoCompilationInfo() != null) {
            TraceWeaver.o(85864);
            return 4;
        }
        // Type 3 (footer) appears only when pos reaches itemCount. With the header hidden,
        // position 0 (pos -1) is a blank item slot, which onBindViewHolder leaves unbound.
        if (pos < itemCount) {
            TraceWeaver.o(85864);
            return 2;
        }
        TraceWeaver.o(85864);
        return 3;
    }

    /**
     * Header and footer are set to full span so they cross every column of the staggered grid; an
     * unknown type returns null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(85824);
        switch (viewType) {
            case 1: {
                View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.video_zone_header, parent, false);
                StaggeredGridLayoutManager.LayoutParams params =
                        (StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams();
                params.setFullSpan(true);
                v.setLayoutParams(params);
                CompilationHeaderHolder holder = new CompilationHeaderHolder(v);
                TraceWeaver.o(85824);
                return holder;
            }
            case 2: {
                View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.video_zone_item, parent, false);
                // Adds press feedback to the card root; its click listener and tag are attached on
                // bind.
                ViewUtils2.setPressFeedback(v, v, true);
                Holder holder = new Holder(v, viewType);
                TraceWeaver.o(85824);
                return holder;
            }
            case 3: {
                View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.video_zone_footer, parent, false);
                // Kept so getFooterView can expose the loading indicator to the caller.
                footerView = v.findViewById(ViewIds.footer_loading_view);
                // The footer's tap goes to the shared listener, which finds the holder through the
                // tag set in onBindViewHolder.
                v.setOnClickListener(clickListener);
                StaggeredGridLayoutManager.LayoutParams params =
                        (StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams();
                params.setFullSpan(true);
                v.setLayoutParams(params);
                Holder holder = new Holder(v, viewType);
                TraceWeaver.o(85824);
                return holder;
            }
            case 4: {
                View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.video_zone_compilation, parent, false);
                v.setOnClickListener(clickListener);
                // CompilationHolder is static, so it captures no adapter; its container gets the
                // click listener on bind rather than this root.
                CompilationHolder holder = new CompilationHolder(v);
                TraceWeaver.o(85824);
                return holder;
            }
            default:
                TraceWeaver.o(85824);
                return null;
        }
    }

    /**
     * Position 0 is never bound, whether it shows the header or a blank slot; every other position
     * works on pos, the video index.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        TraceWeaver.i(85834);
        if (position == 0) {
            TraceWeaver.o(85834);
            return;
        }

        final int pos = position - 1;
        if (viewHolder instanceof Holder) {
            final Holder holder = (Holder) viewHolder;
            switch (holder.viewType) {
                case 2: {
                    int color;
                    // The placeholder tint cycles every four cards by index so neighbouring cards
                    // differ: index 6 gives 6 % 4 = 2, the third colour. pos is never negative
                    // here, so the default branch repeats case 0.
                    switch (pos % 4) {
                        case 0:
                            color = 0xFFEDEFF7;
                            break;
                        case 1:
                            color = 0xFFEAF1F5;
                            break;
                        case 2:
                            color = 0xFFEDF1EF;
                            break;
                        case 3:
                            color = 0xFFF5F2ED;
                            break;
                        default:
                            color = 0xFFEDEFF7;
                            break;
                    }
                    holder.coverMask.setBackground(new ColorDrawable(color));
                    // Dark mode dims the tint to 20 percent opacity.
                    if (DarkModeUtils.isDarkMode(context)) {
                        holder.coverMask.setAlpha(0.2f);
                    }
                    // The cover stays hidden until its image arrives and then fades in;
                    // placeholder slots keep it hidden.
                    holder.coverView.setVisibility(View.INVISIBLE);
                    String gameId = "";
                    String videoVid = "";
                    // Indices at or past the video count are placeholder slots, and the else
                    // branch clears their texts.
                    if (QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos().size() > pos
                            && QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos().get(pos) != null) {
                        final QgVideoInfo video =
                                QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos().get(pos);
                        // Title precedence: the game's display name when the video has game info,
                        // else the summary, else the title; the later assignment overrides the
                        // earlier one.
                        if (!TextUtils.isEmpty(video.getVideoSummary())) {
                            holder.titleText.setText(video.getVideoSummary());
                        } else {
                            holder.titleText.setText(video.getVideoTitle());
                        }
                        if (video.getGameInfo() != null) {
                            holder.titleText.setText(video.getGameInfo().getDisplayName());
                        }

                        // Tags with id 2 are skipped; the first two other tags fill the two chips
                        // in list order and any later ones are ignored. Example: ids 2, 5, 7, 9
                        // show tags 5 and 7.
                        if (video.getVideoTags() != null && video.getVideoTags().size() > 0) {
                            holder.tagContainer.setVisibility(View.VISIBLE);
                            boolean hasFirstId = false;
                            boolean hasSecondId = false;
                            for (int i = 0; i < video.getVideoTags().size(); i++) {
                                if (video.getVideoTags().get(i).getId() == 2) {
                                    continue;
                                }
                                if (!hasFirstId) {
                                    holder.tagFirst.setVisibility(View.VISIBLE);
                                    holder.tagFirst.setText(video.getVideoTags().get(i).getName());
                                    hasFirstId = true;
                                } else {
                                    if (!hasSecondId) {
                                        holder.tagSecond.setVisibility(View.VISIBLE);
                                        holder.tagSecond.setText(video.getVideoTags().get(i).getName());
                                        hasSecondId = true;
                                    }
                                }
                            }
                        } else {
                            holder.tagFirst.setVisibility(View.GONE);
                            holder.tagSecond.setVisibility(View.GONE);
                            holder.tagContainer.setVisibility(View.GONE);
                        }
                        holder.playCountText.setText(PlayCountFormatter.formatCount(video.getPlayTimes()));
                        holder.likeCountText.setText(PlayCountFormatter.formatCount(video.getLikedTimes()));
                        // Shows the entry's like count at once, then lets the manager refresh it
                        // for this index and rewrite the text in the callback.
                        QgVideoInfoManager.getInstance(context).refreshVideoLike(video, pos, qgVideoInfo -> {
                            holder.likeCountText.setText(PlayCountFormatter.formatCount(qgVideoInfo.getLikedTimes()));
                            return null;
                        });
                        // Loads the preview with no fade; on completion the cover view is shown
                        // and its alpha animates from 0 to 1 over 150 ms.
                        ColorImageLoader.displayImageNoFade(
                                holder.coverImage,
                                video.getVideoPreviewPicture(),
                                new ImageLoadingListener() {
                                    {
                                        TraceWeaver.i(85546);
                                        TraceWeaver.o(85546);
                                    }

                                    @Override
                                    public boolean onLoadingComplete(String imageUri, Bitmap loadedImage) {
                                        TraceWeaver.i(85555);
                                        holder.coverView.setVisibility(View.VISIBLE);
                                        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                                        valueAnimator.setDuration(150);
                                        valueAnimator.addUpdateListener(anim ->
                                                holder.coverView.setAlpha(anim.getAnimatedFraction()));
                                        valueAnimator.start();
                                        TraceWeaver.o(85555);
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadingFailed(String imageUri, Exception e) {
                                        TraceWeaver.i(85553);
                                        TraceWeaver.o(85553);
                                        return false;
                                    }

                                    @Override
                                    public void onLoadingStarted(String imageUri) {
                                        TraceWeaver.i(85551);
                                        TraceWeaver.o(85551);
                                    }
                                });
                        int videoW = video.getWidth();
                        int videoH = video.getHeight();
                        // Landscape videos (height below width) use resize mode 0; square and
                        // portrait ones use mode 3.
                        if (videoH < videoW) {
                            holder.playController.setVideoResizeMode(0);
                        } else {
                            holder.playController.setVideoResizeMode(3);
                        }
                        // Points this card's controller at the video; a controller still playing a
                        // different URL is stopped first.
                        holder.setDataSource(video);
                        // gameId and videoVid stay empty strings in the exposure event when the
                        // video has no game info.
                        if (video.getGameInfo() != null) {
                            gameId = String.valueOf(video.getGameInfo().getAppid());
                        }
                        if (video.getGameInfo() != null) {
                            videoVid = String.valueOf(video.getGameInfo().getVid());
                        }
                        // Exposure is sent on every bind of a real video, so a card scrolled back
                        // into view and rebound reports again.
                        StatContext.getInstance()
                                .createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE,
                                        StatContext.getDefaultType(true))
                                .add("mod_id",
                                        StatCache.getInstance().getModule())
                                .add("page_id", "1200")
                                .add("trace_id", video.getTraceId())
                                .add("cont_type", "4")
                                .add("cont_id", video.getVideoId())
                                .add("cont_pos", String.valueOf(pos))
                                .add("alg_id", video.getSrcKey())
                                .add("like_cnt", String.valueOf(video.getLikedTimes()))
                                .add("view_cnt", String.valueOf(video.getPlayTimes()))
                                .add("video_dur", String.valueOf(video.getVideoDuration()))
                                .add("ver_id", videoVid)
                                .add("app_id", gameId)
                                .send();
                    } else {
                        holder.playCountText.setText("");
                        holder.likeCountText.setText("");
                        holder.titleText.setText("");
                    }
                    // Rounds the card's corners by outlineRadius; setClipToOutline below makes the
                    // view clip its content to that rounded shape.
                    holder.itemView.setOutlineProvider(new ViewOutlineProvider() {
                        {
                            TraceWeaver.i(85567);
                            TraceWeaver.o(85567);
                        }

                        @Override
                        public void getOutline(View view, Outline outline) {
                            TraceWeaver.i(85568);
                            Rect rect = new Rect();
                            view.getGlobalVisibleRect(rect);
                            outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), outlineRadius);
                            TraceWeaver.o(85568);
                        }
                    });
                    holder.itemView.setClipToOutline(true);
                    // Stores the video index the stat callbacks use to find this card's video;
                    // placeholder slots get indices past the list end, which those callbacks
                    // reject.
                    holder.setPosition(pos);
                    holder.itemView.setOnClickListener(clickListener);
                    // The tag lets the shared click listener recover the holder.
                    holder.itemView.setTag(holder);
                    break;
                }
                case 3: {
                    // The footer only needs its tag, for the shared click listener.
                    holder.itemView.setTag(holder);
                    break;
                }
                default:
                    break;
            }

        } else if (viewHolder instanceof CompilationHolder) {
            final CompilationHolder holder = (CompilationHolder) viewHolder;
            holder.itemView.setOutlineProvider(new ViewOutlineProvider() {
                {
                    TraceWeaver.i(85576);
                    TraceWeaver.o(85576);
                }

                @Override
                public void getOutline(View view, Outline outline) {
                    TraceWeaver.i(85577);
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), outlineRadius);
                    TraceWeaver.o(85577);
                }
            });
            holder.itemView.setClipToOutline(true);
            // Nothing past the outline is bound unless the index holds a non-null video.
            if (QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp())
                    .getVideos().size() > pos && QgVideoInfoManager
                    .getInstance(BaseApp.getSharedBaseApp()).getVideos().get(pos) != null) {
                QgVideoInfo video = QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos().get(pos);
                if (video.getQgVideoCompilationInfo() != null) {
                    holder.titleText.setText(video.getQgVideoCompilationInfo().getTitle());
                }

                // The inner list is set up once per holder: the first bind creates the adapter,
                // the looping layout manager, the delayed auto-scroll and the touch blocker, while
                // later binds of a reused holder only pass the new compilation to the existing
                // PhotoAdapter.
                if (video.getQgVideoCompilationInfo() != null && holder.photoList.getAdapter() == null) {
                    PhotoAdapter photoAdapter = new PhotoAdapter(video.getQgVideoCompilationInfo());
                    holder.photoList.setAdapter(photoAdapter);
                    LooperLayoutManager manager = new LooperLayoutManager(context);
                    manager.setLooping(true);
                    holder.photoList.setLayoutManager(manager);
                    // Auto-scroll starts 1.5 seconds after the first bind of this holder.
                    ThreadUtils.postDelayed(() -> autoScrollCompilation(holder), 1500L);
                    // Returning true from onInterceptTouchEvent sends each touch to onTouchEvent,
                    // which ignores it, so the user cannot scroll or tap inside the photo list.
                    holder.photoList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                        {
                            TraceWeaver.i(85582);
                            TraceWeaver.o(85582);
                        }

                        @Override
                        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                            TraceWeaver.i(85584);
                            TraceWeaver.o(85584);
                            return true;
                        }

                        @Override
                        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                            TraceWeaver.i(85585);
                            TraceWeaver.o(85585);
                        }

                        @Override
                        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                            TraceWeaver.i(85587);
                            TraceWeaver.o(85587);
                        }
                    });
                } else {
                    if (holder.photoList.getAdapter() != null && holder.photoList.getAdapter() instanceof PhotoAdapter) {
                        ((PhotoAdapter) holder.photoList.getAdapter())
                                .setCompilation(video.getQgVideoCompilationInfo());
                    }
                }

                // Press feedback and clicks are wired to the container rather than the item view,
                // and the container carries the holder as tag.
                ViewUtils2.setPressFeedback(holder.container, holder.itemView, true);
                holder.container.setOnClickListener(clickListener);
                holder.setPosition(pos);
                holder.container.setTag(holder);

                // Sent on every bind of a compilation card, keyed by the compilation's id.
                StatContext.getInstance()
                        .createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_COMPALITION_EXPOSE,
                                StatContext.getDefaultType(true))
                        .add("module_id", StatCache.getInstance().getModule())
                        .add("page_id", "1200")
                        .add("content_type", "video_collect")
                        .add("content_id", String.valueOf(video.getQgVideoCompilationInfo().getId()))
                        .send();
            }
        } else if (viewHolder instanceof MelviNexLabelAdapter.CompilationHeaderHolder) {
            // This branch matches the label adapter's header holder type, not
            // CompilationHeaderHolder from this class, and only tags its cover image with the
            // holder.
            MelviNexLabelAdapter.CompilationHeaderHolder holder =
                    (MelviNexLabelAdapter.CompilationHeaderHolder) viewHolder;
            holder.coverImage.setTag(holder);
        }
        TraceWeaver.o(85834);
    }

    /**
     * Runs the scroll task at once, which keeps nudging the list and reposting itself, then issues
     * a smooth scroll to position 0. Being static, it holds no adapter reference.
     */
    private static void autoScrollCompilation(CompilationHolder holder) {
        AutoScrollTask task = new AutoScrollTask(holder.photoList);
        task.run();
        holder.photoList.smoothScrollToPosition(0);
    }

    /**
     * Returns 0 while itemCount is 0 so an unfilled grid shows nothing, not even the leading slot;
     * otherwise adds the leading slot to itemCount.
     */
    @Override
    public int getItemCount() {
        TraceWeaver.i(85869);
        int count = 0;
        if (itemCount > 0) {
            count = itemCount + 1;
        }
        TraceWeaver.o(85869);
        return count;
    }

    /**
     * Returns null until a footer view has been created.
     */
    public QgFooterLoadingView getFooterView() {
        TraceWeaver.i(85872);
        TraceWeaver.o(85872);
        return footerView;
    }

    /**
     * Self-reposting scroller for the compilation photo list; the weak reference lets the list be
     * collected, and once it is gone run stops reposting.
     */
    static class AutoScrollTask implements Runnable {
        private final WeakReference viewRef;

        public AutoScrollTask(RecyclerView recyclerView) {
            TraceWeaver.i(85595);
            this.viewRef = new WeakReference(recyclerView);
            TraceWeaver.o(85595);
        }

        @Override
        public void run() {
            TraceWeaver.i(85596);
            RecyclerView recyclerView = (RecyclerView) viewRef.get();
            if (recyclerView != null) {
                // One pixel on each axis every 48 ms is about 21 steps per second.
                recyclerView.scrollBy(1, 1);
                recyclerView.postDelayed(this, 48L);
            }
            TraceWeaver.o(85596);
        }
    }

    /**
     * Non-static so its constructor can register its controller in the adapter's playControllers.
     * Only type 2 finds its views and creates a controller; a footer holder keeps those fields
     * null.
     */
    public class Holder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView playCountText;
        TextView likeCountText;
        TextView infoText;
        LinearLayout tagContainer;
        TextView tagFirst;
        TextView tagSecond;
        VideoLayout videoLayout;
        ImageView coverImage;
        ViewGroup itemContainer;
        View coverMask;
        View coverView;
        /**
         * Set at creation and read by onBindViewHolder to pick the bind branch.
         */
        int viewType;
        private ItemVideoPlayController playController;
        /**
         * Video index set on bind (adapter position minus one), separate from RecyclerView's own
         * adapter position.
         */
        private int position;
        private final PlayerEventAdapter playerListener;
        private final PlayEventListener playStatListener;
        /**
         * Id of the current play session: set on play start and cleared after a pause or finish
         * report, so each start yields at most one such report.
         */
        public String sessionId;
        /**
         * Start of the current stretch in whole seconds: reset to 0 on play start and set from the
         * position on resume.
         */
        public long startTime;
        /**
         * Rounded seconds of the position at the last interrupt.
         */
        public long endTime;
        /**
         * Full video lengths counted by calcPlayedDuration in this session.
         */
        public int replayTimes;
        /**
         * Sum of played stretches across interrupts since the last play start.
         */
        public int totalPlayDuration;

        public Holder(View itemView, int vt) {
            super(itemView);
            TraceWeaver.i(85756);
            // Toggles the cover image against player state: state 20003 hides it, state 256 shows
            // it again and clears the manager's tracked holder, and a player release also shows
            // it.
            playerListener = new PlayerEventAdapter() {
                {
                    TraceWeaver.i(85626);
                    TraceWeaver.o(85626);
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    TraceWeaver.i(85627);
                    super.onPlayerStateChanged(playWhenReady, playbackState);
                    Logger2.d("MelviNexAdapter", "onPlayerStateChanged playbackState = "
                            + playbackState + " playWhenReady = " + playWhenReady);
                    switch (playbackState) {

                        case 20003: {
                            coverImage.setVisibility(View.GONE);
                            break;
                        }
                        case 256: {
                            coverImage.setVisibility(View.VISIBLE);
                            QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).clearHolder();
                            break;
                        }
                        default:
                            break;
                    }
                    TraceWeaver.o(85627);
                }

                @Override
                public void onReleasePlayer() {
                    TraceWeaver.i(85694);
                    super.onReleasePlayer();
                    coverImage.setVisibility(View.VISIBLE);
                    TraceWeaver.o(85694);
                }

            };
            // Each callback that reads a video first checks getItemPosition against the manager's
            // list and returns when the index is out of range or the entry is null, so placeholder
            // slots report nothing.
            playStatListener = new PlayEventListener() {
                {
                    TraceWeaver.i(85705);
                    TraceWeaver.o(85705);
                }

                @Override
                public void onPlayStart(PlayStartEnum startEnum) {
                    TraceWeaver.i(85707);
                    if (getItemPosition() >= QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp())
                            .getVideos().size()) {
                        TraceWeaver.o(85707);
                        return;
                    }
                    QgVideoInfo video =
                            QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp())
                                    .getVideos().get(getItemPosition());
                    if (video == null) {
                        TraceWeaver.o(85707);
                        return;
                    }
                    // Resets the per-session counters before creating the new session id, so
                    // figures from a previous play do not carry over.
                    startTime = 0;
                    replayTimes = 0;
                    totalPlayDuration = 0;
                    sessionId = IdGenerator.generateId();

                    GameInfo gameInfo = video.getGameInfo();
                    String videoVid = "";
                    String gameId = "";
                    if (gameInfo != null) {
                        videoVid = String.valueOf(video.getGameInfo().getVid());
                        gameId = String.valueOf(video.getGameInfo().getAppid());
                    }

                    StatContext.getInstance()
                            .createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_PLAY_START,
                                    StatContext.getDefaultType(true))
                            .add("mod_id",
                                    StatCache.getInstance().getModule())
                            .add("page_id", "1200")
                            .add("scenes_session_id", sessionId)
                            .add("trace_id", video.getTraceId())
                            .add("cont_type", "4")
                            .add("cont_id", video.getVideoId())
                            .add("cont_pos", String.valueOf(getItemPosition()))
                            .add("alg_id", video.getSrcKey())
                            .add("like_cnt", String.valueOf(video.getLikedTimes()))
                            .add("view_cnt", String.valueOf(video.getPlayTimes()))
                            .add("video_dur", String.valueOf(video.getVideoDuration()))
                            .add("ver_id", videoVid)
                            .add("app_id", gameId)
                            .add("play_type", "auto")
                            .add("window_type", "window")
                            .send();
                    TraceWeaver.o(85707);
                }

                @Override
                public void onPlayInterrupt(int elapsedRealtimeMs, PlayInterruptEnum playInterrupt,
                        long currentPosition) {
                    TraceWeaver.i(85719);
                    if (getItemPosition() >= QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp())
                            .getVideos().size()) {
                        TraceWeaver.o(85719);
                        return;
                    }
                    QgVideoInfo video =
                            QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp())
                                    .getVideos().get(getItemPosition());
                    if (video == null) {
                        TraceWeaver.o(85719);
                        return;
                    }
                    if (sessionId == null) {
                        TraceWeaver.o(85719);
                        return;
                    }
                    // Example: a position of 12600 ms gives endTime Math.round(12.6) = 13.
                    endTime = Math.round(currentPosition / 1000.0);
                    long playedDuration = calcPlayedDuration(
                            startTime,
                            endTime,
                            elapsedRealtimeMs,
                            (long) video.getVideoDuration());
                    totalPlayDuration += playedDuration;
                    int videoDuration = video.getVideoDuration();
                    // rate is the end position over the duration to two decimals, for example 15
                    // of 60 gives "0.25"; it stays "0.00" for a zero duration rather than
                    // formatting an infinite ratio.
                    String rate = "0.00";
                    if (videoDuration != 0) {
                        rate = new DecimalFormat("0.00")
                                .format((double) (endTime) / video.getVideoDuration());
                    }

                    Logger2.d("FullScreenVideoCardWrapper",
                            " 结束时间 ： " + endTime + " 视频时长:  " + video.getVideoDuration());
                    Logger2.d("FullScreenVideoCardWrapper", " rate ： " + rate);

                    GameInfo gameInfo = video.getGameInfo();
                    String videoVid = "";
                    String gameId = "";
                    if (gameInfo != null) {
                        videoVid = String.valueOf(video.getGameInfo().getVid());
                        gameId = String.valueOf(video.getGameInfo().getAppid());
                    }
                    // end_time divides the position by 1000 in long arithmetic, so it truncates
                    // (12600 ms gives 12) while endTime rounds; play_dur carries endTime, not the
                    // stretch computed above.
                    StatContext.getInstance()
                            .createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH,
                                    StatContext.getDefaultType(true))
                            .add("mod_id", StatCache.getInstance().getModule())
                            .add("page_id", "1200")
                            .add("scenes_session_id", sessionId)
                            .add("trace_id", video.getTraceId())
                            .add("cont_type", "4")
                            .add("cont_id", video.getVideoId())
                            .add("cont_pos", String.valueOf(getItemPosition()))
                            .add("alg_id", video.getSrcKey())
                            .add("like_cnt", String.valueOf(video.getLikedTimes()))
                            .add("view_cnt", String.valueOf(video.getPlayTimes()))
                            .add("video_dur", String.valueOf(video.getVideoDuration()))
                            .add("ver_id", videoVid)
                            .add("app_id", gameId)
                            .add("play_type", "auto")
                            .add("window_type", "window")
                            .add("is_mute", "0")
                            .add("start_time", String.valueOf(startTime))
                            .add("end_time", String.valueOf(Math.round(currentPosition / 1000)))
                            .add("play_dur", String.valueOf(endTime))
                            .add("rate", rate)
                            .add("replay_times", String.valueOf(replayTimes))
                            .add("total_play_dur", String.valueOf(totalPlayDuration))
                            .add("tsp", TimeFormat.getCurrentTime())
                            .send();
                    Logger2.d("TAG", "onPlayInterrupt StatMgr  " + rate);
                    // Clearing the session makes any later interrupt or finish a no-op until the
                    // next play start.
                    sessionId = null;
                    TraceWeaver.o(85719);
                }

                @Override
                public void onPlayFinish(int elapsedRealtimeMs, long currentPosition) {
                    TraceWeaver.i(85729);
                    if (getItemPosition() >= QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp())
                            .getVideos().size()) {
                        TraceWeaver.o(85729);
                        return;
                    }
                    QgVideoInfo video =
                            QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp())
                                    .getVideos().get(getItemPosition());
                    if (video == null) {
                        TraceWeaver.o(85729);
                        return;
                    }
                    if (sessionId == null) {
                        TraceWeaver.o(85729);
                        return;
                    }
                    GameInfo gameInfo = video.getGameInfo();
                    String videoVid = "";
                    String gameId = "";
                    if (gameInfo != null) {
                        videoVid = String.valueOf(video.getGameInfo().getVid());
                        gameId = String.valueOf(video.getGameInfo().getAppid());
                    }
                    StatContext.getInstance()
                            .createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH,
                                    StatContext.getDefaultType(true))
                            .add("mod_id", StatCache.getInstance().getModule())
                            .add("page_id", "1200")
                            .add("scenes_session_id", sessionId)
                            .add("trace_id", video.getTraceId())
                            .add("cont_type", "4")
                            .add("cont_id", video.getVideoId())
                            .add("cont_pos", String.valueOf(getItemPosition()))
                            .add("alg_id", video.getSrcKey())
                            .add("like_cnt", String.valueOf(video.getLikedTimes()))
                            .add("view_cnt", String.valueOf(video.getPlayTimes()))
                            .add("video_dur", String.valueOf(video.getVideoDuration()))
                            .add("ver_id", videoVid)
                            .add("app_id", gameId)
                            .add("play_type", "auto")
                            .add("window_type", "window")
                            .add("is_mute", "0")
                            .add("start_time", String.valueOf(startTime))
                            .add("end_time", String.valueOf(Math.round(currentPosition / 1000)))
                            .add("play_dur", String.valueOf(video.getVideoDuration()))
                            .add("rate", "1.00")
                            .add("replay_times", String.valueOf(replayTimes))
                            .add("total_play_dur", String.valueOf(video.getVideoDuration()))
                            .add("tsp", TimeFormat.getCurrentTime())
                            .send();
                    sessionId = null;
                    TraceWeaver.o(85729);
                }

                @Override
                public void onPlayResume(long currentPosition) {
                    TraceWeaver.i(85718);
                    startTime = Math.round(currentPosition / 1000.0);
                    TraceWeaver.o(85718);
                }
            };
            // itemContainer is the root view for every type; the fields below apply only to video
            // cards.
            itemContainer = (ViewGroup) itemView;
            viewType = vt;
            if (viewType == 2) {
                coverMask = itemView.findViewById(ViewIds.cover_mask);
                titleText = itemView.findViewById(ViewIds.title_text);
                likeCountText = itemView.findViewById(ViewIds.like_count);
                playCountText = itemView.findViewById(ViewIds.play_count);
                infoText = itemView.findViewById(ViewIds.info_text);
                tagContainer = itemView.findViewById(ViewIds.tag_container);
                tagFirst = itemView.findViewById(ViewIds.tag_first);
                tagSecond = itemView.findViewById(ViewIds.tag_second);
                coverImage = itemView.findViewById(ViewIds.cover_image);
                videoLayout = itemView.findViewById(ViewIds.video_layout);

                // Each video card owns one controller bound to its video layout for the holder's
                // lifetime; registering it lets releaseAllPlayers reach it.
                playController = new ItemVideoPlayController(itemView.getContext());
                playController.bindVideoPlayViewContainer(videoLayout);
                playController.setDefaultOnChangedListener(playerListener);
                playController.setPlayStatCallBack(playStatListener);
                playControllers.add(playController);

                coverView = itemView.findViewById(ViewIds.cover_view);
            }
            TraceWeaver.o(85756);
        }

        /**
         * Footer holders have no controller and return at once. Otherwise playback starts and is
         * muted through the controller's player manager when one exists.
         */
        public void playVideo() {
            TraceWeaver.i(85778);
            if (playController == null) {
                TraceWeaver.o(85778);
                return;
            }
            VideoPlayerManager videoPlayerManager = playController.getVideoPlayerManager();
            playController.play(true, false);
            Logger2.d("MelviNexFragment", "videoPlayController.play(true)....");
            if (videoPlayerManager != null) {
                videoPlayerManager.volumeMuteV2();
            }
            TraceWeaver.o(85778);
        }

        /**
         * Resumes and mutes only when the controller has a player manager; without one, nothing
         * happens.
         */
        public void resumeVideo() {
            TraceWeaver.i(85776);
            VideoPlayerManager videoPlayerManager = playController.getVideoPlayerManager();
            if (videoPlayerManager == null) {
                TraceWeaver.o(85776);
                return;
            }
            playController.resumePlay();
            videoPlayerManager.volumeMuteV2();
            TraceWeaver.o(85776);
        }

        /**
         * A playing controller with a different URL is stopped before switching; the same URL
         * keeps playing, and the source and preview are set again either way.
         */
        public void setDataSource(QgVideoInfo video) {
            TraceWeaver.i(85771);
            Logger2.d("MelviNexAdapter", "setVideoDataSource"
                    + " videoPlayController=" + playController);
            if (playController == null) {
                TraceWeaver.o(85771);
                return;
            }
            if (playController.isPlaying()) {
                if (!playController.getPlayUrl().equals(video.getVideoUrl())) {
                    playController.stopPlayer();
                }
            }
            playController.setDataSource(video.getVideoUrl(), null);
            playController.setPreviewUrl(video.getVideoPreviewPicture());
            TraceWeaver.o(85771);
        }

        /**
         * calc played duration
         */
        private long calcPlayedDuration(long startTime, long endTime,
                long elapsedRealtime, long videoDuration) {
            TraceWeaver.i(85794);
            // A zero duration returns 0 with replayTimes untouched, avoiding the division below.
            if (videoDuration == 0) {
                TraceWeaver.o(85794);
                return videoDuration;
            }
            // times is how many full durations fit in elapsedRealtime, and it is added to
            // replayTimes before the branch. Example with duration 30: start 10, end 20, elapsed
            // 15 gives times 0 and returns 10; start 25, end 5, elapsed 10 wrapped past the end
            // and returns 5 + 5 = 10.
            int times = (int) (elapsedRealtime / videoDuration);
            Logger2.d("FullScreenVideoCardWrapper", " 判断参数： " + times);
            replayTimes += times;
            if (times < 1) {
                // last time played time may be not complete
                if (endTime < startTime) {
                    long addTime = videoDuration - startTime;
                    TraceWeaver.o(85794);
                    return addTime + endTime;
                } else {
                    long addTime = endTime - startTime;
                    TraceWeaver.o(85794);
                    return addTime;
                }
            } else {
                // last time played time is complete time
                long addTime = videoDuration - startTime;
                addTime += endTime;
                addTime += ((int) ((elapsedRealtime - addTime) / videoDuration)) * videoDuration;
                TraceWeaver.o(85794);
                return addTime;
            }
        }

        /**
         * Called on each bind with the video index; nothing else updates it.
         */
        public void setPosition(int pos) {
            TraceWeaver.i(85782);
            position = pos;
            TraceWeaver.o(85782);
        }

        /**
         * Null for footer holders.
         */
        public ItemVideoPlayController getPlayController() {
            TraceWeaver.i(85785);
            TraceWeaver.o(85785);
            return playController;
        }

        public ImageView getCoverImage() {
            TraceWeaver.i(85790);
            TraceWeaver.o(85790);
            return coverImage;
        }

        /**
         * Returns the index stored on the last bind, which the stat callbacks use to look up this
         * card's video.
         */
        public int getItemPosition() {
            TraceWeaver.i(85781);
            TraceWeaver.o(85781);
            return position;
        }
    }

    /**
     * Holds a compilation card's title, inner photo list and clickable container; position is the
     * video index set on bind.
     */
    public static class CompilationHolder extends RecyclerView.ViewHolder {

        TextView titleText;

        RecyclerView photoList;

        LinearLayout container;

        private int position;

        public CompilationHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(85616);
            titleText = itemView.findViewById(ViewIds.info_text);
            photoList = itemView.findViewById(ViewIds.photo_list);
            container = itemView.findViewById(ViewIds.container);
            // Keeps the inner photo list from taking focus.
            photoList.setFocusable(false);
            TraceWeaver.o(85616);
        }

        public void setPosition(int pos) {
            TraceWeaver.i(85618);
            position = pos;
            TraceWeaver.o(85618);
        }

        public int getItemPosition() {
            TraceWeaver.i(85619);
            TraceWeaver.o(85619);
            return position;
        }
    }

    /**
     * Holder for view type 1; onBindViewHolder leaves it untouched, since position 0 returns
     * before any branch.
     */
    public static class CompilationHeaderHolder extends RecyclerView.ViewHolder {

        public CompilationHeaderHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(85608);
            TraceWeaver.o(85608);
        }
    }
}
