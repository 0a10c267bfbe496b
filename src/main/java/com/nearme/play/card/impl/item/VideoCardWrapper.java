/*
 * Binds one video resource to an inflated card view and runs the card's inline player through a
 * CardVideoController. bindView fills the texts, icons and click handlers and gives the video and
 * preview URLs to the controller; play, autoPlay, realPlay, reStart and stopPlayer then start,
 * resume or stop that player. VideoCardCache, keyed by the ResumeState held in mFragmentVisible,
 * holds the card that played last: starting this card by hand stops the cached card, flags it as
 * hand-paused through DataChangeListener and records this card in its place. Callbacks from the
 * controller come back through mOnChangeListener, which fades the thumbnail and records the last
 * playback state, and through the stat listener, which reports start, interrupt and finish events
 * and keeps the dto's play position current. Only the two-argument constructor inflates the views
 * and creates the controller, and the other methods rely on an instance built that way.
 */
package com.nearme.play.card.impl.item;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.callback.DataChangeListener;
import com.nearme.play.card.impl.callback.VideoPlayState;
import com.nearme.play.card.impl.config.VideoCardCache;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.util.UniqueIdUtil;
import com.nearme.play.card.impl.view.ShadowBg;
import com.nearme.play.card.impl.view.VideoLayout;
import com.nearme.play.model.data.VideoDto2;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.player.ui.stat.PlayInterruptEnum;
import com.nearme.player.ui.stat.PlayStartEnum;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import toast.ToastHelper;
import appcontext.AppContextHolder;
import res.StringRes;

import app.card.util.ViewUtils2;

import dialog.ColorParser;

import logging.Logger2;

import listener.PauseListener;
import listener.PlayEventListener;
import listener.ResumeState;

import app.card.bind.CardEventListener;

import playback.PlayStateHolder;
import playback.PlayerEventAdapter;

import ui.video.FullScreenController;

import app.glide.ImageLoadingListener;

import app.image.ColorImageLoader;

import app.game.card.GameCardListener;

/**
 * Implements VideoPlayState (startPlay, autoPlay, pausePlayer), the detach listener that the
 * constructor registers on mLayoutVideo, and View.OnClickListener, which bindView attaches to the
 * background play overlay.
 */
public class VideoCardWrapper implements VideoPlayState, VideoLayout.DetachedFromWindowListener, View.OnClickListener {

    /**
     * Key read from a CardDto's ext map by isHandPause; the same key names the true/false value in
     * the event 11 stat map sent from onHandPause.
     */
    public static final String HAND_PAUSE = "handPause";
    public static final String IS_ALLOW_REPLAY = "isAllowReplay";
    private static final String TAG = "VideoCardWrapper";

    /**
     * Set by bindView only when both the preview and video URLs are present. autoPlay and
     * resumeToPlayInner compare it with the controller's current URL to choose between resuming
     * and a fresh start.
     */
    private String mVideoUrl;
    /**
     * Set on every play call; the interrupt and finish stat callbacks use it with isAutoSwitch to
     * label a play as "auto", "auto_switch" or "manul".
     */
    public boolean isAutoPlay;
    /**
     * Stored by realPlay before its network checks, so it is updated even when nothing starts.
     */
    private boolean isAutoSwitch;
    /**
     * Cleared by startPlay. While true on a MelviNex card, state 16 does not hide the preview, and
     * state 20003 clears it and pauses the player once.
     */
    private boolean isPrePlay;
    CardEventListener mCardItemClickCallback;
    private CardVideoController mVideoPlayController;
    private View mItemRoot;
    private View videoContent, rlContent;
    private RelativeLayout gameCardLy;
    TextView tvName;
    TextView tvDesc;
    QgButton gamePlay;
    QgShadowCardView mVideoLayout;
    QgRoundedImageView ivIcon;
    TextView tvType;
    View vDivide;
    /**
     * Overlay that receives the play click; the constructor looks it up only for non-MelviNex
     * layouts, so it stays null otherwise. play hides it and onReleasePlayer shows it again.
     */
    private View mBackgroundView;
    ImageView ivTag;
    CircleSweepProgressView progressView;
    private ImageView mPlayVideo;
    private ComponentCardLabelView tvGameMark;
    private ImageView thumbnail;
    private VideoLayout mLayoutVideo;//视频父容器
    private float cardBgRadius;
    /**
     * Placeholder colour, created once and then reused: from the position of the first bindView,
     * or from position 0 when setThumbnail runs before it.
     */
    private Drawable previewBg;
    private String mImgUrl;
    private QgRecyclerView mContainerRecyclerView;
    /**
     * Last drawable delivered to either Glide target, the game-info icon in setImageLoad or the
     * card icon in bindView. Only setImageLoad's clear callback reads it back.
     */
    private Drawable mCurrentDrawable;
    private DataChangeListener mDataChangeListener;
    private int mPosition;
    /**
     * Key for every VideoCardCache lookup, update and clear in this class; setIFragmentVisible
     * also hands it to the controller.
     */
    private ResumeState mFragmentVisible;
    /**
     * Set when a paused player is resumed. The next state 16 with playWhenReady on a MelviNex card
     * consumes it and fades the preview out.
     */
    private boolean isResumePlay;
    private final boolean isAllowAutoPlay = true;
    /**
     * Stays -1 until the first onPlayerStateChanged. stopPlayer checks it for 128 to decide
     * whether to save position 0.
     */
    private int videoPlayState = -1;
    private VideoPlayerCallBack videoPlayerCallBack;
    public Context mContext;
    private SingleVideoCardItem curVideoCardItem;
    private VideoDto2 videoDto;

    /**
     * Builds nothing: context, views and controller all stay null, so methods that touch them need
     * the two-argument constructor.
     */
    public VideoCardWrapper() {
        TraceWeaver.i(131396);
        TraceWeaver.o(131396);
    }

    /**
     * Picks the placeholder colour from position % 5. Remainders 1, 2 and 3 each get their own
     * colour; 0, 4 and the negative remainders that a negative position gives all keep the
     * default. For example, position 7 leaves remainder 2 and gives 0xffEDF1EF.
     */
    private Drawable createColorDrawable(int position) {
        TraceWeaver.i(131415);
        int color = 0xffEDEFF7;
        switch (position % 5) {
            case 1:
                color = 0xffEAF1F5;
                break;
            case 2:
                color = 0xffEDF1EF;
                break;
            case 3:
                color = 0xffF5F2ED;
                break;
            default:
                break;
        }
        ColorDrawable drawable = new ColorDrawable(color);
        TraceWeaver.o(131415);
        return drawable;
    }

    /**
     * Returns false for a null dto, a null ext map or a missing key. Otherwise the stored value is
     * cast to boolean, so a value of any other type throws ClassCastException.
     */
    public static boolean isHandPause(CardDto dto) {
        TraceWeaver.i(131465);
        if (dto == null) {
            TraceWeaver.o(131465);
            return false;
        }
        boolean isPause = false;
        Map<String, Object> ext = dto.getExt();
        if (ext != null && ext.get(HAND_PAUSE) != null) {
            if ((boolean) ext.get(HAND_PAUSE)) {
                isPause = true;
            }
        }
        TraceWeaver.o(131465);
        return isPause;
    }

    /**
     * This result picks the layout and the views the constructor looks up, and which branches
     * bindView, the click handlers and the state listener take.
     */
    private boolean isMelviNexCardItem() {
        TraceWeaver.i(131416);
        if (curVideoCardItem == null) {
            TraceWeaver.o(131416);
            return false;
        }
        boolean isMelviNexCard = curVideoCardItem instanceof MelviNexCardItem;
        TraceWeaver.o(131416);
        return isMelviNexCard;
    }

    /**
     * AUTO_PLAY starts are labelled "auto_switch" or "auto" by isAutoSwitch; any other start is
     * labelled "manul". The label goes out as "playType" with event 14, and nothing is reported
     * without a callback.
     */
    private void processVideoPlayStartStat(PlayStartEnum startEnum) {
        TraceWeaver.i(131412);
        String type = "manul";
        if (startEnum == PlayStartEnum.AUTO_PLAY) {
            type = isAutoSwitch ? "auto_switch" : "auto";
            Logger2.debug(TAG, isAutoSwitch ? "onPlayStart auto_switch" : "auto");
        } else {
            Logger2.debug(TAG, "onPlayStart manual");
        }
        if (videoDto != null) {
            // Written before reportEvent, so the dto passed with event 14 already carries the new
            // unique id.
            videoDto.setExtraInfo(UniqueIdUtil.getUniqueId());
        }

        if (mCardItemClickCallback != null) {
            HashMap<String, String> statMap = new HashMap<>();
            statMap.put("playType", type);
            mCardItemClickCallback.reportEvent(14, videoDto, statMap);
        }
        TraceWeaver.o(131412);
    }

    public View getItemRoot() {
        TraceWeaver.i(131464);
        TraceWeaver.o(131464);
        return mItemRoot;
    }

    public boolean isVideoPlayerNull() {
        TraceWeaver.i(131432);
        // True when there is no controller or the controller has no player; autoPlay and
        // resumeToPlayInner then take the fresh-start path or do nothing.
        boolean isNull = mVideoPlayController == null || mVideoPlayController.isVideoPlayerNull();
        TraceWeaver.o(131432);
        return isNull;
    }

    public int getPosition() {
        TraceWeaver.i(131470);
        TraceWeaver.o(131470);
        return mPosition;
    }

    public String getTitle() {
        TraceWeaver.i(131446);
        // Reads the name shown on screen, which bindView set from the dto; it is an empty string
        // when tvName is null.
        String title = tvName != null ? tvName.getText().toString() : "";
        TraceWeaver.o(131446);
        return title;
    }

    public String getVideoUrl() {
        TraceWeaver.i(131462);
        TraceWeaver.o(131462);
        return mVideoUrl;
    }

    /**
     * Fired from onPlayerStateChanged on states 128 and 256, and only for MelviNex cards.
     */
    public interface VideoPlayerCallBack {
        void onStopCompleted();
    }

    /**
     * Loads url into gameHead with Glide over the given placeholder. A delivered drawable is shown
     * and also kept in mCurrentDrawable.
     */
    private void setImageLoad(final QgImageView gameHead, String url, Drawable defaultDrawable) {
        TraceWeaver.i(131417);
        Glide.with(mContext).load(url).placeholder(defaultDrawable).into(new CustomTarget<Drawable>() {

            @Override
            public void onResourceReady(@NonNull Drawable resource,
                    @Nullable Transition<? super Drawable> transition) {
                TraceWeaver.i(131365);
                gameHead.setImageDrawable(resource);
                if (resource != null) {
                    mCurrentDrawable = resource;
                    Logger2.debug(TAG, "resource not null");
                } else {
                    Logger2.debug(TAG, "resource is null");
                }
                TraceWeaver.o(131365);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable resource) {
                TraceWeaver.i(131369);
                // When Glide clears this target, the view is set back to the last drawable either
                // target delivered, if there is one.
                if (mCurrentDrawable != null) {
                    gameHead.setImageDrawable(mCurrentDrawable);
                    Logger2.debug(TAG, "resource onLoadCleared , set mCurrentDrawable");
                }
                Logger2.debug(TAG, "resource onLoadCleared");
                TraceWeaver.o(131369);
            }
        });
        TraceWeaver.o(131417);
    }

    /**
     * Installs the hand-pause listener on the controller. play calls this on each fresh start and
     * reStart calls it on each resume.
     */
    private void setPlayControlCallback() {
        TraceWeaver.i(131421);
        mVideoPlayController.setPlayControlCallback(new PauseListener.NoOpPauseListener() {
            @Override
            public void onHandPause(boolean handPause) {
                TraceWeaver.i(131376);
                Logger2.info("QG_VIDEO_CARD_TAG", "onHandPause handPause = " + handPause);
                if (mDataChangeListener != null) {
                    // A resume by hand (handPause false): if the cache holds another wrapper, that
                    // wrapper is stopped, this card is recorded, the old card is flagged as
                    // hand-paused and this one plays manually. Otherwise autoPlay resumes this
                    // card or starts it fresh.
                    if (!handPause) {
                        SingleVideoCardItem cache = VideoCardCache.getInstance().getLastVideoCardItem(mFragmentVisible);
                        if (cache != null && cache.getVideoCardWrapper() != VideoCardWrapper.this) {//停止前一个视频，准备播放当前视频、更新缓存
                            cache.getVideoCardWrapper().stopPlayer();
                            Logger2.info("QG_VIDEO_CARD_TAG", " handpause 停止前一个视频，暂停-->播放 play");
                            // Written after stopPlayer, because stopPlayer clears the cache for
                            // the stopped wrapper's state and would otherwise wipe this entry.
                            VideoCardCache.getInstance().setLastVideoCardItem(mFragmentVisible, curVideoCardItem);
                            if (cache.getVideoCardWrapper() != null) {
                                cache.getVideoCardWrapper().doChangeHandlePause(true);
                            }
                            play(false, false);
                        } else {
                            Logger2.info("QG_VIDEO_CARD_TAG", " handpause 没有前一个视频或者同一个视频，暂停-->播放 autoPlay");
                            autoPlay();
                        }
                    }
                    // Runs for both pause and resume, after any switch, so this card's own flag
                    // ends equal to handPause. This whole block is skipped when no
                    // DataChangeListener has been set.
                    doChangeHandlePause(handPause);
                }
                // Event 11 is sent whether or not a data listener exists, with handPause as "true"
                // or "false".
                if (mCardItemClickCallback != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(HAND_PAUSE, String.valueOf(handPause));
                    mCardItemClickCallback.reportEvent(11, videoDto, map);
                }
                TraceWeaver.o(131376);
            }
        });
        TraceWeaver.o(131421);
    }

    /**
     * Does nothing when mImgUrl is empty, which is also the case after setViewVisibility(false).
     * Otherwise it loads the cropped preview into the thumbnail over previewBg and gives the
     * overlay its video background.
     */
    private void setThumbnail() {
        TraceWeaver.i(131426);
        if (!TextUtils.isEmpty(mImgUrl)) {
            Logger2.debug(TAG, "videoImg=" + mImgUrl);
            if (previewBg == null)
                previewBg = createColorDrawable(0);
            // Both loader callbacks only log and return false.
            ColorImageLoader.displayImageCropWithDrawable(thumbnail, mImgUrl, previewBg, new ImageLoadingListener() {
                @Override
                public boolean onLoadingComplete(String s, Bitmap bitmap) {
                    TraceWeaver.i(131275);
                    Logger2.debug(TAG, "onLoadingComplete s = " + s);
                    TraceWeaver.o(131275);
                    return false;
                }

                @Override
                public void onLoadingStarted(String s) {
                    TraceWeaver.i(131273);
                    TraceWeaver.o(131273);
                }

                @Override
                public boolean onLoadingFailed(String s, Exception e) {
                    TraceWeaver.i(131274);
                    Logger2.debug(TAG, "onLoadingFailed s = " + s);
                    TraceWeaver.o(131274);
                    return false;
                }
            });
            if (mBackgroundView != null) {
                mBackgroundView.setBackgroundResource(R.drawable.video_bg);
            }
        }
        TraceWeaver.o(131426);
    }

    @Override
    public void autoPlay() {
        TraceWeaver.i(131452);
        Logger2.debug(TAG, "video autoPlay");
        Logger2.debug("QG_VIDEO_CARD_TAG", " autoPlay  mVideoUrl = " + mVideoUrl + " getPlayUrl = " + getPlayUrl() + " isVideoPlayNull = " + isVideoPlayerNull());
        // If the controller already holds this URL and a live player, the card resumes through
        // reStart. Any other case is a fresh start: without network a toast is shown and nothing
        // plays; on Wi-Fi it plays as auto; on a network that is not Wi-Fi nothing starts.
        if(!(mVideoUrl.equals(getPlayUrl()) && !isVideoPlayerNull())) {
            //播放
            if (!NetworkStateManager.isNetworkAvailable(mContext)) {
                ToastHelper.getInstance(mContext.getApplicationContext()).show(StringRes.noNetworkTip);
                TraceWeaver.o(131452);
                return;
            }
            if (NetworkStateManager.isInWifi()) {
                play(true, false);
                // After starting, the volume is muted when PlayStateHolder reports available and
                // restored otherwise; realPlay applies the same rule.
                if (PlayStateHolder.getInstance().available) {
                    volumeMute();
                } else {
                    volumeResume();
                }
                Logger2.debug("QG_VIDEO_CARD_TAG", " video card is play");
            }
        } else {
            //恢复播放
            reStart();
            Logger2.info("QG_VIDEO_CARD_TAG", " video card is reStart");
        }
        TraceWeaver.o(131452);
    }

    public void bindView(View view, int position, ResourceDto resourceDto, CardEventListener callback) {
        TraceWeaver.i(131414);
        // While the player is in full screen the call returns at once and the earlier binding,
        // including the old callback, stays in place.
        if (FullScreenController.getInstance(AppContextHolder.getContext()).isFullScreen()) {
            TraceWeaver.o(131414);
            return;
        }
        if (previewBg == null) {
            previewBg = createColorDrawable(position);
        }
        // MelviNex cards look up rl_content only on their first bind, since rlContent is non-null
        // afterwards, and give videoContent the placeholder colour at that time.
        if (isMelviNexCardItem() && rlContent == null) {
            rlContent = mItemRoot.findViewById(R.id.rl_content);
            videoContent.setBackgroundDrawable(previewBg);
        }
        mCardItemClickCallback = callback;
        // Any resource that is not a VideoDto2 only replaces the callback; no views or player
        // state are touched.
        if (resourceDto instanceof VideoDto2) {
            VideoDto2 videoDto = (VideoDto2) resourceDto;
            this.videoDto = videoDto;
            String videoImg = videoDto.getPreviewPicUrl();
            String videoUrl = videoDto.getVideoUrl();

            String title = videoDto.getGameName();
            // An empty game name falls back to the preview picture URL, and that value is the
            // title passed to setDataSource.
            if (TextUtils.isEmpty(title)) {
                title = videoDto.getPreviewPicUrl();
            }
            // If either URL is missing, the card is hidden and the overlay loses its click
            // listener. If both are present, the controller gets the source and preview, the
            // thumbnail loads, the card is shown and overlay clicks go to onClick.
            if (TextUtils.isEmpty(videoImg) || TextUtils.isEmpty(videoUrl)) {
                if (mBackgroundView != null) {
                    mBackgroundView.setOnClickListener(null);
                }
                setViewVisibility(false);
            } else {
                mVideoPlayController.setDataSource(videoUrl, title);
                mImgUrl = videoImg;
                Logger2.debug(TAG, "mImgUrl = " + mImgUrl);
                mVideoPlayController.setPreviewUrl(mImgUrl);
                setThumbnail();
                setViewVisibility(true);
                if (mBackgroundView != null) {
                    mBackgroundView.setOnClickListener(this);
                    mBackgroundView.setContentDescription(mContext.getString(StringRes.playVideoDescription));
                }
                mVideoUrl = videoUrl;
            }
            if (tvGameMark != null) {
                if (videoDto.hasCornerMarker()) {
                    QgCardUtils.setGameMark(videoDto.getCornerMarkerDtoList(), tvGameMark);
                } else {
                    tvGameMark.setVisibility(View.GONE);
                }
            }

            if (ivIcon != null) {
                // Translucent placeholder for the icon. The dynamic-icon helper is used when the
                // dto carries game info; otherwise the icon loads through Glide.
                ColorDrawable drawable = new ColorDrawable(0x0D000000);
                if (videoDto.getGameDto() != null && videoDto.getGameDto().getGameInfo() != null) {
                    GameInfo.setGifIconPicUrl(ivIcon, videoDto.getGameDto().getGameInfo().getDynamicIcon(), videoDto.getGameIcon(), drawable);
                } else {
                    Glide.with(mContext).load(videoDto.getGameIcon()).placeholder(drawable).into(new CustomTarget<Drawable>() {

                        @Override
                        public void onResourceReady(@NonNull Drawable resource,
                                @Nullable Transition<? super Drawable> transition) {
                            TraceWeaver.i(131294);
                            ivIcon.setImageDrawable(resource);
                            if (resource != null) {
                                mCurrentDrawable = resource;
                                Logger2.debug(TAG, "card page resource not null");
                            } else {
                                Logger2.debug(TAG, "card page resource is null");
                            }
                            TraceWeaver.o(131294);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable resource) {
                            TraceWeaver.i(131297);
                            Logger2.debug(TAG, "card page resource onLoadCleared");
                            TraceWeaver.o(131297);
                        }
                    });
                }
            }
            tvName.setText(videoDto.getGameName());
            // A null online count is treated as 0 before it is formatted.
            Long count = videoDto.getOnLineCount() == null ? 0L : videoDto.getOnLineCount();
            final String countStr = QgCardUtils.getPlayerCount(count);
            tvDesc.setText(countStr);
            if (tvType != null && vDivide != null) {
                // Only the first tag's name is shown, and the divider is shown or hidden with it.
                if (videoDto.getTagList() != null && videoDto.getTagList().size() > 0) {
                    tvType.setVisibility(View.VISIBLE);
                    tvType.setText(videoDto.getTagList().get(0).name);
                    vDivide.setVisibility(View.VISIBLE);
                } else {
                    tvType.setVisibility(View.GONE);
                    vDivide.setVisibility(View.GONE);
                }
            }
            (isMelviNexCardItem() ? mItemRoot : gameCardLy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TraceWeaver.i(131312);
                    if (mCardItemClickCallback != null) {
                        // Pauses first, then hands off. Layouts with a progress view pass it
                        // along. MelviNex cards first save the player position into the dto, then
                        // pass the video layout, the container RecyclerView and the bound position
                        // as index. With no callback, nothing happens.
                        if (mVideoPlayController != null && mVideoPlayController.isPlaying()) {
                            mVideoPlayController.pause();
                        }
                        if (progressView != null) {
                            mCardItemClickCallback.onItemClick(v, progressView, resourceDto, null);
                        } else if (isMelviNexCardItem()) {
                            if (mVideoPlayController != null) {
                                videoDto.setPlayPos(mVideoPlayController.getPlayPos());
                            }
                            Logger2.debug(TAG, "mVideoLayout 需要触发转场动效 mVideoLayout = " + mVideoLayout + " wrapper = " + this + " curVideoCardItem = " + curVideoCardItem);
                            CardEventListener.ExposureParams exposureParams = new CardEventListener.ExposureParams();
                            exposureParams.setIndex(position);
                            mCardItemClickCallback.onItemClick(mVideoLayout, mContainerRecyclerView, resourceDto, exposureParams);
                        }
                    }
                    TraceWeaver.o(131312);
                }
            });
            (isMelviNexCardItem() ? view : gameCardLy).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TraceWeaver.i(131319);
                    if (mCardItemClickCallback != null) {
                        mCardItemClickCallback.bindView(v, resourceDto);
                    }
                    TraceWeaver.o(131319);
                    return false;
                }
            });
            // The play button reports with title "8001" first and pauses after, the reverse of the
            // whole-card click.
            gamePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TraceWeaver.i(131322);
                    if (mCardItemClickCallback != null) {
                        CardEventListener.ExposureParams exposureParams = new CardEventListener.ExposureParams();
                        exposureParams.setTitle("8001");
                        mCardItemClickCallback.onItemClick(v, progressView, resourceDto,
                                exposureParams);
                        if (mVideoPlayController != null && mVideoPlayController.isPlaying()) {
                            mVideoPlayController.pause();
                        }
                    }
                    TraceWeaver.o(131322);
                }
            });
            // A screen direction of 1 selects resize mode 0; any other value selects mode 1.
            mVideoPlayController.setVideoScreenDirection(videoDto.getScreenDirection());
            if (videoDto.getScreenDirection() == 1) {
                mVideoPlayController.setVideoResizeMode(0);
            } else {
                mVideoPlayController.setVideoResizeMode(1);
            }
            // Only non-MelviNex cards get these callbacks for the controller's game-info overlay
            // and replay action.
            if (!(curVideoCardItem instanceof MelviNexCardItem)) {//视频卡片
                mVideoPlayController.setVideoCardCallBack(new GameCardListener() {
                    @Override
                    public void onBind(View view) {
                        TraceWeaver.i(131339);
                        // Fills the view the controller hands in with the same name, player count
                        // and first tag as the card, and routes icon and button clicks to one
                        // shared listener.
                        if (view != null) {
                            final CircleSweepProgressView progressView = view.findViewById(R.id.iv_progress);
                            QgTextView tvName = view.findViewById(R.id.tv_name);
                            QgTextView tvDes = view.findViewById(R.id.tv_desc);
                            tvName.setText(videoDto.getGameName());
                            Long count = videoDto.getOnLineCount() == null ? 0L : videoDto.getOnLineCount();
                            String countStr = QgCardUtils.getPlayerCount(count);
                            tvDes.setText(countStr);
                            TextView tvType = view.findViewById(R.id.tv_type);
                            View viewDivide = view.findViewById(R.id.tv_divide);
                            LinearLayout infoLy = view.findViewById(R.id.tv_info_ly);
                            ((RelativeLayout.LayoutParams) infoLy.getLayoutParams()).rightMargin = ScreenUtils.dpToPx(infoLy.getContext(), 8.0f);
                            if (videoDto.getTagList() != null && videoDto.getTagList().size() > 0) {
                                tvType.setVisibility(View.VISIBLE);
                                tvType.setText(videoDto.getTagList().get(0).name);
                                viewDivide.setVisibility(View.VISIBLE);
                            } else {
                                tvType.setVisibility(View.GONE);
                                viewDivide.setVisibility(View.GONE);
                            }
                            final Button button = view.findViewById(R.id.game_more_item_btn);

                            View.OnClickListener listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TraceWeaver.i(131337);
                                    if (mCardItemClickCallback != null) {
                                        CardEventListener.ExposureParams exposureParams = new CardEventListener.ExposureParams();
                                        exposureParams.setTitle("8001");
                                        mCardItemClickCallback.onItemClick(v, progressView, resourceDto, exposureParams);
                                        if (mVideoPlayController != null
                                                && mVideoPlayController.isPlaying()) {
                                            mVideoPlayController.pause();
                                        }
                                    }
                                    TraceWeaver.o(131337);
                                }
                            };
                            view.findViewById(R.id.iv_icon).setOnClickListener(listener);
                            button.setOnClickListener(listener);
                        }
                        TraceWeaver.o(131339);
                    }

                    @Override
                    public void onClick(View view) {
                        TraceWeaver.i(131345);
                        if (mCardItemClickCallback != null) {
                            CardEventListener.ExposureParams exposureParams = new CardEventListener.ExposureParams();
                            exposureParams.setTitle("8001");
                            // No progress view is passed here, unlike the other item clicks.
                            mCardItemClickCallback.onItemClick(view, null, resourceDto, exposureParams);
                            if (mVideoPlayController != null && mVideoPlayController.isPlaying()) {
                                mVideoPlayController.pause();
                            }
                        }
                        TraceWeaver.o(131345);
                    }

                    @Override
                    public void rePlay() {
                        TraceWeaver.i(131348);
                        // Without network, a toast is shown and nothing replays. Otherwise the
                        // card plays manually from the dto's stored position and reports event 10.
                        if (!NetworkStateManager.isNetworkAvailable(mContext)) {
                            ToastHelper.getInstance(mContext.getApplicationContext()).show(StringRes.noNetworkTip);
                            TraceWeaver.o(131348);
                            return;
                        }
                        play(false, false);
                        if (mCardItemClickCallback != null) {
                            mCardItemClickCallback.reportEvent(10, resourceDto, null);
                        }
                        TraceWeaver.o(131348);
                    }

                    @Override
                    public void videoCardGameExpose(boolean resume) {
                        TraceWeaver.i(131351);
                        // Event 12 is reported only when resume is true.
                        if (mCardItemClickCallback != null && resume) {
                            mCardItemClickCallback.reportEvent(12, resourceDto, null);
                        }
                        TraceWeaver.o(131351);
                    }

                    @Override
                    public void onLoadGameIcon(View view) {
                        TraceWeaver.i(131353);
                        QgImageView gameHead = view.findViewById(R.id.iv_icon);
                        Drawable defaultDrawable = new ColorDrawable(0x0D000000);
                        Logger2.debug(TAG, "onLoadGameIcon " + videoDto.getGameIcon());
                        setImageLoad(gameHead, videoDto.getGameIcon(), defaultDrawable);
                        TraceWeaver.o(131353);
                    }
                });
            }
        }
        TraceWeaver.o(131414);
    }

    public void clearHandPause() {
        TraceWeaver.i(131467);
        if (mDataChangeListener != null) {
            // Same effect as doChangeHandlePause(false): it clears this position's hand-pause flag
            // through the listener.
            mDataChangeListener.onChanged(mPosition, false, true);
            Logger2.debug("QG_VIDEO_CARD_TAG", " clearHandPause pos = " + mPosition);
        }
        TraceWeaver.o(131467);
    }

    public void doChangeHandlePause(boolean handPause) {
        TraceWeaver.i(131472);
        if (mDataChangeListener != null) {
            // Every flag change uses mPosition from setDataChange; without a listener, the call
            // does nothing.
            mDataChangeListener.onChanged(mPosition, handPause, true);
        }
        TraceWeaver.o(131472);
    }

    public String getPlayUrl() {
        TraceWeaver.i(131447);
        Logger2.debug(TAG, "getPlayUrl mVideoPlayController = " + mVideoPlayController);
        // No null check, so this needs the controller that only the two-argument constructor
        // creates.
        String playUrl = mVideoPlayController.getPlayUrl();
        TraceWeaver.o(131447);
        return playUrl;
    }

    @Override
    public void onAttachedToWindow() {
        TraceWeaver.i(131449);
        // Only logs; onDetachedFromWindow is empty.
        Logger2.debug(TAG, "onAttachedToWindow");
        TraceWeaver.o(131449);
    }

    @Override
    public void onClick(View view) {
        TraceWeaver.i(131463);
        int id = view.getId();
        // Reacts only to the background overlay, the one view bindView points at this listener.
        if (id == R.id.background_v) {
            //播放
            if (!NetworkStateManager.isNetworkAvailable(mContext)) {
                ToastHelper.getInstance(mContext.getApplicationContext()).show(StringRes.noNetworkTip);
                TraceWeaver.o(131463);
                return;
            }
            SingleVideoCardItem cache = VideoCardCache.getInstance().getLastVideoCardItem(
                    mFragmentVisible);
            // Any other wrapper that is cached for this state is stopped and flagged as
            // hand-paused before this card starts.
            if (cache != null && cache.getVideoCardWrapper() != VideoCardWrapper.this) {//停止前一个视频，准备播放当前视频、更新缓存

                cache.getVideoCardWrapper().stopPlayer();
                Logger2.info("QG_VIDEO_CARD_TAG", " onclick 停止前一个视频，点击播放");
                if (cache.getVideoCardWrapper() != null) {
                    cache.getVideoCardWrapper().doChangeHandlePause(true);
                }
            } else {
                Logger2.info("QG_VIDEO_CARD_TAG", " onclick 没有前一个视频或者是同一个视频，点击播放");
            }
            // Recorded after the previous card's stopPlayer has cleared the cache, and only when
            // both the state key and the item exist.
            if (mFragmentVisible != null && curVideoCardItem != null) {
                VideoCardCache.getInstance().setLastVideoCardItem(mFragmentVisible, curVideoCardItem);
            }
            // Plays manually from the stored position, then clears this card's own hand-pause
            // flag.
            play(false, false);
            doChangeHandlePause(false);
        }
        TraceWeaver.o(131463);
    }

    @Override
    public void onDetachedFromWindow() {
        TraceWeaver.i(131450);
        TraceWeaver.o(131450);
    }

    public void pause() {
        TraceWeaver.i(131445);
        Logger2.debug("QG_VIDEO_CARD_TAG", "wrapper pause");
        // Pauses only a player that is playing; pausePlayer does the same.
        if (mVideoPlayController != null && mVideoPlayController.isPlaying()) {
            mVideoPlayController.pause();
        }
        TraceWeaver.o(131445);
    }

    public void pauseCurrentPlayer(boolean clearCache) {
        TraceWeaver.i(131437);
        Logger2.warn(TAG, "pauseCurrentPlayer begin isPlaying = " + mVideoPlayController.isPlaying() + " isClearCache = " + clearCache + " controller = "
                + mVideoPlayController + " "
                + "getTitle = " + getTitle()
                + " mVideoPlayController.isPlaying = " + (mVideoPlayController == null ? "mVideoPlayController is null." : mVideoPlayController.isPlaying()));
        if (mVideoPlayController != null && mVideoPlayController.isPlaying()) {
            Logger2.info(TAG, "set isPause true. case 1");
            mVideoPlayController.pause();
        }
        // With clearCache true, the cache entry for this card's state is also removed, so later
        // hand-resume and click paths see no previous card.
        if (clearCache) {
            VideoCardCache.getInstance().clearCache(mFragmentVisible);
        }
        Logger2.warn(TAG, "pauseCurrentPlayer end");
        TraceWeaver.o(131437);
    }

    @Override
    public void pausePlayer() {
        TraceWeaver.i(131451);
        Logger2.info(TAG, "pausePlayer");
        if (mVideoPlayController != null && mVideoPlayController.isPlaying()) {
            mVideoPlayController.pause();
        }
        TraceWeaver.o(131451);
    }


    /**
     * Expects a bound VideoDto2 and its views, because the stored play position comes from the
     * dto. A paused player resumes and sets isResumePlay so the preview fades out on the next
     * state 16. Any other player starts fresh at the stored position, the overlay and play icon
     * are hidden, and the hand-pause listener is installed again.
     */
    public void play(boolean isAutoPlay, boolean isCurrPlayWindow) {
        TraceWeaver.i(131418);
        this.isAutoPlay = isAutoPlay;
        Logger2.info(TAG, "play currPos = " + videoDto.getPlayPos() + " isAutoPlay = " + isAutoPlay + " isLooping = " + isCurrPlayWindow + " isPrePlay = " + isPrePlay + " title = " + tvName.getText());
        if (mVideoPlayController.isPaused()) {
            isResumePlay = true;
            mVideoPlayController.resumePlay();
        } else {
            mVideoPlayController.play(isAutoPlay, videoDto.getPlayPos(), isCurrPlayWindow);

            if (mBackgroundView != null) {
                mBackgroundView.setVisibility(View.GONE);
            }
            if (mPlayVideo != null) {
                mPlayVideo.setVisibility(View.GONE);
            }

            setPlayControlCallback();
        }
        TraceWeaver.o(131418);
    }


    public void reStart() {
        TraceWeaver.i(131444);
        Logger2.debug(TAG, "reStart isPause");
        // resumePlay is called even when the player is not paused; only a paused player sets
        // isResumePlay.
        if (mVideoPlayController.isPaused()) {
            Logger2.info(TAG, "set isPause false. case 2");
            isResumePlay = true;
        }
        mVideoPlayController.resumePlay();
        // Re-installs the hand-pause listener so a resumed card keeps reacting to pause and resume
        // by hand.
        setPlayControlCallback();
        TraceWeaver.o(131444);
    }

    public void realPlay(boolean isAutoSwitch) {
        TraceWeaver.i(131458);
        Logger2.debug(TAG, "video startPlay isAutoSwitch = " + isAutoSwitch + " isAllowAutoPlay = " + isAllowAutoPlay);
        this.isAutoSwitch = isAutoSwitch;
        // Same rules as autoPlay's fresh-start path: no network shows a toast, only Wi-Fi starts
        // an auto play, and volume follows PlayStateHolder.
        if (!NetworkStateManager.isNetworkAvailable(mContext)) {
            ToastHelper.getInstance(mContext.getApplicationContext()).show(StringRes.noNetworkTip);
            TraceWeaver.o(131458);
            return;
        }
        if (NetworkStateManager.isInWifi()) {
            play(true, false);
            if (PlayStateHolder.getInstance().available) {
                volumeMute();
            } else {
                volumeResume();
            }
        }
        TraceWeaver.o(131458);
    }

    public void releasePlayer() {
        TraceWeaver.i(131448);
        // Only delegates; onReleasePlayer restores the overlay, thumbnail and play icon when the
        // controller reports the release.
        if (mVideoPlayController != null) {
            mVideoPlayController.releasePlayer();
        }
        TraceWeaver.o(131448);
    }

    public void resumeToPlayInner() {
        TraceWeaver.i(131474);
        Logger2.debug("QG_VIDEO_CARD_TAG", " resumeToPlayInner mVideoUrl = " + mVideoUrl + " mVideoUrl.equals(getPlayUrl()) = " + TextUtils.equals(mVideoUrl, getPlayUrl()) + " getPlayUrl() = " + getPlayUrl() + " isVideoPlayerNull = " + isVideoPlayerNull() + " this = " + this);
        // Only resumes and never starts fresh: an empty URL, a different controller URL or a
        // missing player leaves everything as it is.
        if (!TextUtils.isEmpty(mVideoUrl) && mVideoUrl.equals(getPlayUrl()) && !isVideoPlayerNull()) {
            reStart();
            Logger2.debug("QG_VIDEO_CARD_TAG", " video card is resumeToPlay");
        }
        TraceWeaver.o(131474);
    }

    public void setContainerRecyclerView(QgRecyclerView recyclerView) {
        TraceWeaver.i(131392);
        mContainerRecyclerView = recyclerView;
        TraceWeaver.o(131392);
    }

    public void setDataChange(int position, DataChangeListener dataChangeListener) {
        TraceWeaver.i(131443);
        // The position stored here is the one every onChanged call from this wrapper uses.
        mDataChangeListener = dataChangeListener;
        mPosition = position;
        TraceWeaver.o(131443);
    }

    public void setIFragmentVisible(ResumeState fragmentVisible) {
        TraceWeaver.i(131429);
        mFragmentVisible = fragmentVisible;
        if (mVideoPlayController != null) {
            // Passed on to the controller as well, so both sides use the same state.
            mVideoPlayController.setFragmentVisible(fragmentVisible);
        }
        TraceWeaver.o(131429);
    }

    /**
     * 显示或隐藏视频预览图，带渐变动画
     */
    public void setPreviewVisible(boolean visible) {
        TraceWeaver.i(131442);
        Logger2.info(TAG, "setPreviewVisible show = " + visible);
        // Returns early when the thumbnail already sits at the target alpha. Otherwise it runs a
        // 350 ms fade, from 0.3 to 1 when showing and from 1 to 0 when hiding; a partly faded
        // alpha such as 0.6 passes both checks and jumps to the start value.
        if (visible && thumbnail.getAlpha() == 1.0f) {
            TraceWeaver.o(131442);
            return;
        }
        if (!visible && thumbnail.getAlpha() == 0.0f) {
            TraceWeaver.o(131442);
            return;
        }

        float start = visible ? 0.3f : 1.0f;
        float end = visible ? 1.0f : 0.0f;
        ValueAnimator anim = ValueAnimator.ofFloat(start, end);
        anim.setDuration(350);
        anim.addUpdateListener(animation -> thumbnail.setAlpha((Float) animation.getAnimatedValue()));
        anim.start();
        TraceWeaver.o(131442);
    }

    public void setViewVisibility(boolean visibility) {
        TraceWeaver.i(131424);
        if (visibility) {
            mItemRoot.setVisibility(View.VISIBLE);
        } else {
            // Clearing mImgUrl stops setThumbnail from loading an old preview until bindView sets
            // a new one.
            mImgUrl = null;
            mItemRoot.setVisibility(View.GONE);
        }
        TraceWeaver.o(131424);
    }

    @Override
    public void startPlay(boolean isAutoSwitch) {
        TraceWeaver.i(131456);
        // Clears the pre-play flag, so states 16 and 20003 treat this start as a normal play.
        isPrePlay = false;
        realPlay(isAutoSwitch);
        TraceWeaver.o(131456);
    }

    @Override
    public void startPlay() {
        TraceWeaver.i(131461);
        // Always passes false, so stats label an auto start from here as "auto" and not
        // "auto_switch".
        startPlay(false);
        TraceWeaver.o(131461);
    }

    public void stopPlayer() {
        TraceWeaver.i(131441);
        Logger2.info(TAG, "stopPlayer");
        // Saves a position, shows the preview, stops the player and clears the cache for this
        // state, in that order; without a controller, nothing happens.
        if (mVideoPlayController != null) {
            if (videoDto != null) {
                // 播放结束状态时从头开始
                long pos = videoPlayState == 128 ? 0 : mVideoPlayController.getPlayPos();
                Logger2.debug(TAG, "stopPlayer setPlayPos=" + pos + " " + getTitle());
                videoDto.setPlayPos(pos);
            }
            setPreviewVisible(true);
            mVideoPlayController.stopPlayer();
            VideoCardCache.getInstance().clearCache(mFragmentVisible);
        }
        TraceWeaver.o(131441);
    }

    public void volumeMute() {
        TraceWeaver.i(131434);
        // Both volume methods delegate without a null check and need the controller.
        mVideoPlayController.volumeMute();
        TraceWeaver.o(131434);
    }

    public void volumeResume() {
        TraceWeaver.i(131436);
        mVideoPlayController.volumeResume();
        TraceWeaver.o(131436);
    }

    public VideoCardWrapper(Context context, SingleVideoCardItem curVideoCardItem) {
        TraceWeaver.i(131400);
        Logger2.debug(TAG, "create VideoCardWrapper");
        mContext = context;
        this.curVideoCardItem = curVideoCardItem;
        // Corner radius of 16dp in pixels, used as the shadow shape radius below.
        cardBgRadius = ScreenUtils.dpToPx(mContext, 16);
        boolean isMelviNexCardItem = isMelviNexCardItem();
        // Horizontal items get the horizontal layout; otherwise MelviNex items get the zone layout
        // and all others the vertical layout.
        if (this.curVideoCardItem instanceof HorizontalSingleVideoCardItem) {
            mItemRoot = LayoutInflater.from(context).inflate(R.layout.horizontal_single_video_card_item, null);
        } else {
            mItemRoot = isMelviNexCardItem ? LayoutInflater.from(context).inflate(R.layout.video_zone_card_item, null) :
                    LayoutInflater.from(context).inflate(R.layout.vertical_single_video_card_item, null);
        }
        ViewUtils2.setPressFeedback(mItemRoot, mItemRoot, true);
        gameCardLy = mItemRoot.findViewById(R.id.game_card_ly);
        tvName = mItemRoot.findViewById(R.id.tv_name);
        tvDesc = mItemRoot.findViewById(R.id.tv_desc);
        gamePlay = mItemRoot.findViewById(R.id.game_more_item_btn);
        mVideoLayout = mItemRoot.findViewById(R.id.video_all_ll);

        float bgRadius = cardBgRadius;
        int shadowRadius = ScreenUtils.dpToPx(mContext, 6);
        int offsetY = ScreenUtils.dpToPx(mContext, 6);
        int shadowColor = ColorParser.parseColor("#03000000");
        new ShadowBg.Builder()
                .setShapeRadius((int)bgRadius)
                .setShadowColor(shadowColor)
                .setBgColor(mContext.getResources().getColor(R.color.card_bg_color))
                .setShadowRadius(shadowRadius)
                .setOffsetX(0)
                .setOffsetY(offsetY)
                .setBottomOffset(ScreenUtils.dpToPx(mContext, 4))
                .builder();
        // MelviNex layouts look up only videoContent. The icon, tag, progress, play-icon, overlay
        // and label views stay null for them, which is why bindView and play null-check those
        // views.
        if (isMelviNexCardItem) {
            videoContent = mItemRoot.findViewById(R.id.rl_video_content);
        } else {
            ivIcon = mItemRoot.findViewById(R.id.iv_icon);
            tvType = mItemRoot.findViewById(R.id.tv_type);
            vDivide = mItemRoot.findViewById(R.id.tv_divide);
            ivTag = mItemRoot.findViewById(R.id.iv_tag);
            progressView = mItemRoot.findViewById(R.id.iv_progress);
            mPlayVideo = mItemRoot.findViewById(R.id.iv_play_video);
            mBackgroundView = mItemRoot.findViewById(R.id.background_v);
            tvGameMark = mItemRoot.findViewById(R.id.card_game_list_item_label);
        }

        thumbnail = mItemRoot.findViewById(R.id.thumbnail);
        mLayoutVideo = mItemRoot.findViewById(R.id.ll_video);
        mLayoutVideo.setDetachedFromWindowListener(this);
        // The flag passed is true for every card that is not a MelviNex card.
        mVideoPlayController = new CardVideoController(context, !isMelviNexCardItem);
        mVideoPlayController.addViewGameCard(LayoutInflater.from(context).inflate(R.layout.video_player_game_info, null));
        mVideoPlayController.bindVideoPlayViewContainer(mLayoutVideo);
        // mOnChangeListener is a field initializer, so it is already assigned before this
        // constructor body runs and is never null here.
        mVideoPlayController.setDefaultOnChangedListener(mOnChangeListener);
        mVideoPlayController.setPlayStatCallBack(new PlayEventListener() {

            @Override
            public void onPlayStart(PlayStartEnum start) {
                TraceWeaver.i(131249);
                processVideoPlayStartStat(start);
                TraceWeaver.o(131249);
            }

            @Override
            public void onPlayInterrupt(int playTime, PlayInterruptEnum interrupt, long playCurrPosition) {
                TraceWeaver.i(131250);
                final String type;
                if (isAutoPlay) {
                    type = isAutoSwitch ? "auto_switch" : "auto";
                    Logger2.debug(TAG, isAutoSwitch ? "onPlayInterrupt auto_switch" : "auto");
                } else {
                    type = "manul";
                    Logger2.debug(TAG, "onPlayInterrupt manul");
                }
                long startTime = 0;
                if (videoDto != null) {
                    // The start time is the controller's last play position divided by 1000 and
                    // truncated, read before the dto is updated.
                    startTime = mVideoPlayController.getLastPlayPos() / 1000;
                    Logger2.debug(TAG, "onPlayInterrupt setPlayPos=" + playCurrPosition);
                    videoDto.setPlayPos(playCurrPosition);
                }
                if (mCardItemClickCallback != null) {
                    // Without a dto nothing is reported, and the trace exit runs before the early
                    // return.
                    if (videoDto == null) {
                        TraceWeaver.o(131250);
                        return;
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("duration", String.valueOf(playTime));
                    map.put("play_type", type);
                    mCardItemClickCallback.reportEvent(13, videoDto, map);
                    if (isMelviNexCardItem) {
                        // For example, a position of 45500 rounds to 46, a last position of 10000
                        // gives start 10, so both durations are 36; with a play count of 92 the
                        // rate is 46/92, formatted as "0.50".
                        long endTime = Math.round(playCurrPosition / 1000.0);
                        long duration = videoDto.getPlayCount();
                        long stepTime = endTime - startTime;
                        String rateStr;
                        // A zero play count gives "0.00" instead of dividing by zero.
                        if (duration == 0) {
                            rateStr = "0.00";
                        } else {
                            rateStr = new DecimalFormat("0.00").format((double) endTime / (double) duration);
                        }
                        Logger2.debug(TAG, " 结束时间(onPlayInterrupt) ： " + endTime + " 视频时长:  " + duration);
                        Logger2.debug(TAG, " rate ： " + rateStr);
                        map = new HashMap<>();
                        map.put("playType", type);
                        map.put("isMute", "1");
                        map.put("startTime", String.valueOf(startTime));
                        map.put("playRate", rateStr);
                        map.put("endTime", String.valueOf(endTime));
                        map.put("replayTimes", "0");
                        map.put("playDuration", String.valueOf(stepTime));
                        map.put("totalPlayDuration", String.valueOf(stepTime));
                        mCardItemClickCallback.reportEvent(15, videoDto, map);
                    }
                }
                TraceWeaver.o(131250);
            }

            @Override
            public void onPlayResume(long playCurrPosition) {
                TraceWeaver.i(131257);
                // Every resume is reported as an AUTO_PLAY start, so it is labelled "auto" or
                // "auto_switch" whatever started the first play.
                processVideoPlayStartStat(PlayStartEnum.AUTO_PLAY);
                TraceWeaver.o(131257);
            }

            @Override
            public void onPlayFinish(int playTime, long playCurrPosition) {
                TraceWeaver.i(131256);
                final String type;
                if (isAutoPlay) {
                    type = isAutoSwitch ? "auto_switch" : "auto";
                    Logger2.debug(TAG, isAutoSwitch ? "auto_switch" : "auto");
                } else {
                    type = "manul";
                    Logger2.debug(TAG, "manul");
                }
                VideoDto2 videoDto2 = videoDto;
                long startTime = 0;
                if (videoDto2 != null) {
                    // The start time is read from the dto's position before it is reset to 0, so a
                    // later play starts from the beginning.
                    startTime = videoDto.getPlayPos() / 1000;
                    Logger2.debug(TAG, "onPlayFinish setPlayPos = 0  title = " + getTitle());
                    videoDto.setPlayPos(0L);
                }
                if (mCardItemClickCallback != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("duration", String.valueOf(playTime));
                    map.put("play_type", type);
                    mCardItemClickCallback.reportEvent(13, videoDto, map);
                }

                // For MelviNex cards, the item's own play callback is told first, then event 15
                // reports a fixed rate of "1.00".
                if (curVideoCardItem instanceof MelviNexCardItem) {
                    MelviNexCardItem curVideoCardItem = (MelviNexCardItem) VideoCardWrapper.this.curVideoCardItem;
                    if (curVideoCardItem.getPlayCallback() != null) {
                        curVideoCardItem.getPlayCallback().onPlayFinish(playTime, playCurrPosition);
                    }

                    // The position is divided by 1000 and truncated, not rounded as in
                    // onPlayInterrupt: 45999 gives 45, and with a saved position of 10000 the
                    // durations are 35.
                    long endTime = (int) (playCurrPosition / 1000);
                    long stepTime = (int) (endTime - startTime);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("playType", type);
                    map.put("isMute", "1");
                    map.put("startTime", String.valueOf(startTime));
                    map.put("playRate", "1.00");
                    map.put("endTime", String.valueOf(endTime));
                    map.put("replayTimes", "0");
                    map.put("playDuration", String.valueOf(stepTime));
                    map.put("totalPlayDuration", String.valueOf(stepTime));
                    Logger2.debug(TAG, " 结束时间(onPlayFinish) ： " + endTime + " 视频时长:  " + videoDto.getPlayCount());
                    Logger2.debug(TAG, " rate ： 1.00");
                    if (mCardItemClickCallback != null) {
                        mCardItemClickCallback.reportEvent(15, videoDto, map);
                    }
                }

                TraceWeaver.o(131256);
            }
        });
        TraceWeaver.o(131400);
    }

    /**
     * Passed to the controller by the constructor. Its callbacks share this wrapper's flags and
     * views, so they affect only this card.
     */
    PlayerEventAdapter mOnChangeListener = new PlayerEventAdapter() {

        @Override
        public boolean onInfo(int what, @Nullable Object... args) {
            TraceWeaver.i(131283);
            Logger2.debug(TAG, "onInfo= " + what + " title = " + getTitle());
            // For infos 702 and 20003, this card's player is paused when the cache records a
            // different card; curVideoCardItem must be non-null for the comparison.
            switch (what) {
                case 702:
                case 20003:
                    SingleVideoCardItem cache = VideoCardCache.getInstance().getLastVideoCardItem(
                            mFragmentVisible);

                    if (cache != null && !curVideoCardItem.equals(cache)) {
                        if (mVideoPlayController != null) {
                            Logger2.info(TAG, "curVideoCardItem is not visible. set isPause true.");
                            mVideoPlayController.pause();
                        }
                    }
                    break;
            }
            TraceWeaver.o(131283);
            return false;
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            TraceWeaver.i(131286);
            Logger2.debug(TAG, "playWhenReady= " + playWhenReady + " playbackState = " + playbackState + " isResumePlay = " + isResumePlay + " isPrePlay = " + isPrePlay + " title = " + getTitle());
            // Every state is recorded first, for stopPlayer's position check.
            videoPlayState = playbackState;
            // The preview fades run only for MelviNex cards. States 32, 128 and 256 fade it in,
            // and 16 and 20003 may fade it out.
            if (isMelviNexCardItem()) {
                switch (playbackState) {
                    case 16:
                        if (playWhenReady && isResumePlay && !isPrePlay) {
                            isResumePlay = false;
                            setPreviewVisible(false);
                        }
                        break;
                    case 32:
                        setPreviewVisible(true);
                        break;
                    case 128:
                    case 256:
                        Logger2.info(TAG, "set isPause false. case 1 videoPlayerCallBack = " + videoPlayerCallBack);
                        if (videoPlayerCallBack != null) {
                            videoPlayerCallBack.onStopCompleted();
                        }
                        setPreviewVisible(true);
                        break;
                    case 20003:
                        // While pre-playing, the first state 20003 pauses the player and returns
                        // at once, skipping the hide and the 128 check below.
                        if (isPrePlay) {
                            isPrePlay = false;
                            pause();
                            TraceWeaver.o(131286);
                            return;
                        }
                        if (playWhenReady && mVideoPlayController != null && !mVideoPlayController.isPaused()) {
                            setPreviewVisible(false);
                        }
                        break;
                }
            }
            // For every card type, state 128 reports this position through the data listener with
            // false for both flags.
            if (playbackState == 128 && mDataChangeListener != null) {
                mDataChangeListener.onChanged(mPosition, false, false);
            }
            TraceWeaver.o(131286);
        }

        @Override
        public void onReleasePlayer() {
            TraceWeaver.i(131278);
            Logger2.info(TAG, "onReleasePlayer title = " + getTitle());
            // Undoes what play hid: the overlay and play icon are shown again and the thumbnail
            // goes to full opacity without a fade.
            if (mBackgroundView != null) {
                mBackgroundView.setVisibility(View.VISIBLE);
            }
            thumbnail.setAlpha(1.0f);
            if (mPlayVideo != null) {
                mPlayVideo.setVisibility(View.VISIBLE);
            }
            TraceWeaver.o(131278);
        }

        @Override
        public void doWhenMobileNetContinuePlay() {
            TraceWeaver.i(131281);
            // Only logs; nothing changes when play goes on over mobile data.
            Logger2.debug(TAG, "doWhenMobileNetContinuePlay");
            TraceWeaver.o(131281);
        }
    };

}
