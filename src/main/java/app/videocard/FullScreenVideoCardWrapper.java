/*
 * Builds and drives one full-screen video card: the constructor inflates a layout whose variant
 * depends on the mode, finds its views and wires a CardVideoPlayController, and bindData later
 * fills the views from a QgVideoInfo, sizes the video and thumbnail, and installs click handlers.
 * Visibility calls such as onBecomeVisible, autoPlay, pause and stopPlayer decide when the
 * controller plays, resumes or stops. Player callbacks keep the thumbnail, the per-mille progress
 * bar and the scene-level play statistics in step. Taps on the video become a delayed single tap
 * that toggles play and pause, or a double tap that toggles the like with a Lottie burst. Like
 * state, ad exposure and ad progress milestones live in fields shared by the outer class and its
 * nested listeners, so bindData must run before the play, like and stat paths that read videoInfo.
 */
package app.videocard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

import app.stat2.PageStatReporter;
import app.stat2.StatAgent;
import app.stat2.StatContext;
import app.stat2.StatPositionData;
import app.stat2.StatTrackable;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.garberex.appcompat.tagview.COUITagView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.nearme.common.util.NetworkUtil;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.callback.DataChangeListener;
import com.nearme.play.card.impl.item.VideoCardWrapper;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.VideoLayout;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.nearme.play.model.data.entity.VideoTagInfo;
import com.nearme.player.ui.stat.PlayInterruptEnum;
import com.nearme.player.ui.stat.PlayStartEnum;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.UrlUtil;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.oplus.play.feature.video.internel.manager.QgLabelVideoInfoManager;
import com.oplus.play.feature.video.internel.manager.VideoEventReporter;
import com.oplus.play.feature.video.internel.view.QgRoundFrameLayout;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.util.BitmapUtils;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.middleware.comp.common.util.DisplayUtils;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.IdGenerator;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.tblplayer.IMediaPlayer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.AdMonitorReporter;
import app.card.util.ViewUtils2;
import app.contenturi.ParamsBuilder;
import app.game.InstantUtils;
import app.image.ColorImageLoader;
import app.image.GifLoadingListener;
import app.media.PlayCountFormatter;
import app.media.PlayStat;
import app.media.ProtoConverter;
import app.video.play.CardVideoPlayController;
import dialog.StatusBarUtil;
import id.StringRes;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import listener.PlayEventListener;
import listener.ResumeState;
import logging.Logger2;
import videodata.VideoPlayStateEvent;
import pagestat.PageStatInfo;
import playback.PlayerEventAdapter;
import toast.ToastHelper;
import videores.ColorIds;
import videores.DimenIds;
import videores.DrawableIds;
import videores.IntegerRes;
import videores.LayoutIds;
import videores.ViewIds;

/**
 * 全屏视频卡片，包含了点赞部分的逻辑，还有统计数据的逻辑，同样更新的时候建议包含好点赞部分的修改统一性。
 */
public class FullScreenVideoCardWrapper extends VideoCardWrapper implements View.OnTouchListener {

    /**
     * pMode is compared with these four values to set the mode flags. When the stub is chosen, a
     * value that matches none of them is treated like mode one, though isModeOne stays false. For
     * example, pMode 7 inflates item_old_vs but takes the full-screen mask height and drawable.
     */
    public static int MODE_1 = 0;
    public static int MODE_2 = 1;
    public static int MODE_3 = 2;
    public static int MODE_4 = 3;
    private static final String TAG = FullScreenVideoCardWrapper.class.getSimpleName();
    /**
     * Exactly one of these flags is true when pMode equals one of the four constants. They are
     * fixed at construction and steer the layout, colors, click wiring and animations.
     */
    private final boolean isModeTwo;

    private final boolean isModeThree;
    private final boolean isModeFour;
    /**
     * Real display size captured at construction. adjustLayoutForVideoSize reads fresh local
     * copies for its ratios but uses these fields in its portrait shape check.
     */
    private final int screenWidth;
    private final int screenHeight;
    /**
     * Public views looked up in the constructor. progressBar counts in per-mille, and playIcon is
     * shown while a tap has paused playback.
     */
    public FrameLayout playerContainer;
    public ProgressBar progressBar;
    public QgImageView playIcon;
    /**
     * 当前的点赞动画
     */
    LottieAnimationView currentLikeAnim;
    /**
     * Chooses between QgVideoInfoManager and QgLabelVideoInfoManager for page info, like refresh,
     * like toggles and mobile-data toast counting. The constructor overwrites this default with
     * pUseNewManager.
     */
    public boolean useNewManager = true;
    /**
     * 整个卡片的根View
     */
    private final ViewGroup itemRoot;
    /**
     * 游戏标题
     */
    private final TextView gameNameText;
    /**
     * 游戏点赞数
     */
    final TextView likeCountText;
    /**
     * 游戏点赞view
     */
    private final LottieAnimationView likeAnim;
    /**
     * 游戏取消点赞view
     */
    private final LottieAnimationView unlikeAnim;
    /**
     * Only recolored by updateTextColors; its text is not set in this class.
     */
    private final TextView secondaryText;
    /**
     * 游戏icon
     */
    private final QgRoundedImageView iconImage;
    /**
     * 视频简介
     */
    private final TextView summaryText;
    /**
     * Hidden while the play animation is on screen, and shown again when that animation ends or is
     * canceled.
     */
    private final View playMaskView;
    private final View actionContainer;
    private final View moreView;
    private final View shareView;
    /**
     * 底导上面的tag
     */
    private final COUITagView tagView1;
    /**
     * 底导上面的tag2
     */
    private final COUITagView tagView2;
    /**
     * 广告标识
     */
    private final TextView adText;
    /**
     * In mode one this bar is made visible and given the status bar height. Other modes leave its
     * layout as inflated.
     */
    private final View topBar;
    /**
     * 播放控制器（逻辑）
     */
    private final CardVideoPlayController videoController;
    /**
     * 底导容器
     */
    private final LinearLayout bottomInfoLayout;
    /**
     * 在线人数
     */
    private TextView playerCountText;
    /**
     * 双击点赞动画回调
     */
    private final VideoAnimListener doubleClickListener = new VideoAnimListener(3);
    /**
     * 播放按钮动画回调
     */
    private final VideoAnimListener playAnimListener = new VideoAnimListener(4);
    /**
     * 视频根视图
     */
    private final VideoLayout videoLayout;
    /**
     * 播放按钮的动画
     */
    private LottieAnimationView playAnim;
    /**
     * 双击点赞动画
     */
    private LottieAnimationView doubleClickAnim;
    /**
     * Touch coordinates in the video layout's own space. Down values are recorded only for ad
     * videos; up values are recorded on every ACTION_UP.
     */
    private int downX, downY, upX, upY;
    /**
     * 是否自动播放.
     */
    private final boolean autoPlayEnabled = true;
    /**
     * Parent of the thumbnail and the video layout. adjustLayoutForVideoSize sets its margins and
     * top padding for each video.
     */
    private final RelativeLayout videoRoot;
    private final ImageView thumbnailImage;
    private View extraButton;
    /**
     * Last non-empty URL handed to the controller. autoPlay and resumeToPlayInner compare it with
     * getPlayUrl to resume an already loaded video instead of starting over.
     */
    private String videoUrl;
    /**
     * Limits the offline toast in autoPlay to one until setHaveToastNoNetwork clears this flag;
     * startPlay ignores it.
     */
    private boolean haveToastNoNetwork;
    /**
     * 播放起始位置.
     */
    private long playPos;
    private String imgUrl;
    /**
     * 是否当前的view可见.
     */
    private boolean isCurrentViewVisible;
    /**
     * 是否是第一次进入.
     */
    private boolean firstEnter;
    /**
     * 标识播放状态.
     */
    private int playbackState;
    /**
     * 广告是否已经曝光过.
     */
    private boolean adExposed;
    /**
     * Timestamps of the last two onClick calls, tracked only while offline. Two clicks less than
     * 300 ms apart reset both to zero and post MSG_UPDATE_GUIDE.
     */
    private long previousClickTime = 0, clickTime = 0;
    /**
     * Message codes for the handler below: a delayed single tap, a double tap carrying a copied
     * MotionEvent, and a preference write.
     */
    private static final int MSG_SINGLE_CLICK = 0;
    private static final int MSG_DOUBLE_CLICK = 1;
    private static final int MSG_UPDATE_GUIDE = 2;
    /**
     * Bound to the main looper, so queued tap work changes views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SINGLE_CLICK:
                    // msg.obj is the tapped view, set by onClick.
                    handleSingleClick((View) msg.obj);
                    break;
                case MSG_DOUBLE_CLICK:
                    // msg.obj is a copy made with MotionEvent.obtain in onTouch, so this handler
                    // owns it and must recycle it once the double tap has been handled.
                    handleDoubleClick((MotionEvent) msg.obj);
                    ((MotionEvent) msg.obj).recycle();
                    break;
                case MSG_UPDATE_GUIDE:
                    // Stores an int preference keyed by the no-network click tip resource. It is
                    // posted when two offline clicks land within 300 ms.
                    PreferenceHelper.saveInt(StringRes.no_network_click_tip);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * 首次暂停时延迟执行暂停的标志.
     */
    boolean firstPause = true;
    /**
     * Chosen by mode and given 14 dp square bounds in the constructor.
     */
    private final Drawable mProgressIcon;
    /**
     * Fixed offset of 42 dp plus the status bar height. Modes three and four apply it as the top
     * padding of videoRoot and playIcon.
     */
    private final int mTopOffset;

    /**
     * Builds the whole card once. It sets the mode flags and screen size first, then inflates the
     * shared layout and one mode-specific stub, looks up the views, and creates the player
     * controller with its state and statistics callbacks. No video data is bound here; bindData
     * supplies it later.
     */
    public FullScreenVideoCardWrapper(Context pContext, VideoCardBinder singleViewHolder,
                                      boolean pUseNewManager, StatTrackable trackable, int pMode) {
        Logger2.info(TAG, "FullScreenVideoCardWrapper 创建");
        mContext = pContext;
        mTopOffset = ScreenUtils.resourcesDpToPx(mContext.getResources(), 42)
                + StatusBarUtil.getStatusBarHeight(mContext);
        isModeOne = pMode == MODE_1;
        isModeTwo = pMode == MODE_2;
        isModeThree = pMode == MODE_3;
        isModeFour = pMode == MODE_4;
        screenWidth = DisplayUtils.getRealScreenWidth(pContext);
        screenHeight = DisplayUtils.getRealScreenHeight(pContext);

        // Without a trackable, statInfo stays null. With one, its tracker is handed to whichever
        // manager singleton pUseNewManager selects.
        if (trackable != null) {
            statInfo = trackable.getTracker();
            if (pUseNewManager) {
                QgVideoInfoManager.getInstance(mContext).setPageInfo(statInfo);
            } else {
                QgLabelVideoInfoManager.getInstance(mContext).setPageInfo(statInfo);
            }
        }
        // Only mode one loads a top margin. Other modes keep mTopMarginDp at 0, so the room checks
        // in adjustLayoutForVideoSize compare against the full screen height.
        if (isModeOne) {
            mTopMarginDp = mContext.getResources().getInteger(IntegerRes.default_top_margin);
        }
        useNewManager = pUseNewManager;
        // A throwaway LinearLayout supplies layout params for inflation without attaching the card
        // to any parent.
        ViewGroup root = new LinearLayout(pContext);
        itemRoot = (ViewGroup) LayoutInflater.from(pContext).inflate(LayoutIds.item_full_screen_video,
                root, false);
        ViewStub viewStub = null;
        // One stub per mode is inflated into the shared layout before the lookups below, so views
        // that come from the chosen stub layout can be found.
        if (isModeThree) {
            viewStub = itemRoot.findViewById(ViewIds.item_r_vs);
        } else if (isModeTwo) {
            viewStub = itemRoot.findViewById(ViewIds.item_vs);
        } else if (isModeFour) {
            viewStub = itemRoot.findViewById(ViewIds.item_guild_vs);
        } else {
            viewStub = itemRoot.findViewById(ViewIds.item_old_vs);
        }
        viewStub.inflate();
        View backgroundBar = itemRoot.findViewById(ViewIds.bottom_mask_bar);
        ViewGroup.LayoutParams layoutParams = backgroundBar.getLayoutParams();
        // Mode one uses bottom_mask_height and a flat color. All other modes use the full-screen
        // card height and a drawable background.
        int height = itemRoot.getResources().getDimensionPixelOffset(isModeOne ? DimenIds.bottom_mask_height
                : DimenIds.full_screen_card_bottom_mask_height);
        layoutParams.height = height;
        backgroundBar.setLayoutParams(layoutParams);
        if (isModeOne) {
            backgroundBar.setBackgroundColor(pContext.getResources().getColor(ColorIds.color_10000000));
        } else {
            backgroundBar.setBackground(pContext.getResources().getDrawable(DrawableIds.bg_mask_bottom));
        }

        // extraButton exists only in modes three and four. Elsewhere it stays null, and bindData
        // checks for that before wiring it.
        if (isModeFour || isModeThree) {
            extraButton = itemRoot.findViewById(ViewIds.card_button);
        }
        summaryText = itemRoot.findViewById(ViewIds.summary_text);
        likeAnim = itemRoot.findViewById(ViewIds.like_anim);
        unlikeAnim = itemRoot.findViewById(ViewIds.unlike_anim);
        // Shows the like view and hides the unlike one before any Lottie file is loaded. The card
        // therefore starts as not liked until bindData reads videoInfo.
        updateLikeState(false);
        // 延迟100ms再加载lottie动画
        likeAnim.postDelayed(() -> {
            setAnimations();
        }, 100);
        playMaskView = itemRoot.findViewById(ViewIds.iv_play_mask);
        actionContainer = itemRoot.findViewById(ViewIds.action_container);
        // Only mode four looks up the player count. bindData skips both the text and its click
        // wiring when it is null.
        if (isModeFour) {
            playerCountText = itemRoot.findViewById(ViewIds.player_count);
        }
        likeCountText = itemRoot.findViewById(ViewIds.like_count_text);
        secondaryText = itemRoot.findViewById(ViewIds.secondary_text);
        bottomInfoLayout = itemRoot.findViewById(ViewIds.ll_bottom_info);
        gameNameText = itemRoot.findViewById(ViewIds.gameName_text);
        tagView1 = itemRoot.findViewById(ViewIds.tagView1);
        tagView2 = itemRoot.findViewById(ViewIds.tagView2);
        adText = itemRoot.findViewById(ViewIds.ad_text);
        iconImage = itemRoot.findViewById(ViewIds.game_icon);
        ViewUtils2.applyRoundCorner(iconImage, iconImage, true);
        moreView = itemRoot.findViewById(ViewIds.more);
        shareView = itemRoot.findViewById(ViewIds.share_view);
        topBar = itemRoot.findViewById(ViewIds.top_bar);
        if (isModeOne) {
            ViewGroup.LayoutParams topBarLayoutParams = topBar.getLayoutParams();
            topBarLayoutParams.height = StatusBarUtil.getStatusBarHeight(topBar.getContext());
            topBar.setLayoutParams(topBarLayoutParams);
            topBar.setVisibility(View.VISIBLE);
        }

        playerContainer = itemRoot.findViewById(ViewIds.player_container);
        // 缩略图.
        videoRoot = itemRoot.findViewById(ViewIds.rl_video_parent);
        thumbnailImage = itemRoot.findViewById(ViewIds.thumbnail);
        videoLayout = itemRoot.findViewById(ViewIds.video_play_layout);
        videoLayout.setDetachedFromWindowListener(this);
        progressBar = itemRoot.findViewById(ViewIds.progress);
        progressBar.setOnClickListener(null);
        // Progress is kept in per-mille: calcProgress maps the player position onto 0 to 1000.
        progressBar.setMax(1000);
        playIcon = itemRoot.findViewById(ViewIds.play_icon);
        // The touch listener runs before the click is performed. When a second tap comes within
        // 300 ms, onTouch returns true, which keeps that tap from reaching onClick, and it also
        // cancels the pending single tap.
        videoLayout.setOnClickListener(this);
        videoLayout.setOnTouchListener(this);
        // playerCallback is a field initializer, so it is already set when the constructor body
        // passes it to the controller.
        videoController = new CardVideoPlayController(pContext);
        videoController.bindVideoPlayViewContainer(videoLayout);
        videoController.setDefaultOnChangedListener(playerCallback);
        // Statistics hooks. A start or resume opens a scene session through startPlayback, and an
        // interrupt closes it with one fullscreen-play report.
        videoController.setPlayStatCallBack(new PlayEventListener() {
            @Override
            public void onPlayStart(PlayStartEnum startEnum) {
                // A fresh start clears all per-session counters, including totalPlayDur, which
                // resumes keep adding to.
                startTime = 0;
                repeatTime = 0;
                totalPlayDur = 0;
                endTime = 0;

                startPlayback();

                Logger2.info(TAG, "onPlayStart getTraceId = " + videoInfo.getTraceId() + " getVideoId= " + videoInfo.getVideoId());
            }

            @Override
            public void onPlayResume(long pos) {
                // pos is in milliseconds and is rounded to whole seconds; for example, 12600 ms
                // gives 13.
                startTime = Math.round(pos / 1000.0);
                startPlayback();
                Logger2.info(TAG, " onPlayResume: " + startTime);
            }

            @Override
            public void onPlayInterrupt(int type, PlayInterruptEnum playInterruptEnum, long pos) {
                try {
                    // With no open session, nothing is reported. This covers a second interrupt
                    // with no start or resume in between.
                    if (sceneSessionId == null) {
                        return;
                    }
                    setKeepScreenOn2(false);
                    endTime = Math.round(pos / 1000.0);
                    // type is passed as the timer-based play length. calcPlayDuration combines it
                    // with the two positions to get the seconds watched in this stretch.
                    long playDur = calcPlayDuration(startTime, endTime, type, videoInfo.getVideoDuration());
                    totalPlayDur += playDur;

                    // rate is the watched fraction as a two-decimal string. A zero-length video
                    // gives 0.00. A total covering the video at least once gives 1.00, and so does
                    // an end before the start. Otherwise it is endTime divided by the duration, so
                    // endTime 15 on a 30 s video gives 0.50.
                    String rate = "0.00";
                    if (videoInfo.getVideoDuration() == 0) {
                        rate = "0.00";
                    } else {
                        // Counts whole passes over the video, truncated: a total of 65 s on a 30 s
                        // video gives 2.
                        repeatTime = (int) ((double) totalPlayDur / videoInfo.getVideoDuration());
                        DecimalFormat df = new DecimalFormat("0.00");
                        if (repeatTime > 0) {
                            rate = "1.00";
                        } else if (endTime - startTime >= 0) {
                            rate = df.format((double) endTime / videoInfo.getVideoDuration());
                        } else {
                            rate = "1.00";
                        }
                    }
                    Logger2.info(TAG, "onPlayInterrupt 开始时间: " + startTime + " 结束时间 ： " + endTime + " 视频时长:  " + videoInfo.getVideoDuration() + " 定时器计算的播放时长: " + type + " 上报播放时长: " + playDur + " 总时长: " + totalPlayDur + " rate: " + rate + " mRepeatTime: " + repeatTime);
                    PlayStat.reportFullscreenPlay(statInfo.moduleId, statInfo.pageId, sceneSessionId, videoInfo, startTime, playDur,
                            rate, endTime, repeatTime, totalPlayDur, listPosition, statInfo.getExperimentId());
                    // Online time is reported only for a non-zero stretch.
                    if (playDur != 0) {
                        //add play time
                        VideoEventReporter.getInstance().reportOnlineTime(playDur);
                    }
                    // Closing the session turns later interrupts into no-ops until startPlayback
                    // opens a new one.
                    sceneSessionId = null;
                    Logger2.info(TAG, "onPlayInterrupt " + "total_play_dur=" + totalPlayDur + " PLAY_DUR=" + playDur);
                } catch (Exception e) {
                    Logger2.error(TAG, e.toString());
                }
            }

            @Override
            public void onPlayFinish(int playerDuration, long aboutDuration) {
            }
        });

        // Modes two to four share the newer progress icon; mode one and unmatched modes use the
        // older one.
        mProgressIcon = mContext.getResources().getDrawable(isModeTwo || isModeThree || isModeFour ?
                DrawableIds.bg_video_player_progress_icon_new : DrawableIds.bg_video_player_progress_icon);
        int iconSize = ScreenUtils.resourcesDpToPx(mContext.getResources(), 14);
        mProgressIcon.setBounds(0, 0, iconSize, iconSize);
    }

    /**
     * 计算播放时间
     *
     * @param startPosition     开始时间点（单位s）
     * @param endPosition       结束时间点（单位s）
     * @param aboutPlayDuration 定时器上报的总播放时长
     * @param videoDuration     视频时长
     * @return 经过计算算出来的在一个时间段内用户播放的时长，会出现用户播放时长大于视频时长的场景（用户反复观看的情况下）
     */
    private long calcPlayDuration(long startPosition, long endPosition, long aboutPlayDuration, long videoDuration) {
        Logger2.info(TAG, "calculatePlayDur startTime = " + startPosition + " endTime = " + endPosition + " aboutDur = " + aboutPlayDuration + " videoDur = " + videoDuration);
        // length counts how many full video lengths the timer value spans. A zero video duration
        // forces 0, because long division by zero would throw.
        int length = videoDuration == 0 ? 0 : (int) (aboutPlayDuration / videoDuration);
        long total;
        Logger2.info("FullScreenVideoCardWrapper", " 判断参数： " + length);
        // Under one full pass, the stretch is the position difference. It wraps once through the
        // end when the end comes before the start: start 25 and end 5 on a 30 s video give 30 - 25
        // + 5 = 10.
        if (length < 1) {
            if (endPosition < startPosition) {
                total = videoDuration - startPosition + endPosition;
            } else {
                total = endPosition - startPosition;
            }
        } else {
            // At one pass or more, the wrapped stretch is padded with whole video lengths toward
            // the timer value. For example, start 10, end 5, timer 100 and video 30 give 25, then
            // (100 - 25) / 30 = 2 more lengths, so 85.
            total = videoDuration - startPosition + endPosition;
            total = total + ((int) ((aboutPlayDuration - total) / videoDuration)) * videoDuration;
        }
        return total;
    }

    /**
     * Rotates the target by the given degrees over 150 ms; playLikeShakeAnim chains five of these.
     */
    private ObjectAnimator createRotateAnimator(View target, float from, float to) {
        ObjectAnimator rotate = ObjectAnimator.ofFloat(target, "rotation", from, to);
        rotate.setDuration(150);
        return rotate;
    }

    /**
     * Player state callbacks, installed as the controller's default listener. They keep the
     * thumbnail, the progress bar and the shared playbackState in step with the player.
     */
    PlayerEventAdapter playerCallback = new PlayerEventAdapter() {
        @Override
        public void onReleasePlayer() {
            // Once the player is released, the thumbnail covers the video area again.
            thumbnailImage.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            super.onTimelineChanged(timeline, manifest);
            // A new timeline can change the duration, so progress is recomputed.
            updateProgress();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Logger2.info(TAG, "onPlayerStateChanged playbackState = " + playbackState +
                    " playWhenReady = " + playWhenReady);
            // Stored for handleSingleClick, which toggles play and pause only in states 16, 32 and
            // 20003.
            FullScreenVideoCardWrapper.this.playbackState = playbackState;

            // State 256 notifies the data-change listener with the position set by setDataChange.
            if (playbackState == 256 && dataChangeListener != null) {
                dataChangeListener.onChanged(position, false, false);
            }
            // States 1 and 256 bring the thumbnail back and state 20003 hides it; other states
            // leave it as it is.
            if (playbackState == 1 || playbackState == 256) {
                thumbnailImage.setVisibility(View.VISIBLE);
            } else if (playbackState == 20003) {
                thumbnailImage.setVisibility(View.GONE);
            }
            updateProgress();
            // Every state change is also broadcast as a VideoPlayStateEvent.
            EventBus2.post(new VideoPlayStateEvent(playbackState));
        }

        @Override
        public void onPlayEnd() {
            super.onPlayEnd();
        }

        @Override
        public void doWhenMobileNetContinuePlay() {

        }

        @Override
        public boolean onInfo(int what, Object... extra) {
            Logger2.info(TAG, "onInfo mIsCurrentViewVisible = " + isCurrentViewVisible);

            // 701 / 702: 缓冲开始 / 缓冲结束
            if (what == 701) {
                progressBar.setVisibility(View.GONE);
            } else if (what == 702) {
                progressBar.setVisibility(View.VISIBLE);
                // When buffering ends on a card that is no longer the visible one, playback is
                // paused right away instead of continuing off screen.
                if (!isCurrentViewVisible) {
                    Logger2.info(TAG, "onInfo ready to pause");
                    videoController.pause();
                }
            }
            return false;
        }
    };

    /**
     * Opens a scene session. An id queued by setPlayPos is used once; otherwise a new one is
     * generated. The screen is kept on until the next interrupt, and a play-start event is sent
     * with the list position. Any exception is logged rather than thrown.
     */
    private void startPlayback() {
        try {
            //generate scene session id
            if (null == pendingSceneSessionId) {
                sceneSessionId = IdGenerator.generate();
            } else {
                sceneSessionId = pendingSceneSessionId;
                pendingSceneSessionId = null;
            }

            //add keep screen on
            setKeepScreenOn2(true);

            statPlayStart(listPosition);
        } catch (Exception e) {
            Logger2.error(TAG, e.toString());
        }
    }

    /**
     * Keep-screen-on is set only when the controller has a player view; otherwise the call does
     * nothing.
     */
    private void setKeepScreenOn2(boolean keepScreenOn) {
        if (videoController != null && videoController.getVideoPlayerView() != null) {
            videoController.getVideoPlayerView().setKeepScreenOn(keepScreenOn);
        }
    }

    /**
     * Sends the play-start event with the scene id opened by startPlayback. It reads videoInfo and
     * its game info, so it needs bound data.
     */
    private void statPlayStart(int pos) {
        Logger2.info(TAG, "statPlayStart");
        StatAgent statAgent = StatContext.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_PLAY_START, StatContext.getDefaultType(true))
                .add("page_id", statInfo.pageId)
                .add("mod_id", statInfo.moduleId)
                .add("scenes_session_id", sceneSessionId)
                .add("card_id", null)
                .add("card_code", null)
                .add("card_pos", null)
                .add("trace_id", videoInfo.getTraceId())
                .add("cont_type", "4")
                .add("cont_id", videoInfo.getVideoId())
                .add("pos", String.valueOf(pos))
                .add("alg_id", videoInfo.getSrcKey())
                .add("like_cnt", String.valueOf(videoInfo.getLikedTimes()))
                .add("view_cnt", String.valueOf(videoInfo.getPlayTimes()))
                .add("video_dur", String.valueOf(videoInfo.getVideoDuration()))
                .add("ver_id", String.valueOf(videoInfo.getGameInfo().getVid()))
                .add("app_id", String.valueOf(videoInfo.getGameInfo().getAppid()))
                .add("experiment_id", statInfo.getExperimentId())
                .add("ad_trace_id", ProtoConverter.emptyToNull(videoInfo.getAdTraceId()))
                .add("play_type", "manul")
                .add("window_type", "full_screen");
        // Previous-card fields are added only when the tracker holds a card id.
        PreCardTracker preCardTracker = PreCardTracker.getInstance();
        if (preCardTracker.getCardId() != null) {
            statAgent.add("pre_mod_id", preCardTracker.getPageId());
            statAgent.add("pre_page_id", preCardTracker.getOdsId());
            statAgent.add("pre_card_id", preCardTracker.getCardId());
        }
        // A video tag id takes precedence over a collection id. At most one of them is attached
        // before the event is sent.
        if (PlayStat.getVideoTagId() != null) {
            statAgent.add("video_tag_id", PlayStat.getVideoTagId()).send();
        } else if (PlayStat.getVideoCollectId() != null) {
            statAgent.add("video_collect_id", PlayStat.getVideoCollectId()).send();
        } else {
            statAgent.send();
        }
    }

    /**
     * Returns the current player position, or 0 when there is no player or the lookup throws.
     */
    private long getCurrentPosition() {
        long position = 0;
        try {
            IMediaPlayer player = videoController.getVideoPlayerManager().getMediaPlayer();
            if (player != null) {
                position = player.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return position;
    }

    /**
     * Sets visibility without sending the exposure stats that setVisibleAndStat sends, then runs
     * autoPlay. autoPlay starts or resumes playback only when the flag is true.
     */
    public void setVisibleAndPlay(boolean pIsCurrentViewVisible) {
        isCurrentViewVisible = pIsCurrentViewVisible;
        autoPlay();
    }

    /**
     * 绑定数据和view.
     *
     * @param view        视图.
     * @param position    对应的位置在列表中.
     * @param videoInfo   数据.
     * @param videoCardView    view
     * @param pContentLine 列.
     */
    public void bindData(View view, int position, QgVideoInfo videoInfo, VideoCardView videoCardView, int pContentLine) {
        // Order matters below. videoInfo is stored before the like refresh and the layout code
        // read it, and adjustLayoutForVideoSize sets imgUrl before setThumbnail loads it.
        Logger2.info(TAG, "bindView " + this);
        cardView = videoCardView;
        listPosition = position;
        cardIndex = pContentLine;

        // Reported on every bind, before any playback starts.
        VideoEventReporter.getInstance().reportWatchVideo(videoInfo.getVideoId());
        actionContainer.setVisibility(View.VISIBLE);
        bottomInfoLayout.setVisibility(View.VISIBLE);
        this.videoInfo = videoInfo;
        // The cached counts are shown at once. They are replaced when the manager's refresh calls
        // back with fresh like info.
        likeCountText.setText(PlayCountFormatter.formatCount(videoInfo.getLikedTimes()));
        updateLikeState(this.videoInfo.getIsLiked() == 1);
        if (useNewManager) {
            QgVideoInfoManager.getInstance(mContext).refreshVideoLike(videoInfo, position, data -> onLikeInfoLoaded(data));
        } else {
            QgLabelVideoInfoManager.getInstance(mContext).refreshVideoLike(videoInfo, position, data -> onUnlikeInfoLoaded(data));
        }

        final GameInfo gameInfo = videoInfo.getGameInfo();
        String summary = videoInfo.getVideoSummary();
        if (playerCountText != null) {
            playerCountText.setText(QgCardUtils.getPlayerCount(videoInfo.getGameInfo().getPlayerCount()));
        }
        // An empty summary falls back to the video title.
        summaryText.setText(TextUtils.isEmpty(summary) ? videoInfo.getVideoTitle() : summary);
        // Layout sizing, the data source, the thumbnail, icon and tags, and all click wiring run
        // only when game info is present.
        if (null != gameInfo) {
            // 根据视频的宽高调整布局
            adjustLayoutForVideoSize();
            setThumbnail();
            if (!TextUtils.isEmpty(gameInfo.getIconUrl())) {
                // A GIF dynamic icon is tried first, with the static icon as a placeholder
                // fallback. If loading fails, the static icon is loaded without fade; on success,
                // the corner radius is reapplied to the rounded view.
                boolean isGifUrl = UrlUtil.isGifUrl(gameInfo.getDynamicIcon());

                if (isGifUrl) {
                    ColorImageLoader.displayGifOrImage(iconImage, gameInfo.getDynamicIcon(),
                            gameInfo.getIconUrl(), new ColorDrawable(Color.TRANSPARENT),
                            new GifLoadingListener() {
                                @Override
                                public boolean onLoadingFailed(String imageUri, Exception e) {
                                    ColorImageLoader.displayImageNoFade(iconImage,
                                            gameInfo.getIconUrl(), null);
                                    return false;
                                }

                                @Override
                                public boolean onLoadingComplete(String imageUri, GifDrawable resource) {
                                    if (iconImage instanceof QgRoundedImageView) {
                                        iconImage.setmRadius(iconImage.getCornerRadius());
                                    }
                                    return false;
                                }
                            });
                } else {
                    ColorImageLoader.displayImageNoFade(iconImage, gameInfo.getIconUrl(), null);
                }
            }
            gameNameText.setText(gameInfo.getDisplayName());
            updateTags();

            // Taps on the bottom info area go to GameOpenClickListener, which requests a like
            // toggle and plays the like animation.
            bottomInfoLayout.setOnClickListener(new GameOpenClickListener(this, videoInfo, position));

            // Shared listener for the views that open the game. It reports the ad click with a
            // control code chosen by view, stores the stat context, routes to the game page by
            // package name, and sends the open-game event.
            View.OnClickListener cardClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);

                    // The control code is 3 for the title and player count, 2 for share and the
                    // action container, and 0 for the rest. The event code is always 4.
                    if (v == gameNameText || v == playerCountText) {
                        reportClickStat(v, "3", "4");
                    } else if (v == shareView || v == actionContainer) {
                        reportClickStat(v, "2", "4");
                    } else {
                        reportClickStat(v, "0", "4");
                    }
                    // The stat context is stored in RalneLiaStatData before the jump, and the
                    // click id for the event below is read back from it.
                    RalneLiaStatData.setModuleIdValue(statInfo.moduleId);
                    RalneLiaStatData.setPageIdValue(statInfo.pageId);

                    RalneLiaStatData.setCardCodeValue("0");
                    RalneLiaStatData.setCardIdValue("");
                    RalneLiaStatData.setCardPosValue("");
                    RalneLiaStatData.setPosValue(FullScreenVideoCardWrapper.this.getPosition() + "");
                    RalneLiaStatData.setSourceKeyValue(videoInfo.getSrcKey());
                    RalneLiaStatData.setOdsIdValue(gameInfo.getOdsId());
                    RalneLiaStatData.setVideoIdValue(FullScreenVideoCardWrapper.this.videoInfo.getVideoId());
                    RalneLiaStatData.setKeyVideoCollectIdValue(PlayStat.getVideoCollectId());
                    RalneLiaStatData.setKeyVideoTagIdValue(PlayStat.getVideoTagId());
                    RalneLiaStatData.setKeyExperimentIdValue(statInfo.getExperimentId());
                    RalneLiaStatData.setKeyAdTraceId(videoInfo.getAdTraceId());
                    // click_type is button for the action container, icon for the icon, and
                    // container otherwise. In mode four, every view except the action container
                    // reports card.
                    String target = "container";
                    if (v == actionContainer) {
                        target = "button";
                    } else if (v == gameNameText) {
                        target = "container";
                    } else if (v == iconImage) {
                        target = "icon";
                    }
                    //把点击区域统一掉
                    target = isModeFour && v != actionContainer ? "card" : target;
                    HashMap<String, Object> params = new HashMap<>();
                    ParamsBuilder.create(params).put("pkgName", gameInfo.getPkgName());

                    // Jumps with an empty trace id to the game action path, carrying only the
                    // package name.
                    JumpRouter.jumpWithTraceId(mContext,
                            JumpContants.buildJumpUrl(JumpContants.ActionEnum.GAME.path(), params), "");
                    VideoEventReporter.getInstance().reportStartupGame(gameInfo.getPkgName());
                    StatAgent statAgent = StatContext.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_OPEN_GAME, StatContext.getDefaultType(true))
                            .add("module_id", statInfo.moduleId)
                            .add("page_id", statInfo.pageId)
                            .add("trace_id", videoInfo.getTraceId())
                            .add("click_type", target)
                            .add("card_id", null)
                            .add("card_pos", null)
                            .add("card_code", null)
                            .add("target_id", "0")
                            .add("pos", "0")
                            .add("opt_obj", String.valueOf(gameInfo.getVid()))
                            .add("app_id", String.valueOf(gameInfo.getAppid()))
                            .add("p_k", gameInfo.getPkgName())
                            .add("source_key", videoInfo.getSrcKey() != null ? videoInfo.getSrcKey() : "0")
                            .add("video_id", FullScreenVideoCardWrapper.this.videoInfo.getVideoId())
                            .add("engine_version", InstantUtils.getPlatformVersion())
                            .add("engine_pkg_name", InstantUtils.getPlatformPackage())
                            .add("click_id", RalneLiaStatData.getClickId())
                            .add("experiment_id", statInfo.getExperimentId())
                            .add("ad_trace_id", ProtoConverter.emptyToNull(FullScreenVideoCardWrapper.this.videoInfo.getAdTraceId()));
                    // Adds the same previous-card fields and the same tag-or-collection choice as
                    // the play-start event.
                    PreCardTracker preCardTracker = PreCardTracker.getInstance();
                    if (preCardTracker.getCardId() != null) {
                        statAgent.add("pre_mod_id", preCardTracker.getPageId());
                        statAgent.add("pre_page_id", preCardTracker.getOdsId());
                        statAgent.add("pre_card_id", preCardTracker.getCardId());
                    }
                    if (PlayStat.getVideoTagId() != null) {
                        statAgent.add("video_tag_id", PlayStat.getVideoTagId()).send();
                    } else if (PlayStat.getVideoCollectId() != null) {
                        statAgent.add("video_collect_id", PlayStat.getVideoCollectId()).send();
                    } else {
                        statAgent.send();
                    }
                }
            };

            // In mode four the summary, tags, ad text and extra button get clickListener, which
            // opens nothing. In other modes the summary and tags open the game too.
            actionContainer.setOnClickListener(cardClickListener);
            iconImage.setOnClickListener(cardClickListener);

            if (!isModeFour) {
                summaryText.setOnClickListener(cardClickListener);
                tagView2.setOnClickListener(cardClickListener);
                tagView1.setOnClickListener(cardClickListener);
            } else {
                //不跳游戏的点击事件
                summaryText.setOnClickListener(clickListener);
                tagView1.setOnClickListener(clickListener);
                tagView2.setOnClickListener(clickListener);
                if (adText != null) {
                    adText.setOnClickListener(clickListener);
                }
                if (extraButton != null) {
                    extraButton.setOnClickListener(clickListener);
                }
            }

            gameNameText.setOnClickListener(cardClickListener);
            if (playerCountText != null) {
                playerCountText.setOnClickListener(cardClickListener);
            }
            if (moreView != null) {
                moreView.setOnClickListener(cardClickListener);
            }
            if (shareView != null) {
                shareView.setOnClickListener(cardClickListener);
            }
        }
        // Cleared on every bind; setFirstEnter can set it again.
        firstEnter = false;
    }

    /**
     * Callback for the new manager's refresh. The returned copy replaces videoInfo, so later like
     * toggles and stats use it. The Void return only satisfies the callback type.
     */
    private Void onLikeInfoLoaded(QgVideoInfo pQgVideoInfo) {
        videoInfo = pQgVideoInfo;
        likeCountText.setText(PlayCountFormatter.formatCount(videoInfo.getLikedTimes()));
        updateLikeState(videoInfo.getIsLiked() == 1);
        return null;
    }

    /**
     * Same handling for the label manager's refresh callback.
     */
    private Void onUnlikeInfoLoaded(QgVideoInfo pQgVideoInfo) {
        videoInfo = pQgVideoInfo;
        likeCountText.setText(PlayCountFormatter.formatCount(videoInfo.getLikedTimes()));
        updateLikeState(videoInfo.getIsLiked() == 1);
        return null;
    }

    /**
     * Shows the view for the next transition: liked shows unlikeAnim, and not liked shows
     * likeAnim. The hidden view is rewound to frame 0. currentLikeAnim then points at the visible
     * view, which GameOpenClickListener drives.
     */
    final void updateLikeState(boolean liked) {
        if (likeAnim == null || unlikeAnim == null) {
            return;
        }
        // When a like view is already active and the context is an Activity, rounded drawing is
        // turned off on the bottom dialog root, if that root exists.
        if (mContext instanceof Activity && currentLikeAnim != null) {
            QgRoundFrameLayout root = (QgRoundFrameLayout) ((Activity) mContext).findViewById(ViewIds.card_bottom_dialog_root);
            if (root != null) {
                root.setDisableRoundDraw(true);
            }
        }
        // A running like animation is cleared before the views swap.
        if (currentLikeAnim != null && currentLikeAnim.isAnimating()) {
            currentLikeAnim.clearAnimation();
        }
        if (liked) {
            unlikeAnim.setVisibility(View.VISIBLE);
            likeAnim.setVisibility(View.GONE);
            likeAnim.setProgress(0);
            currentLikeAnim = unlikeAnim;
        } else {
            likeAnim.setVisibility(View.VISIBLE);
            unlikeAnim.setVisibility(View.GONE);
            unlikeAnim.setProgress(0);
            currentLikeAnim = likeAnim;
        }
    }

    /**
     * Loads the Lottie files by asset path. It runs 100 ms after construction through likeAnim's
     * message queue.
     */
    private void setAnimations() {
        likeAnim.setAnimation("video/like2.json");
        unlikeAnim.setAnimation("video/unlike2.json");
    }

    /**
     * 上报点击
     *
     * @param v  点击的view.
     * @param cp control id
     * @param cr 上报事件.
     */
    public void reportClickStat(View v, String cp, String cr) {

        // Ad click report. The view's screen position is used for both the down and up
        // coordinates, and ci carries the column set in bindData.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        Map<String, String> params = new HashMap<>();
        params.put("downX", String.valueOf(location[0]));
        params.put("downY", String.valueOf(location[1]));
        params.put("upX", String.valueOf(location[0]));
        params.put("upY", String.valueOf(location[1]));
        params.put("cp", cp);
        params.put("cr", cr);
        params.put("ci", String.valueOf(cardIndex));
        AdMonitorReporter.INSTANCE.reportEvent(mContext, "2", videoInfo.getTracks(), params);
    }

    /**
     * 开始曝光.
     */
    private void reportAdExpose() {
        // Marks exposure as started, so endAdExpose will send the matching end event.
        adExposed = true;
        AdMonitorReporter.INSTANCE.reportEvent(mContext, "1", videoInfo.getTracks(), new HashMap<>());
    }

    /**
     * 结束曝光.
     */
    public void endAdExpose() {
        // 防止没有开始曝光，先拦截曝光结束事件
        if (!adExposed) {
            Logger2.info(TAG, "还未开始广告曝光，拦截曝光结束事件");
            return;
        }
        // The flag is reset first, so repeated pause calls send the end event only once per
        // exposure.
        adExposed = false;
        Map<String, String> params = new HashMap<>();
        AdMonitorReporter.INSTANCE.reportEvent(mContext, "5", videoInfo.getTracks(), params);
    }

    /**
     * 操作:  变为可见并且播放
     */
    public void onBecomeVisible() {
        // Sends the game and ad exposure before trying to play.
        setVisibleAndStat(true);
        autoPlay();
    }

    @Override
    public void autoPlay() {
        Logger2.info(TAG, "autoPlay mIsCurrentViewVisible = " + isCurrentViewVisible
                + " mHaveToastNoNetwork = " + haveToastNoNetwork + " isNetAvailable = "
                + NetworkStateManager.isNetworkAvailable(mContext));

        // Hidden first, so a tap-paused card stops showing the play icon once it is asked to play
        // again.
        playIcon.setVisibility(View.GONE);
        Logger2.info(TAG, " autoPlay  mVideoUrl = " + videoUrl
                + " getPlayUrl = " + getPlayUrl() + " isVideoPlayNull = " + isVideoPlayerNull());
        // If the same URL is already loaded and the player is alive, playback resumes in place and
        // the network toasts and counters are skipped.
        if (!TextUtils.isEmpty(videoUrl) && videoUrl.equals(getPlayUrl()) && !isVideoPlayerNull()) {
            reStart();
            Logger2.info(TAG, " video card is reStart");
            return;
        }
        // While offline, the toast shows once until setHaveToastNoNetwork(false) is called.
        // Playback is still attempted.
        if (!NetworkStateManager.isNetworkAvailable(mContext) && !haveToastNoNetwork) {
            Logger2.info(TAG, " showQuickToast 无网络连接 ");
            haveToastNoNetwork = true;
            ToastHelper.getInstance(mContext.getApplicationContext())
                    .show(StringRes.no_network);
        }

        // With the new manager, the mobile-data tip shows only while its itemCount is below 1, and
        // then the count rises, so later calls skip the tip while itemCount stays at 1 or more.
        // With the label manager, the tip shows on every call and pageIndex rises.
        if (useNewManager) {
            if (QgVideoInfoManager.getInstance(BaseApp.getApp()).itemCount < 1) {
                if (NetworkUtil.isMobileNetwork(mContext)) {
                    ToastHelper.getInstance(mContext)
                            .show(StringRes.mobile_network_tip);
                }
                QgVideoInfoManager.getInstance(BaseApp.getApp()).itemCount++;
            }
        } else {
            if (NetworkUtil.isMobileNetwork(mContext)) {
                ToastHelper.getInstance(mContext)
                        .show(StringRes.mobile_network_tip);
            }
            QgLabelVideoInfoManager.getInstance(BaseApp.getApp()).pageIndex++;
        }
        // Starts autoplay with looping. play acts only when the card is visible and not already
        // playing.
        play(true, true);

        Logger2.info(TAG, " video card is play");
    }

    public void setVisibleAndStat(boolean pIsCurrentViewVisible) {
        // Sends the game exposure and starts ad exposure on every call, whatever the flag value.
        isCurrentViewVisible = pIsCurrentViewVisible;
        statGameExpose();
        reportAdExpose();
    }

    /**
     * 释放动画view
     */
    public void releaseAnimView() {
        Logger2.info(TAG, "FullScreenVideoCardWrapper releaseAnimView");
        // Hides both animation overlays and drops their references, so the next show creates fresh
        // views. The ad milestone flags are reset so the next playback reports them again.
        doubleClickListener.hideAnimView();
        playAnimListener.hideAnimView();
        doubleClickAnim = null;
        playAnim = null;
        progress25Reported = false;
        progress50Reported = false;
        progress75Reported = false;
        progress100Reported = false;
    }

    /**
     * 获取播放的url
     */
    @Override
    public String getPlayUrl() {
        Logger2.info(TAG, "getPlayUrl");
        return videoController.getPlayUrl();
    }

    @Override
    public String getVideoUrl() {
        Logger2.info(TAG, "getVideoUrl mVideoUrl = " + videoUrl);
        return videoUrl;
    }

    public void setFirstEnter(boolean firstEnter) {
        Logger2.info(TAG, "setFirstEnter firstEnter = " + firstEnter);
        this.firstEnter = firstEnter;
    }

    @Override
    public boolean isVideoPlayerNull() {
        // True when there is no controller or the controller holds no player.
        boolean isNull = videoController == null || videoController.isVideoPlayerNull();
        Logger2.info(TAG, " isVideoPlayerNull isNull = " + isNull);
        return isNull;
    }

    public void setHaveToastNoNetwork(boolean pHaveToastNoNetwork) {
        haveToastNoNetwork = pHaveToastNoNetwork;
    }

    /**
     * 设置首次暂停标志.
     *
     * @param pFirstPause 设置.
     */
    public void setFirstPause(boolean pFirstPause) {
        firstPause = pFirstPause;
    }

    /**
     * 设置播放起始位置，仅对当前视频生效.
     */
    public void setPlayPos(String videoId, long pPlayPos, String pSceneSessionId) {
        Logger2.info(TAG, "setPlayPos videoId = " + videoId + " playPos = " + pPlayPos + " sceneSessionId = " + pSceneSessionId);
        // Cleared first, so a call for another video or a null id leaves no stale start position.
        playPos = 0;
        if (videoId == null) {
            return;
        }
        // Requires bound data: the id is matched against the current videoInfo, which must not be
        // null.
        if (!videoId.equals(videoInfo.getVideoId())) {
            return;
        }
        playPos = pPlayPos;
        // The session id is consumed by the next startPlayback.
        pendingSceneSessionId = pSceneSessionId;
    }

    /**
     * Fits the video layout and thumbnail to the video's shape, sets the controller's data source,
     * and caches imgUrl. Landscape videos are centered. Portrait videos are mostly anchored to the
     * top in mode three and to the bottom in other modes. A missing video URL hides the card.
     */
    private void adjustLayoutForVideoSize() {

        int videoWidth = videoInfo.getWidth();
        int videoHeight = videoInfo.getHeight();
        int screenWidth = DisplayUtils.getRealScreenWidth(BaseApp.getApp());
        int screenHeight = DisplayUtils.getRealScreenHeight(BaseApp.getApp());
        // Both ratios are height over width: a 1080x1920 video gives 1.78, and a 1080x2400 screen
        // gives 2.22.
        float videoRadio = (videoHeight * 1.0f) / videoWidth;
        float screenRadio = (screenHeight * 1.0f) / screenWidth;
        RelativeLayout.LayoutParams thumbnailParams = (RelativeLayout.LayoutParams) thumbnailImage.getLayoutParams();
        FrameLayout.LayoutParams parentParams = (FrameLayout.LayoutParams) videoRoot.getLayoutParams();
        RelativeLayout.LayoutParams vliParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        float videoAspectRatio;
        int realHeight;
        // Landscape branch (height below width). realHeight is the screen width divided by the
        // aspect ratio, so a 1920x1080 video on a 1080 px wide screen gives 1080 / 1.78 = 607.
        if (videoHeight < videoWidth) {
            Logger2.info(TAG, "横屏");
            videoController.setVideoResizeMode(1);
            videoAspectRatio = videoWidth * 1.0f / videoHeight;
            realHeight = (int) (screenWidth / videoAspectRatio);
            parentParams.topMargin = 0;
            // Only modes three and four add a bottom margin and reapply the parent params.
            if (isModeFour || isModeThree) {
                parentParams.bottomMargin = mContext.getResources().getDimensionPixelOffset(DimenIds.video_root_bottom_margin);
                videoRoot.setLayoutParams(parentParams);
            }
            if (vliParams != null) {
                vliParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                vliParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayout.setLayoutParams(vliParams);
            }
            if (thumbnailParams != null) {
                // The thumbnail is 360 dp wide, and its height is 360 divided by the aspect ratio,
                // about 202.5 dp for 16:9. It is centered after its alignment rules are cleared:
                // mode three clears both top and bottom, and other modes clear only bottom.
                thumbnailParams.width = ScreenUtils.resourcesDpToPx(mContext.getResources(), 360);
                thumbnailParams.height = ScreenUtils.resourcesDpToPx(mContext.getResources(),
                        360 / videoAspectRatio);
                if (isModeThree) {
                    thumbnailParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    thumbnailParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else {
                    thumbnailParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                thumbnailParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                thumbnailImage.setLayoutParams(thumbnailParams);
            }
            updateTextColors(false);

        } else {
            Logger2.info(TAG, "竖屏");

            updateTextColors(true);

            // Portrait video that is at least as tall for its width as the screen, or close to it.
            // Both the thumbnail and the video layout become 360 dp wide and are anchored top in
            // mode three and bottom otherwise. For example, a 720x1600 video on a 1080x2400 screen
            // has equal ratios of 2.22.
            if (videoRadio >= screenRadio || (screenRadio - videoRadio < (float) (1920 / screenHeight) * 0.073)) {
                Logger2.info(TAG, "竖屏 screen, video rate = " + videoRadio + ", screen rate = " + screenRadio
                        + (videoRadio == screenRadio ? " 【video rate = screen rate】 " :
                        (videoRadio > screenRadio ? " 【video rate > screen rate】 " :
                                " screen rate larger " + (screenRadio - videoRadio)))
                        + " base = " + (float) (1920 / screenHeight) * 0.073);
                videoController.setVideoResizeMode(1);
                videoAspectRatio = videoWidth * 1.0f / videoHeight;
                if (thumbnailParams != null) {
                    thumbnailParams.width = ScreenUtils.resourcesDpToPx(mContext.getResources(), 360);
                    thumbnailParams.height = ScreenUtils.resourcesDpToPx(mContext.getResources(),
                            360 / videoAspectRatio);
                    thumbnailParams.addRule(isModeThree ? RelativeLayout.ALIGN_PARENT_TOP :
                            RelativeLayout.ALIGN_PARENT_BOTTOM);
                    thumbnailImage.setLayoutParams(thumbnailParams);
                }
                if (vliParams != null) {
                    vliParams.width = ScreenUtils.resourcesDpToPx(mContext.getResources(), 360);
                    vliParams.height = ScreenUtils.resourcesDpToPx(mContext.getResources(),
                            360 / videoAspectRatio);
                    vliParams.addRule(isModeThree ? RelativeLayout.ALIGN_PARENT_TOP :
                            RelativeLayout.ALIGN_PARENT_BOTTOM);
                    videoLayout.setLayoutParams(vliParams);
                }
                realHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                Logger2.info(TAG, "视频尺寸比例小于屏幕尺寸比例 screen, video rate < screen rate video rate = "
                        + videoRadio + ", screen rate = " + screenRadio);
                // Portrait video that is relatively wider than the screen. realHeight is again the
                // screen width divided by the aspect ratio: a 1080x1920 video on a 1080 px wide
                // screen gives 1080 / 0.5625 = 1920.
                videoController.setVideoResizeMode(1);
                videoAspectRatio = videoWidth * 1.0f / videoHeight;
                realHeight = (int) (screenWidth / videoAspectRatio);

                // This is integer division of the stored size. A 1080x2400 screen gives 2 and
                // passes, while a screen less than twice as tall as it is wide gives 1 and takes
                // the else branch.
                if (this.screenHeight / this.screenWidth > 1 && videoHeight > videoWidth) {
                    if (thumbnailParams != null) {
                        thumbnailParams.width = ScreenUtils.resourcesDpToPx(mContext.getResources(), 360);
                        thumbnailParams.height = ScreenUtils.resourcesDpToPx(mContext.getResources(),
                                360 / videoAspectRatio);
                        if (realHeight < screenHeight - mTopMarginDp * 2) {
                            thumbnailParams.addRule(isModeThree ? RelativeLayout.ALIGN_PARENT_TOP :
                                    RelativeLayout.ALIGN_PARENT_BOTTOM);
                        } else {
                            thumbnailParams.addRule(isModeThree ? RelativeLayout.ALIGN_PARENT_TOP :
                                    RelativeLayout.ALIGN_PARENT_BOTTOM);
                        }

                        thumbnailImage.setLayoutParams(thumbnailParams);
                    }

                    // Mode one offsets the parent by mTopMarginDp at the top and by the mask
                    // height at the bottom. Other modes clear the bottom margin.
                    if (parentParams != null) {
                        if (isModeOne) {
                            parentParams.topMargin = ScreenUtils.resourcesDpToPx(mContext.getResources(),
                                    mTopMarginDp);
                            parentParams.bottomMargin = mContext.getResources().getDimensionPixelOffset(DimenIds.bottom_mask_height);
                        } else {
                            parentParams.bottomMargin = 0;
                        }
                    }
                } else {
                    // Here the thumbnail is anchored only when realHeight leaves room for twice
                    // the top margin. Otherwise its anchor is removed.
                    thumbnailParams.width = ScreenUtils.resourcesDpToPx(mContext.getResources(), 360);
                    thumbnailParams.height = ScreenUtils.resourcesDpToPx(mContext.getResources(),
                            360 / videoAspectRatio);
                    if (realHeight < screenHeight - mTopMarginDp * 2) {
                        thumbnailParams.addRule(isModeThree ? RelativeLayout.ALIGN_PARENT_TOP :
                                RelativeLayout.ALIGN_PARENT_BOTTOM);
                    } else {
                        thumbnailParams.removeRule(isModeThree ? RelativeLayout.ALIGN_PARENT_TOP :
                                RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }

                    thumbnailImage.setLayoutParams(thumbnailParams);
                }
                // The parent params are reapplied after either sub-branch has set them.
                videoRoot.setLayoutParams(parentParams);
                if (vliParams != null) {
                    vliParams.width = ScreenUtils.resourcesDpToPx(mContext.getResources(), 360);
                    vliParams.height = ScreenUtils.resourcesDpToPx(mContext.getResources(),
                            360 / videoAspectRatio);
                    // The video layout uses the same room test as the thumbnail: it is anchored
                    // when realHeight is below screenHeight minus twice mTopMarginDp, and unpinned
                    // otherwise.
                    if (realHeight < screenHeight - mTopMarginDp * 2) {
                        vliParams.addRule(isModeThree ? RelativeLayout.ALIGN_PARENT_TOP :
                                RelativeLayout.ALIGN_PARENT_BOTTOM);
                    } else {
                        vliParams.removeRule(isModeThree ? RelativeLayout.ALIGN_PARENT_TOP :
                                RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    videoLayout.setLayoutParams(vliParams);
                }
            }
        }
        // Modes three and four push the video and the play icon down by mTopOffset. Other modes
        // clear only the play icon's padding.
        if (isModeThree || isModeFour) {
            videoRoot.setPadding(0, mTopOffset, 0, 0);
            playIcon.setPadding(0, mTopOffset, 0, 0);
        } else {
            playIcon.setPadding(0, 0, 0, 0);
        }

        // The preview image is requested 480 px wide with a matching height, for example 480 /
        // 0.5625 = 853 for a 9:16 video.
        String imgUrl = BitmapUtils.resizeOssImageUrl(videoInfo.getVideoPreviewPicture(), 480, (int) (480 / videoAspectRatio));

        String videoUrl = videoInfo.getVideoUrl();

        // The game package keys the data source; without one, the resized image URL is used.
        String trackKey = videoInfo.getGamePkg();
        if (TextUtils.isEmpty(trackKey)) {
            trackKey = imgUrl;
        }
        // Only a non-empty URL is loaded and remembered. Otherwise the card is hidden, and
        // setViewVisibility also clears imgUrl, so setThumbnail then loads nothing.
        if (!TextUtils.isEmpty(videoUrl)) {
            videoController.setDataSource(videoUrl, trackKey);
            this.imgUrl = imgUrl;
            setViewVisibility(true);
            this.videoUrl = videoUrl;
        } else {
            setViewVisibility(false);
        }
        Logger2.info(TAG, " screen width = " + screenWidth + ", screen height = " + screenHeight
                + ", screen rate = " + screenRadio + ", 16:9 =" + (16f / 9) + ", 19.5:9 = " + (19.5f / 9)
                + ", video width = " + videoWidth + ", video height = " + videoHeight
                + ", video rate = " + videoRadio + ", final video width = "
                + screenWidth + ", final video height = " + realHeight
                + ", videoUrl = " + videoInfo.getVideoUrl() + ", thumbnailUrl = " + videoInfo.getVideoPreviewPicture()
                + ", mImgUrl = " + this.imgUrl
                + ", summary = " + videoInfo.getVideoSummary());

    }

    /**
     * 视频添加到屏幕上的监听
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.info(TAG, "onAttachedToWindow this = " + this);
        // Marks the card as attached, which lets updateProgress run and reschedule itself.
        attached = true;
        updateProgress();
    }
    
    @Override
    public void onClick(View v) {
        // 延迟处理单击，以便双击时取消
        Message msg = handler.obtainMessage();
        msg.obj = v;
        msg.what = MSG_SINGLE_CLICK;
        // The 310 ms delay gives onTouch time to remove this message when a second tap lands
        // within its 300 ms window.
        handler.sendMessageDelayed(msg, 310);
        // Offline only: two clicks less than 300 ms apart reset the timestamps and post
        // MSG_UPDATE_GUIDE immediately.
        if (!NetworkStateManager.isNetworkAvailable(mContext)) {
            previousClickTime = clickTime;
            clickTime = System.currentTimeMillis();
            if (clickTime - previousClickTime < 300) {
                previousClickTime = clickTime = 0;
                msg = new Message();
                msg.what = MSG_UPDATE_GUIDE;
                handler.sendEmptyMessage(MSG_UPDATE_GUIDE);
            }
        }
    }

    /**
     * Acts only on taps on the video layout in states 16, 32 and 20003. A visible play icon means
     * the card is paused, so it resumes through autoPlay; otherwise the card pauses and the icon
     * is shown.
     */
    private void handleSingleClick(View v) {
        Logger2.info(TAG, "onSingleClick mCurrentPlayBackState = " + playbackState
                + " isFirstPause = " + firstPause);
        if ((playbackState == 16 || playbackState == 32
                || playbackState == 20003) && v == videoLayout) {
            if (playIcon.getVisibility() == View.VISIBLE) {
                playIcon.setVisibility(View.GONE);
                autoPlay();
            } else {
                // The first tap pause of a card waits 200 ms. Later pauses happen at once until
                // setFirstPause(true) turns the delay back on.
                if (firstPause) {
                    firstPause = false;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playIcon.setVisibility(View.VISIBLE);
                            pausePlayer();
                        }
                    }, 200);
                } else {
                    playIcon.setVisibility(View.VISIBLE);
                    pausePlayer();
                }
            }
        }
    }

    /**
     * 视频移除屏幕的监听
     */
    @Override
    public void onDetachedFromWindow() {
        Logger2.info(TAG, "onDetachedFromWindow this = " + this);
        // Clearing the flag and removing the pending callback stop the progress loop while the
        // card is detached.
        attached = false;
        if (progressBar != null) {
            progressBar.removeCallbacks(progressRunnable);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down coordinates are kept only for ad videos.
                if (isAdVideo()) {
                    downX = (int) motionEvent.getX();
                    downY = (int) motionEvent.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) motionEvent.getX();
                upY = (int) motionEvent.getY();
                // A double tap is two ACTION_UP events on the video layout. For example, ups at
                // 1000 ms and 1250 ms are 250 ms apart, so the pending single tap is removed and a
                // double tap is posted instead.
                if (view == videoLayout) {
                    //双击回调
                    previousTouchTime = touchTime;
                    touchTime = System.currentTimeMillis();
                    if (touchTime - previousTouchTime < 300) {
                        handler.removeMessages(MSG_SINGLE_CLICK);
                        Message msg = handler.obtainMessage();
                        // A copy is sent because the framework may recycle the original event
                        // after dispatch; the handler recycles the copy.
                        msg.obj = MotionEvent.obtain(motionEvent);
                        msg.what = MSG_DOUBLE_CLICK;
                        handler.sendMessage(msg);
                        // Consuming the second up keeps it from producing another click.
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * 处理双击点赞逻辑
     *
     * @param event 触摸事件
     */
    private void handleDoubleClick(MotionEvent event) {
        // The burst is placed up and to the left of the touch point, offset by 65 dp and 214 dp.
        showDoubleClickAnim(event.getX() - ScreenUtils.resourcesDpToPx(mContext.getResources(), 65),
                event.getY() - ScreenUtils.resourcesDpToPx(mContext.getResources(), 214));
        // Liking needs the card view from bindData; without it, only the animation plays.
        // cardView.bindVideoInfo refreshes the count and the like view before the local like state
        // is redrawn from videoInfo.
        if (null != cardView) {
            if (useNewManager) {
                QgVideoInfoManager.getInstance(mContext).toggleLike(videoInfo, null);
            } else {
                QgLabelVideoInfoManager.getInstance(mContext).toggleLike(videoInfo, null);
            }
            PreferenceHelper.setVideoClickPraise(mContext, true);
            cardView.bindVideoInfo(videoInfo, likeCountText, likeAnim);
            updateLikeState(videoInfo.getIsLiked() == 1);
        }
    }

    /**
     * Ad playback milestones. Each is reported at most once until releaseAnimView clears them.
     */
    private boolean progress25Reported;
    private boolean progress50Reported;
    private boolean progress75Reported;
    private boolean progress100Reported;
    /**
     * Click handler for the bottom info area. It disables the view, asks the selected manager to
     * toggle the like, and plays an 800 ms progress animation on currentLikeAnim. The view is
     * re-enabled only after both the request callback and the animation end have happened,
     * whichever comes last.
     */
    static class GameOpenClickListener implements View.OnClickListener {

        final FullScreenVideoCardWrapper wrapper;
        final QgVideoInfo videoInfo;
        final int position;

        GameOpenClickListener(FullScreenVideoCardWrapper wrapper, QgVideoInfo videoInfo, int position) {
            this.wrapper = wrapper;
            this.videoInfo = videoInfo;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            v.setEnabled(false);
            PreferenceHelper.setVideoClickPraise(wrapper.mContext, true);
            // Cleared before the request starts; the manager's callback sets it back.
            wrapper.requestDone = false;
            if (wrapper.useNewManager) {
                QgVideoInfoManager.getInstance(wrapper.mContext).toggleLike(videoInfo, result -> onLikeResult(v, result));
                // clickVideoLike also receives likeCountText, the experiment id, and the list
                // position captured at bind time.
                QgVideoInfoManager.getInstance(wrapper.mContext).clickVideoLike(wrapper.mContext, videoInfo, position, wrapper.likeCountText,
                        wrapper.statInfo.getExperimentId());
            } else {
                QgLabelVideoInfoManager.getInstance(wrapper.mContext).toggleLike(videoInfo, result -> onUnlikeResult(v, result));
                QgLabelVideoInfoManager.getInstance(wrapper.mContext).clickVideoLike(wrapper.mContext, videoInfo, position, wrapper.likeCountText,
                        wrapper.statInfo.getExperimentId());
            }
            // With no active like view there is nothing to animate. The request callback then
            // re-enables the view only if an earlier animation had finished.
            if (wrapper.currentLikeAnim == null) {
                return;
            }
            // Animates from 0 to 1 over 800 ms and passes each value to the Lottie view as its
            // progress.
            ValueAnimator countAnim = ValueAnimator.ofFloat(0, 1f);
            countAnim.addUpdateListener(valueAnimator -> updateAnimProgress(valueAnimator));
            countAnim.addListener(new LikeAnimationListener(this, v));
            countAnim.setDuration(800);
            countAnim.start();
        }


        /**
         * Whichever of this callback and onAnimationEnd runs last re-enables the view.
         */
        private Void onLikeResult(View v, Boolean isLikeResult) {
            wrapper.requestDone = true;
            if (wrapper.animationFinished) {
                v.setEnabled(true);
            }
            return null;
        }

        /**
         * Same completion handshake for the label manager.
         */
        private Void onUnlikeResult(View v, Boolean result) {
            wrapper.requestDone = true;
            if (wrapper.animationFinished) {
                v.setEnabled(true);
            }
            return null;
        }

        private void updateAnimProgress(ValueAnimator valueAnimator) {
            float progress = (float) valueAnimator.getAnimatedValue();
            wrapper.currentLikeAnim.setProgress(progress);
        }

        /**
         * Marks the animation as running when it starts. When it ends, it redraws the like state
         * from the listener's videoInfo and re-enables the view if the request has already
         * returned.
         */
        static class LikeAnimationListener implements Animator.AnimatorListener {

            final GameOpenClickListener listener;
            final View view;

            LikeAnimationListener(GameOpenClickListener listener, View view) {
                this.listener = listener;
                this.view = view;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                listener.wrapper.animationFinished = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.wrapper.updateLikeState(listener.videoInfo.getIsLiked() == 1);
                listener.wrapper.animationFinished = true;
                if (listener.wrapper.requestDone) {
                    view.setEnabled(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }
    }

    /**
     * 是否已经有结果返回了
     */
    boolean requestDone;

    /**
     * 动画是否已经完毕了.
     */
    boolean animationFinished;

    /**
     * 统计相关数据
     */
    PageStatInfo statInfo;
    /**
     * Set by bindData; handleDoubleClick skips the like step while this is null.
     */
    VideoCardView cardView;
    /**
     * The current video. It is null until bindData and is replaced by the manager's copy when a
     * like refresh returns.
     */
    QgVideoInfo videoInfo;
    /**
     * Position from bindData, used in the play stats. It is separate from position, which
     * setDataChange sets.
     */
    private int listPosition;
    /**
     * Column index from bindData, sent as ci in ad click reports.
     */
    private int cardIndex;
    /**
     * Open scene session id: set by startPlayback, read by the play-start event, and cleared by
     * onPlayInterrupt.
     */
    public String sceneSessionId;
    /**
     * Session id queued by setPlayPos for the current video and consumed once by the next
     * startPlayback.
     */
    private String pendingSceneSessionId;
    private boolean attached;
    /**
     * Held as one instance, so it can be removed before each repost and when the card is detached.
     */
    private final Runnable progressRunnable = this::updateProgress;
    /**
     * Per-session play counters. startTime and endTime are positions in seconds, repeatTime counts
     * whole passes, and totalPlayDur sums interrupts since the last start.
     */
    public long startTime;
    public long endTime;
    public int repeatTime;
    public int totalPlayDur;

    /**
     * 显示双击动画.
     */
    private void showDoubleClickAnim(float x, float y) {
        // The view is created once at 131 x 272 dp and added to itemRoot; releaseAnimView drops
        // the reference.
        if (doubleClickAnim == null) {

            int width = ScreenUtils.resourcesDpToPx(mContext.getResources(), 131);
            int height = ScreenUtils.resourcesDpToPx(mContext.getResources(), 272);

            doubleClickAnim = new LottieAnimationView(mContext);

            ViewGroup.LayoutParams wrapContent = new ViewGroup.LayoutParams(width, height);
            doubleClickAnim.setLayoutParams(wrapContent);
            doubleClickAnim.setAnimation("video/like_double_click.json");
            doubleClickAnim.setVisibility(View.GONE);

            itemRoot.addView(doubleClickAnim);
        }
        // Each burst picks one of two Lottie files with equal odds.
        if (Math.random() >= 0.5) {
            doubleClickAnim.setAnimation("video/like_double_click.json");
        } else {
            doubleClickAnim.setAnimation("video/like_double_click_2.json");
        }
        doubleClickAnim.setX(x);
        doubleClickAnim.setY(y);
        // The listener is added on each show and removed in hideAnimView, so it is attached once
        // per run.
        doubleClickAnim.addAnimatorListener(doubleClickListener);
        doubleClickAnim.setVisibility(View.VISIBLE);
        doubleClickAnim.playAnimation();
    }

    public void showPlayAnim(float x, float y, Runnable callback) {

        // Mode four shakes the game icon instead of drawing a play animation.
        if (isModeFour) {
            playLikeShakeAnim();
            return;
        }
        // A 36 dp view created once; mode two uses a different play file.
        if (playAnim == null) {

            int width = ScreenUtils.resourcesDpToPx(mContext.getResources(), 36);
            int height = ScreenUtils.resourcesDpToPx(mContext.getResources(), 36);

            playAnim = new LottieAnimationView(mContext);

            ViewGroup.LayoutParams wrapContent = new ViewGroup.LayoutParams(width, height);
            playAnim.setLayoutParams(wrapContent);
            playAnim.setAnimation(isModeTwo ? "video/play2.json" : "video/play.json");
            playAnim.setVisibility(View.GONE);
            // Force dark is turned off on API level Q and later, so the system does not recolor
            // the animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                playAnim.setForceDarkAllowed(false);
            }
            itemRoot.addView(playAnim);
        }
        playAnim.setX(x);
        playAnim.setY(y);
        playAnim.addAnimatorListener(playAnimListener);
        playAnim.setVisibility(View.VISIBLE);
        playAnim.playAnimation();
    }

    /**
     * 暂停视频.
     */
    @Override
    public void pause() {
        // Unlike pausePlayer, this marks the card as not current, so play and reStart do nothing
        // until visibility is set again. It also ends any ad exposure.
        isCurrentViewVisible = false;
        Logger2.error(TAG, "wrapper pause mVideoPlayController = " + videoController
                + " wrapper is " + this + " mCurrentPlayBackState = " + playbackState);
        videoController.pause();
        endAdExpose();
    }

    @Override
    public void pausePlayer() {
        Logger2.error(TAG, "pausePlayer mVideoPlayController = " + videoController + " wrapper is "
                + this + " mCurrentPlayBackState = " + playbackState + " manager is null = "
                + (videoController.getVideoPlayerManager() == null));

        // Leaves isCurrentViewVisible unchanged, which lets a later tap resume through autoPlay.
        videoController.pause();
    }

    @Override
    public void play(boolean isAutoPlay, boolean isLooping) {
        Logger2.info(TAG, "play isAutoPlay = " + isAutoPlay + " playPos = " + playPos + " isLooping = "
                + isLooping + " mIsCurrentViewVisible = " + isCurrentViewVisible);
        // Invisible cards never start. A controller that is already playing is left alone, so a
        // repeat call does not restart from playPos.
        if (isCurrentViewVisible) {
            this.isAutoPlay = isAutoPlay;
            if (videoController.isPlaying()) {
                return;
            }
            videoController.play(isAutoPlay, playPos, isLooping);
        }
        Logger2.info(TAG, " video width=" + videoInfo.getWidth() + " height=" + videoInfo.getHeight());
    }

    public void updateProgress() {
        // Runs only while attached and while the controller has a media player; otherwise the loop
        // stops without rescheduling.
        if (progressBar == null || !attached) {
            return;
        }
        if (videoController == null || videoController.getVideoPlayerManager() == null
                || videoController.getVideoPlayerManager().getMediaPlayer() == null) {
            return;
        }
        IMediaPlayer player = videoController.getVideoPlayerManager().getMediaPlayer();
        long position = player == null ? 0 : player.getCurrentPosition();

        // For example, position 15000 of a 60000 duration gives 250 per mille.
        progressBar.setProgress(calcProgress(player, position));
        if (player != null) {
            // 对视频播放进度进行监播上报.
            int duration = (int) player.getDuration();
            float progress = progressBar.getProgress();
            // At 950 or more, event 105 is sent once with the duration. Otherwise any progress of
            // 1 or more sends event 101 once with the current position. At most one milestone
            // fires per call.
            if (progress >= progressBar.getMax() * 0.95f && !progress100Reported) {
                Logger2.info(TAG, "100% 的播放进度");
                progress100Reported = true;
                Map<String, String> params = new HashMap<>();
                params.put("playProgress", String.valueOf(duration));
                AdMonitorReporter.INSTANCE.reportEvent(mContext, "105", videoInfo.getTracks(), params);
            } else if (progress >= 1 && !progress25Reported) {
                Logger2.info(TAG, "25% 的播放进度");
                progress25Reported = true;
                Map<String, String> params = new HashMap<>();
                params.put("playProgress", String.valueOf(getCurrentPosition()));
                AdMonitorReporter.INSTANCE.reportEvent(mContext, "101", videoInfo.getTracks(), params);
            }
        }
        // Any pending tick is removed first, so only one update is ever queued.
        progressBar.removeCallbacks(progressRunnable);

        // Schedule an update if necessary.
        int playbackState = player == null ? 1 : player.getPlaybackState();
        // States 1 and 256 stop the loop. Any other state schedules the next tick, once per second
        // by default.
        if (playbackState != 1 && playbackState != 256) {
            // 默认更新频率
            long delayMs = 1000;

            // While playing, the tick lines up with the next whole second of position: 12300 gives
            // 700 ms, and 12850 gives 150, which is raised to 1150.
            if (player.isPlaying()) {
                // Align the next update with the next whole second of playback.
                delayMs = (1000 - (position % 1000));
                if (delayMs < 200) {
                    // Skip an update if the delay is too small to update the view well.
                    delayMs += 1000;
                }
            }

            progressBar.postDelayed(progressRunnable, delayMs);
        }
    }

    private int calcProgress(IMediaPlayer player, long position) {
        // C.TIME_UNSET marks an unknown duration. It and zero both give progress 0.
        long duration = player == null ? C.TIME_UNSET : player.getDuration();
        if (duration == C.TIME_UNSET || duration == 0) {
            return 0;
        } else {
            // Scaled to the bar's 0 to 1000 range; for example, 45000 of 90000 gives 500.
            return (int) ((position * 1000) / duration);
        }
    }

    @Override
    public void reStart() {
        Logger2.info(TAG, "reStart mIsCurrentViewVisible = " + isCurrentViewVisible);
        // Resumes only a card that is visible.
        if (isCurrentViewVisible) {
            videoController.resumePlay();
        }
    }

    @Override
    public void releasePlayer() {
        Logger2.info(TAG, "releasePlayer");
        if (videoController != null) {
            videoController.releasePlayer();
        }
    }

    @Override
    public void resumeToPlayInner() {
        Logger2.info(TAG, " resumeToPlayInner");
        // Resumes only when this card's URL is already loaded in a live player; nothing is started
        // otherwise.
        if (!TextUtils.isEmpty(videoUrl) && videoUrl.equals(getPlayUrl()) && !isVideoPlayerNull()) {
            reStart();
            Logger2.info(TAG, " video card is resumeToPlay");
        }
    }

    @Override
    public void setDataChange(int pos, DataChangeListener dataChange) {
        // Stored for the state-256 notification in playerCallback.
        dataChangeListener = dataChange;
        position = pos;
    }

    @Override
    public void setIFragmentVisible(ResumeState iFragmentVisible) {
        Logger2.info(TAG, " setIFragmentVisible iFragmentVisible = " + iFragmentVisible);
        // Forwards the page resume state to the controller when one exists.
        if (videoController != null) {
            videoController.setFragmentVisible(iFragmentVisible);
        }
    }

    @Override
    public void setViewVisibility(boolean pIsShow) {
        Logger2.info(TAG, "setViewVisibility isShow = " + pIsShow);
        if (pIsShow) {
            itemRoot.setVisibility(View.VISIBLE);
        } else {
            // Hiding the card also forgets the preview URL.
            imgUrl = null;
            itemRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void startPlay() {
        Logger2.info(TAG, "startPlay");
        // Unlike autoPlay, this shows the offline toast on every call and has no resume shortcut.
        if (!NetworkStateManager.isNetworkAvailable(mContext)) {
            ToastHelper.getInstance(mContext.getApplicationContext())
                    .show(StringRes.no_network);
        }

        if (useNewManager) {
            if (QgVideoInfoManager.getInstance(BaseApp.getApp()).itemCount < 1) {
                if (NetworkUtil.isMobileNetwork(mContext)) {
                    ToastHelper.getInstance(mContext)
                            .show(StringRes.mobile_network_tip);
                }
                QgVideoInfoManager.getInstance(BaseApp.getApp()).itemCount++;
            }
        } else {
            if (NetworkUtil.isMobileNetwork(mContext)) {
                ToastHelper.getInstance(mContext)
                        .show(StringRes.mobile_network_tip);
            }
            QgLabelVideoInfoManager.getInstance(BaseApp.getApp()).pageIndex++;
        }
        play(true, true);
    }

    @Override
    public void stopPlayer() {
        Logger2.info(TAG, " stopPlayer");
        // Marking the card as not current keeps reStart and play from acting until the card is
        // made visible again.
        isCurrentViewVisible = false;
        if (videoController != null) {
            videoController.pause();
            videoController.stopPlayer();
        }
    }

    @Override
    public void volumeMute() {
        Logger2.info(TAG, " volumeMute");
        videoController.volumeMute();
    }

    @Override
    public void volumeResume() {
        Logger2.info(TAG, " volumeResume");
        videoController.volumeResume();
    }

    public boolean isHaveToastNoNetwork() {
        return haveToastNoNetwork;
    }

    private boolean isAdVideo() {
        if (videoInfo == null) {
            return false;
        }
        // A video counts as an ad only when its source is exactly "ad". An unbound card is never
        // an ad.
        return "ad".equals(videoInfo.getSource());
    }

    /**
     * 游戏曝光
     */
    private void statGameExpose() {
        Logger2.info(TAG, "videoGameExpose");
        // A single StatPositionData entry describes the video and, when present, its game.
        // PageStatReporter turns it into the opt_obj string.
        List<StatPositionData> elements = new ArrayList<StatPositionData>();
        StatPositionData statEntity = new StatPositionData();
        statEntity.setPageCode(videoInfo.getTraceId());
        statEntity.setSrcKey(videoInfo.getSrcKey());
        statEntity.setUserId(statInfo.pageId);
        statEntity.setChainId(statInfo.moduleId);
        statEntity.setVersion(10);
        statEntity.setRequestId(videoInfo.getVideoId());
        // Without game info, the game ids are left unset.
        if (videoInfo.getGameInfo() != null) {
            statEntity.setModuleId(String.valueOf(videoInfo.getGameInfo().getVid()));
            statEntity.setMainKey(String.valueOf(videoInfo.getGameInfo().getAppid()));
            statEntity.setOdsId(String.valueOf(videoInfo.getGameInfo().getOdsId()));
        }
        elements.add(statEntity);
        String eventExt = PageStatReporter.buildExposureLogExt(elements);
        StatAgent statAgent = StatContext.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_GAME_EXPOSE, StatContext.getDefaultType(true))
                .add("module_id", statInfo.moduleId)
                .add("page_id", statInfo.pageId)
                .add("opt_obj", eventExt)
                .add("video_id", videoInfo.getVideoId())
                .add("ad_trace_id", ProtoConverter.emptyToNull(videoInfo.getAdTraceId()));
        PreCardTracker preCardTracker = PreCardTracker.getInstance();
        if (preCardTracker.getCardId() != null) {
            statAgent.add("pre_mod_id", preCardTracker.getPageId());
            statAgent.add("pre_page_id", preCardTracker.getOdsId());
            statAgent.add("pre_card_id", preCardTracker.getCardId());
        }
        if (PlayStat.getVideoTagId() != null) {
            statAgent.add("video_tag_id", PlayStat.getVideoTagId()).send();
        } else if (PlayStat.getVideoCollectId() != null) {
            statAgent.add("video_collect_id", PlayStat.getVideoCollectId()).send();
        } else {
            statAgent.send();
        }
    }

    private void setThumbnail() {
        Logger2.info(TAG, "setThumbnail");
        // The previous image is cleared first, so a rebind does not keep showing the earlier
        // thumbnail while the new one loads or when imgUrl is empty.
        thumbnailImage.setImageDrawable(null);
        thumbnailImage.setBackground(null);
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(mContext).asBitmap()
                    .load(imgUrl)
                    .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                 Target<Bitmap> target,
                                                 boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model,
                                                 Target<Bitmap> target,
                                                 DataSource dataSource, boolean isFirstResource) {
                                    // The scale type depends on shape. A bitmap relatively taller
                                    // than the video layout is center-cropped; otherwise it is
                                    // fitted. For example, a 1080x1920 bitmap (1.78) in a layout
                                    // of ratio 1.5 is cropped.
                                    if (resource != null) {
                                        float ratio = videoLayout.getHeight()
                                                / (videoLayout.getWidth() * 1f);
                                        float bitmapRatio = resource.getHeight()
                                                / (resource.getWidth() * 1f);
                                        if (bitmapRatio > ratio) {
                                            thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        } else {
                                            thumbnailImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        }
                                    }
                                    // Returning false lets Glide still place the bitmap into
                                    // thumbnailImage.
                                    return false;
                                }
                            }
                    ).into(thumbnailImage);
        }
    }

    /**
     * 更新Tag和Adtag
     */
    private void updateTags() {
        // The ad label is shown only for ad videos.
        if (adText != null) {
            adText.setVisibility(isAdVideo() ? View.VISIBLE : View.GONE);
        }
        List<VideoTagInfo> tags = videoInfo.getVideoTags();
        if (videoInfo.getVideoTags() != null) {
            // Three tags still show only the first two. With one tag, tagView2 is hidden.
            if (videoInfo.getVideoTags().size() == 3 || videoInfo.getVideoTags().size() == 2) {
                tagView1.setTagText(tags.get(0).getName());
                tagView2.setTagText(tags.get(1).getName());
                tagView1.setVisibility(View.VISIBLE);
                tagView2.setVisibility(View.VISIBLE);
            } else if (videoInfo.getVideoTags().size() == 1) {
                tagView1.setTagText(tags.get(0).getName());
                tagView1.setVisibility(View.VISIBLE);
                tagView2.setVisibility(View.GONE);
            } else {
                // Zero tags, or more than three, hide both views; for example, four tags show
                // none.
                tagView2.setVisibility(View.GONE);
                tagView1.setVisibility(View.GONE);
            }
        } else {
            tagView2.setVisibility(View.GONE);
            tagView1.setVisibility(View.GONE);
        }
    }

    /**
     * 设置字体颜色
     *
     * @param isPortrait 是否是竖屏
     */
    private void updateTextColors(boolean isPortrait) {
        Resources resources = mContext.getResources();
        // Modes two to four use the new-style color for the like count and the secondary text and
        // leave the summary color unchanged. Other modes use the default color for all three.
        if (isModeTwo || isModeThree || isModeFour) {
            likeCountText.setTextColor(resources.getColor(ColorIds.video_text_new_style));
            secondaryText.setTextColor(resources.getColor(ColorIds.video_text_new_style));
        } else {
            int textColor = resources.getColor(ColorIds.video_text_default);
            likeCountText.setTextColor(textColor);
            secondaryText.setTextColor(textColor);
            summaryText.setTextColor(textColor);
        }
    }

    @Override
    public View getItemRoot() {
        return itemRoot;
    }

    @Override
    public int getPosition() {
        return position;
    }

    /**
     * List position from setDataChange. getPosition returns it, and it feeds the click stats and
     * the state-256 callback.
     */
    private int position;
    private DataChangeListener dataChangeListener;
    /**
     * Used both for the mode-one parent top margin and in the realHeight room checks of
     * adjustLayoutForVideoSize.
     */
    private int mTopMarginDp;
    private final boolean isModeOne;

    /**
     * 动画回调.
     */
    class VideoAnimListener implements Animator.AnimatorListener {
        /**
         * type 3 drives the double-tap burst and type 4 the play animation, matching the two
         * instances created above. Any other value makes show and hide do nothing.
         */
        int type;

        public VideoAnimListener(int type) {
            this.type = type;
        }

        private void showAnimView() {
            switch (type) {
                case 3:
                    doubleClickAnim.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    playAnim.setVisibility(View.VISIBLE);
                    playMaskView.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        /**
         * Null-checked because releaseAnimView calls this even when the view was never created.
         * Removing the listener balances the add made on each show.
         */
        private void hideAnimView() {

            switch (type) {
                case 3:
                    if (doubleClickAnim != null) {
                        doubleClickAnim.setVisibility(View.GONE);
                        doubleClickAnim.removeAnimatorListener(this);
                    }
                    break;
                case 4:
                    if (playAnim != null) {
                        playAnim.setVisibility(View.GONE);
                        playMaskView.setVisibility(View.VISIBLE);
                        playAnim.removeAnimatorListener(this);
                    }
                    break;
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            Logger2.info("VideoAnim", "onAnimationStart");
            showAnimView();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            Logger2.info("VideoAnim", "onAnimationEnd");
            hideAnimView();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            Logger2.info("VideoAnim", "onAnimationCancel");
            hideAnimView();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            Logger2.info("VideoAnim", "onAnimationRepeat");
        }
    }

    /**
     * 不跳转游戏的点击
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Non-ad videos return early and ad videos fall through; in neither case is the game
            // opened.
            if (!isAdVideo()) {
                return;
            }
            // 不触发跳转
        }
    };

    private void playLikeShakeAnim() {
        if (iconImage == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // The easing set on the AnimatorSet applies to each child rotation.
        animatorSet.setInterpolator(PathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f));
        // Five 150 ms steps swing the icon to -6, 3, -2 and 1 degrees and back to 0, taking 750 ms
        // in all.
        animatorSet.playSequentially(
                createRotateAnimator(iconImage, 0f, -6f),
                createRotateAnimator(iconImage, -6f, 3f),
                createRotateAnimator(iconImage, 3f, -2f),
                createRotateAnimator(iconImage, -2f, 1f),
                createRotateAnimator(iconImage, 1f, 0f)
        );
        animatorSet.start();
    }

    /**
     * Times of the last two ACTION_UP events on the video layout, which onTouch uses for the 300
     * ms double-tap window.
     */
    long previousTouchTime = 0;
    long touchTime = 0;
}
