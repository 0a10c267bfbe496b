/*
 * Wraps a SimpleExoPlayerView, inflated from a layout that an XML attribute can override, and
 * stacks loading, notify (error), no-wifi, replay and optional game-card overlays in the player's
 * notify overlay frame. Each show* method switches the overlays and the video surface's alpha to
 * one screen state: loading, playing, error or no-wifi prompt. In several of them the public
 * isFull flag forces the surface opaque whatever the arguments say. A main-looper Handler hides
 * the loading overlay 300 ms after showVideoView(true), and showLoadingView cancels any pending
 * hide first. Most other methods forward to the player view or its control view, and replay and
 * card clicks go to the GameCardListener.
 */
package com.nearme.player.ui.view;

import ui.video.DefaultValues;
import ui.video.FullScreenController;
import ui.video.StyleableAttrs;
import ui.video.ViewIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.game.card.GameCardListener;
import app.image.ColorImageLoader;

import com.heytap.log.util.AppUtil;
import com.nearme.player.ui.stat.PlayStatReporter;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;

import logging.Logger2;

import listener.PauseListener;

import util.DensityUtil;

/**
 * The constructor must finish inflating before any other method runs, because every overlay field
 * is created there and most methods dereference them without null checks.
 */
public class VideoPlayerView extends RelativeLayout {

    public final SimpleExoPlayerView mSimpleExoPlayerView;
    /**
     * When true, showLoadingView, showErrorView and showNetDataVideoView make the surface opaque
     * whatever their arguments are. Nothing in this class writes it, so callers keep it in step
     * with full-screen state.
     */
    public boolean isFull;
    /**
     * Surface container taken from the player view; its alpha, 0 or 1, is how this class hides or
     * shows the video without detaching it.
     */
    private final View play_content;
    /**
     * Raised over the loading and error states so taps do not reach the player underneath.
     */
    private final View mInterceptClkView;
    /**
     * Created with no parent, added to the overlay frame, and starting GONE.
     */
    private final View load_content;
    /**
     * Stays null until buildGameCardView receives a non-null card; setGameCardViewVisible does
     * nothing while it is null.
     */
    private View game_card_view;
    private final View notify_content;
    private final Button mNotifyButton;
    private final View no_wifi_content;
    private final TextView mNotifyText;
    private final ImageButton mNoWifiPlayerPlay;
    private View rePlay_view;
    /**
     * Only stored and returned by getVideoScreenDirection; no layout decision in this class reads
     * it.
     */
    private int mScreenDirection;
    private GameCardListener videoCardCallBack;
    /**
     * Held until setReplayViewBgVisible(true) loads it into the replay background.
     */
    private String mPreviewUrl;
    /**
     * Assigned only in setReplayViewBgVisible, so getReplayBg returns null before the first call.
     */
    private QgImageView replay_bg;
    /**
     * Read only by showErrorView; when false, errors hide the notify overlay instead of showing a
     * message.
     */
    public boolean showNotifyContent = true;
    /**
     * Read only by showLoadingView to decide whether the click-intercept view is raised with the
     * loading overlay.
     */
    public boolean isLoadingInterceptClick = true;
    /**
     * Bound to the main looper, so the delayed hide touches views on the UI thread whichever
     * thread calls showVideoView.
     */
    private final Handler mHandler;
    private static final String TAG;
    private static final int MSG_HIDE_LOADING = 1;
    /**
     * Delay in milliseconds between showVideoView(true) and the loading overlay being hidden.
     */
    private static final int HIDE_LOADING_DELAY = 300;

    static {
        TraceWeaver.i(96537);
        // Used as the tag for every log line this class writes.
        TAG = VideoPlayerView.class.getSimpleName();
        TraceWeaver.o(96537);
    }

    /**
     * Passes null attributes, so the default player layout is always inflated.
     */
    public VideoPlayerView(Context context) {
        this(context, null);
        TraceWeaver.i(96371);
        TraceWeaver.o(96371);
    }

    /**
     * Uses defStyleAttr 0, so no theme default style applies.
     */
    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(96375);
        TraceWeaver.o(96375);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(96380);
        mHandler = new Handler(Looper.getMainLooper()) {
            {
                TraceWeaver.i(96290);
                TraceWeaver.o(96290);
            }

            @Override
            public void handleMessage(Message msg) {
                TraceWeaver.i(96294);
                super.handleMessage(msg);
                // hideCustomLoading below runs for every message, but the only message this class
                // sends is MSG_HIDE_LOADING.
                if (MSG_HIDE_LOADING == msg.what) {
                    //延迟一段时间后再去取消延迟加载
                    load_content.setVisibility(GONE);
                }
                hideCustomLoading();
                TraceWeaver.o(96294);
            }
        };
        // Default layout; a layout attribute in XML replaces it.
        int playerLayoutId = DefaultValues.video_player_view;
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                    StyleableAttrs.video_player_view_attrs, 0, 0);
            // On failure the array is recycled before the Throwable is rethrown; on success it is
            // recycled at the line after the try.
            try {
                // Layout to inflate, if set in the attributes.
                playerLayoutId = a.getResourceId(StyleableAttrs.video_player_view_layout,
                        playerLayoutId);
            } catch (Throwable t) {
                a.recycle();
                TraceWeaver.o(96380);
                throw t;
            }
            a.recycle();
        }
        // attachToRoot true makes the inflated views children of this layout, which the
        // findViewById call on the next line relies on.
        LayoutInflater.from(context).inflate(playerLayoutId, this, true);
        mSimpleExoPlayerView = findViewById(ViewIds.player_view);

        play_content = mSimpleExoPlayerView.getPlayContentView();
        // The video surface starts fully transparent. It becomes opaque only when showVideoView,
        // showLoadingView with showPlay or in full screen, or showErrorView or
        // showNetDataVideoView in landscape or full screen, set alpha to 1.
        play_content.setAlpha(0);
        Logger2.info(TAG, "play_content.setAlpha 0");
        // setOnClickListener(null) still marks the view clickable, so it consumes touches whenever
        // it is visible.
        mInterceptClkView = findViewById(ViewIds.intercept_click_view);
        mInterceptClkView.setOnClickListener(null);
        // The overlays are inflated without a parent, so their root layout params are dropped;
        // explicit MATCH_PARENT params are supplied when adding them.
        load_content = LayoutInflater.from(context).inflate(DefaultValues.loading_view, null);
        notify_content = LayoutInflater.from(context)
                .inflate(DefaultValues.notify_view, null);
        no_wifi_content = LayoutInflater.from(context)
                .inflate(DefaultValues.no_wifi_view, null);
        load_content.setVisibility(GONE);
        // Add order sets drawing order: loading, then notify, then no-wifi, then replay, with the
        // game card added last and drawn on top.
        FrameLayout frameLayout = mSimpleExoPlayerView.getNotifyOverlayFrameLayout();
        frameLayout.addView(load_content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.addView(notify_content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.addView(no_wifi_content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // These controls are looked up inside their own overlay, not through this layout.
        mNoWifiPlayerPlay = no_wifi_content.findViewById(ViewIds.no_wifi_play_button);
        mNotifyText = notify_content.findViewById(ViewIds.notify_text);
        mNotifyButton = notify_content.findViewById(ViewIds.notify_button);
        createReplayView(frameLayout, context);

        TraceWeaver.o(96380);
    }

    /**
     * The replay overlay covers the player; tapping it hides it before calling rePlay, so the
     * listener sees the overlay already gone.
     */
    private void createReplayView(ViewGroup frameLayout, Context context) {
        TraceWeaver.i(96489);
        rePlay_view = LayoutInflater.from(context).inflate(DefaultValues.replay_view, null);
        // The same size as the other overlays.
        frameLayout.addView(rePlay_view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        rePlay_view.setOnClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(96308);
                TraceWeaver.o(96308);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(96311);
                setRePlayViewVisible(false);
                if (videoCardCallBack != null) {
                    videoCardCallBack.rePlay();
                }
                TraceWeaver.o(96311);
            }
        });
        // Starting hidden also clears the player view's replay-shown flag through
        // setRePlayViewVisible.
        setRePlayViewVisible(false);
        TraceWeaver.o(96489);
    }

    /**
     * Places a caller-supplied card at the bottom right of the overlay frame, 52 dp tall, with a
     * 96 dp bottom margin when cardPos is 2 and 61 dp otherwise. For example, cardPos 1 gives 61
     * dp. A null card leaves everything unchanged.
     */
    public void buildGameCardView(View card, int cardPos) {
        TraceWeaver.i(96494);
        if (card == null) {
            TraceWeaver.o(96494);
            return;
        }
        game_card_view = card;
        ViewGroup contentLayout = mSimpleExoPlayerView.getNotifyOverlayFrameLayout();
        ViewParent infoParent = game_card_view.getParent();
        // A view can have only one parent, and addView throws if it already has one, so the card
        // is detached first.
        if (infoParent instanceof ViewGroup) {
            ((ViewGroup) infoParent).removeView(game_card_view);
        }
        FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(game_card_view.getContext(), 52));
        infoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        if (cardPos == 2) {
            infoParams.bottomMargin = DensityUtil.dpToPx(game_card_view.getContext(), 96);
        } else {
            infoParams.bottomMargin = DensityUtil.dpToPx(game_card_view.getContext(), 61);
        }
        contentLayout.addView(game_card_view, infoParams);

        // Initial visibility follows the full-screen state at build time; the card only ever shows
        // in full screen.
        boolean isFullScreen = FullScreenController.getInstance(getContext()).isFullScreen();
        setGameCardViewVisible(isFullScreen);

        game_card_view.setOnClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(96332);
                TraceWeaver.o(96332);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(96336);
                if (videoCardCallBack != null) {
                    videoCardCallBack.onClick(v);
                }
                TraceWeaver.o(96336);
            }
        });

        // onBind fires only if setVideoCardCallBack ran before this call. The click listener reads
        // the callback at click time, so clicks work either way.
        if (videoCardCallBack != null) {
            videoCardCallBack.onBind(game_card_view);
        }
        TraceWeaver.o(96494);
    }

    /**
     * Returns null only if the player view was not found in the inflated layout.
     */
    public AbsPlaybackControlView getController() {
        TraceWeaver.i(96472);
        if (mSimpleExoPlayerView != null) {
            AbsPlaybackControlView view = mSimpleExoPlayerView.getControlView();
            TraceWeaver.o(96472);
            return view;
        }
        TraceWeaver.o(96472);
        return null;
    }

    public void hideController() {
        TraceWeaver.i(96464);
        if (mSimpleExoPlayerView != null) {
            mSimpleExoPlayerView.hideController();
        }
        TraceWeaver.o(96464);
    }

    public void hideCustomLoading() {
        TraceWeaver.i(96461);
        if (getController() != null) {
            getController().hideCustomLoading();
        }
        TraceWeaver.o(96461);
    }

    /**
     * Does the same thing as hideController.
     */
    public void hidePlayBackControlView() {
        TraceWeaver.i(96392);
        if (mSimpleExoPlayerView != null) {
            mSimpleExoPlayerView.hideController();
        }
        TraceWeaver.o(96392);
    }

    public boolean isVolumeMute() {
        TraceWeaver.i(96479);
        if (mSimpleExoPlayerView != null) {
            boolean isVolumeMute = mSimpleExoPlayerView.isVolumeMute();
            TraceWeaver.o(96479);
            return isVolumeMute;
        }
        TraceWeaver.o(96479);
        return false;
    }

    public void setBlurViewVisible(boolean visible) {
        TraceWeaver.i(96519);
        if (mSimpleExoPlayerView != null) {
            mSimpleExoPlayerView.setPlayBlurViewVisible(visible);
        }
        TraceWeaver.o(96519);
    }

    public void setControlDurationMargin(boolean landscape) {
        TraceWeaver.i(96405);
        if (mSimpleExoPlayerView != null) {
            mSimpleExoPlayerView.setDurationMargin(landscape);
        }
        TraceWeaver.o(96405);
    }

    /**
     * Does nothing unless the control view is a PlaybackControlView.
     */
    public void setFullScreenTitleBarVisible(boolean visible) {
        TraceWeaver.i(96488);
        if (getController() instanceof PlaybackControlView) {
            ((PlaybackControlView) getController()).setTitleBarVisible(visible);
        }
        TraceWeaver.o(96488);
    }

    /**
     * Passing true does not show the card at once: after 2000 ms a runnable re-checks full screen
     * and either slides the card in and calls onLoadGameIcon, or hides it. A later false call
     * hides the card but does not cancel a pending runnable; that runnable does its own check. The
     * exposure callback fires right away with the requested flag, not the result.
     */
    public void setGameCardViewVisible(boolean visible) {
        TraceWeaver.i(96501);
        if (game_card_view == null) {
            TraceWeaver.o(96501);
            return;
        }
        if (visible) {
            postDelayed(new Runnable() {
                {
                    TraceWeaver.i(96345);
                    TraceWeaver.o(96345);
                }

                @Override
                public void run() {
                    TraceWeaver.i(96348);
                    if (FullScreenController.getInstance(AppUtil.getAppContext()).isFullScreen()) {
                        // All offsets are ABSOLUTE pixels: X goes from 576.9 to 0 and Y stays 0,
                        // so the card slides in horizontally over the next 500 ms.
                        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 576.9f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
                        animation.setDuration(500);
                        game_card_view.setAnimation(animation);
                        game_card_view.setVisibility(VISIBLE);
                        if (videoCardCallBack != null) {
                            videoCardCallBack.onLoadGameIcon(game_card_view);
                        }
                    } else {
                        game_card_view.setVisibility(GONE);
                    }
                    TraceWeaver.o(96348);
                }
            }, 2000);
        } else {
            game_card_view.setVisibility(GONE);
        }
        if (videoCardCallBack != null) {
            videoCardCallBack.videoCardGameExpose(visible);
        }
        TraceWeaver.o(96501);
    }

    public void setIsPlayerViewScaleAnimation(boolean isScaleAnim) {
        TraceWeaver.i(96402);
        if (mSimpleExoPlayerView != null) {
            mSimpleExoPlayerView.setIsPlayerViewScaleAnimation(isScaleAnim);
        }
        TraceWeaver.o(96402);
    }


    /**
     * Same controller type check as setFullScreenTitleBarVisible; no callback is set for other
     * control views.
     */
    public void setOnBackPress(PlaybackControlView.BackPressCallback backPressCallback) {
        TraceWeaver.i(96487);
        if (getController() instanceof PlaybackControlView) {
            PlaybackControlView controlView = ((PlaybackControlView) getController());
            if (controlView != null) {
                controlView.setOnBackPress(backPressCallback);
            }
        }
        TraceWeaver.o(96487);
    }


    /**
     * Uses a radius of 0 in the forwarded outline call.
     */
    public void setOutlineProvider(boolean showing) {
        TraceWeaver.i(96396);
        if (mSimpleExoPlayerView != null) {
            mSimpleExoPlayerView.setOutLineProvider(showing, 0);
        }
        TraceWeaver.o(96396);
    }

    public void setOutlineProvider(boolean showing, float radius) {
        TraceWeaver.i(96400);
        if (mSimpleExoPlayerView != null) {
            mSimpleExoPlayerView.setOutLineProvider(showing, radius);
        }
        TraceWeaver.o(96400);
    }

    public void setPlayControlCallback(PauseListener listener) {
        TraceWeaver.i(96482);
        if (mSimpleExoPlayerView != null) {
            mSimpleExoPlayerView.setPlayControlCallback(listener);
        }
        TraceWeaver.o(96482);
    }

    public void setPlayStatCallBack(PlayStatReporter callBack) {
        TraceWeaver.i(96480);
        if (mSimpleExoPlayerView != null) {
            mSimpleExoPlayerView.setPlayStatCallBack(callBack);
        }
        TraceWeaver.o(96480);
    }

    public void setPortrait(boolean isPortrait) {
        TraceWeaver.i(96408);
        if (mSimpleExoPlayerView != null) {
            mSimpleExoPlayerView.setPortrait(isPortrait);
        }
        TraceWeaver.o(96408);
    }

    /**
     * Keeps the player view's replay-shown flag in step with the replay overlay's visibility in
     * both branches.
     */
    public void setRePlayViewVisible(boolean visible) {
        TraceWeaver.i(96491);
        Logger2.debug(TAG, "VideoPlayerView setRePlayViewVisible viewVisible = " + visible);
        if (rePlay_view == null) {
            TraceWeaver.o(96491);
            return;
        }
        if (visible) {
            rePlay_view.setVisibility(View.VISIBLE);
            mSimpleExoPlayerView.setReplayViewShowed(true);
        } else {
            rePlay_view.setVisibility(View.GONE);
            mSimpleExoPlayerView.setReplayViewShowed(false);
        }
        TraceWeaver.o(96491);
    }

    /**
     * Only stores the URL; call it before setReplayViewBgVisible(true) or that call loads the
     * previous URL, or null.
     */
    public void setReplayViewBg(String previewUrl) {
        TraceWeaver.i(96502);
        this.mPreviewUrl = previewUrl;
        TraceWeaver.o(96502);
    }

    /**
     * Looks both views up again on each call. Hiding uses INVISIBLE, so the background layout
     * keeps its space in the replay overlay.
     */
    public void setReplayViewBgVisible(boolean isVisible) {
        TraceWeaver.i(96503);
        Logger2.debug(TAG, "setReplayViewBgVisible isVisible = " + isVisible);
        FrameLayout bgLayout = rePlay_view.findViewById(ViewIds.replay_bg_layout);
        replay_bg = rePlay_view.findViewById(ViewIds.replay_bg);
        if (bgLayout == null || replay_bg == null) {
            TraceWeaver.o(96503);
            return;
        }
        if (isVisible) {
            bgLayout.setVisibility(View.VISIBLE);
            ColorImageLoader.displayWithColorPlaceholder(replay_bg, mPreviewUrl);
        } else {
            bgLayout.setVisibility(View.INVISIBLE);
        }
        TraceWeaver.o(96503);
    }

    public void setShowNotifyContent(boolean showNotifyContent) {
        TraceWeaver.i(96533);
        this.showNotifyContent = showNotifyContent;
        TraceWeaver.o(96533);
    }

    /**
     * Unlike most forwarders, this one has no null check on the player view.
     */
    public void setSwitchListener(AbsPlaybackControlView.onSwitchListener switchListener) {
        TraceWeaver.i(96422);
        mSimpleExoPlayerView.setSwitchListener(switchListener);
        TraceWeaver.o(96422);
    }

    public void setTitle(String title) {
        TraceWeaver.i(96411);
        if (mSimpleExoPlayerView != null) {
            mSimpleExoPlayerView.setTitle(title);
        }
        TraceWeaver.o(96411);
    }

    public void setUseBlur(boolean useBlur) {
        TraceWeaver.i(96523);
        if (mSimpleExoPlayerView != null) {
            mSimpleExoPlayerView.setUseBlur(useBlur);
        }
        TraceWeaver.o(96523);
    }

    public void setUseController(boolean flag) {
        TraceWeaver.i(96485);
        if (mSimpleExoPlayerView != null) {
            mSimpleExoPlayerView.setUseController(flag);
        }
        TraceWeaver.o(96485);
    }

    /**
     * Both the replay click and the card click read this field when they fire, so replacing it
     * later takes effect on the next click.
     */
    public void setVideoCardCallBack(GameCardListener videoCardCallBack) {
        TraceWeaver.i(96508);
        this.videoCardCallBack = videoCardCallBack;
        TraceWeaver.o(96508);
    }

    public void setVideoResizeMode(int resizeMode) {
        TraceWeaver.i(96412);
        if (mSimpleExoPlayerView != null) {
            mSimpleExoPlayerView.setResizeMode(resizeMode);
        }
        TraceWeaver.o(96412);
    }

    public void setVideoScreenDirection(int screenDirection) {
        TraceWeaver.i(96415);
        this.mScreenDirection = screenDirection;
        TraceWeaver.o(96415);
    }

    public void showController() {
        TraceWeaver.i(96467);
        if (mSimpleExoPlayerView != null) {
            mSimpleExoPlayerView.showController(true);
        }
        TraceWeaver.o(96467);
    }

    public void showCustomLoading() {
        TraceWeaver.i(96460);
        if (getController() != null) {
            getController().showCustomLoading();
        }
        TraceWeaver.o(96460);
    }

    /**
     * Example: isLand false and isFull false give alpha 0, so only the overlay shows. With
     * showNotifyContent true, the text is set and the button shows only when btnText is non-empty;
     * the intercept view then blocks taps. With showNotifyContent false, the notify overlay is
     * hidden and the intercept view is left as it was. In every case replay and the controller are
     * hidden and the overlay frame is shown.
     */
    public void showErrorView(String text, String btnText, boolean isLand, OnClickListener listener) {

        TraceWeaver.i(96442);
        Logger2.debug(TAG, "showErrorView showPlay = " + isLand + " isFull = " + isFull + " showNotifyContent = " + showNotifyContent);
        load_content.setVisibility(VideoPlayerView.GONE);

        if (isLand || isFull) {
            Logger2.info(TAG, "play_content.setAlpha 1");
            play_content.setAlpha(1);
        } else {
            Logger2.info(TAG, "play_content.setAlpha 0");
            play_content.setAlpha(0);
        }
        if (showNotifyContent) {
            notify_content.setVisibility(VideoPlayerView.VISIBLE);
            notify_content.setOnClickListener(null);
            mNotifyText.setText(text);
            if (!TextUtils.isEmpty(btnText)) {
                mNotifyButton.setVisibility(VISIBLE);
                mNotifyButton.setText(btnText);
                mNotifyButton.setOnClickListener(listener);
            } else {
                mNotifyButton.setVisibility(GONE);
            }
            mInterceptClkView.setVisibility(VideoPlayerView.VISIBLE);
        } else {
            notify_content.setVisibility(VideoPlayerView.GONE);
        }
        setRePlayViewVisible(false);
        hideController();
        mSimpleExoPlayerView.getOverlayFrameLayout().setVisibility(VISIBLE);
        TraceWeaver.o(96442);
    }

    /**
     * Clears notify, no-wifi and replay first so only the loading state remains. Example: showPlay
     * false with isFull true still gives alpha 1. With showLoading true but
     * isLoadingInterceptClick false, the intercept view keeps whatever visibility it had. With
     * showLoading false, both loading and intercept views are hidden.
     */
    public void showLoadingView(boolean showPlay, boolean showLoading) {

        TraceWeaver.i(96453);
        Logger2.debug(TAG, "VideoPlayerView showLoadingView showPlay = " + showPlay + " isFull = " + isFull);
        // Without this, a hide queued by an earlier showVideoView(true) could remove this new
        // loading overlay 300 ms later.
        mHandler.removeMessages(MSG_HIDE_LOADING); // 如果之前有未执行完的则清除
        notify_content.setVisibility(VideoPlayerView.GONE);
        no_wifi_content.setVisibility(VideoPlayerView.GONE);
        setRePlayViewVisible(false);

        if (showPlay || isFull) {
            Logger2.info(TAG, "play_content.setAlpha 1");
            play_content.setAlpha(1);
        } else {
            Logger2.info(TAG, "play_content.setAlpha 0");
            play_content.setAlpha(0);
        }
        if (showLoading) {
            load_content.setVisibility(VideoPlayerView.VISIBLE);
            if (isLoadingInterceptClick) {
                load_content.setOnClickListener(null);
                mInterceptClkView.setVisibility(VideoPlayerView.VISIBLE);
            }
        } else {
            load_content.setVisibility(VideoPlayerView.GONE);
            mInterceptClkView.setVisibility(GONE);
        }
        hideController();
        TraceWeaver.o(96453);
    }

    /**
     * The same listener goes on the whole no-wifi overlay and its play button, so a tap anywhere
     * on the prompt triggers it. The intercept view is lowered and, unlike showErrorView, the
     * controller is left as it is.
     */
    public void showNetDataVideoView(boolean isLand, OnClickListener listener) {
        TraceWeaver.i(96430);
        Logger2.debug(TAG, "showNetDataVideoView delay");
        load_content.setVisibility(VideoPlayerView.GONE);
        if (isLand || isFull) {
            Logger2.info(TAG, "play_content.setAlpha 1");
            play_content.setAlpha(1);
        } else {
            Logger2.info(TAG, "play_content.setAlpha 0");
            play_content.setAlpha(0);
        }
        notify_content.setVisibility(VideoPlayerView.GONE);
        mInterceptClkView.setVisibility(GONE);
        setRePlayViewVisible(false);
        no_wifi_content.setVisibility(VideoPlayerView.VISIBLE);
        no_wifi_content.setOnClickListener(listener);
        mNoWifiPlayerPlay.setOnClickListener(listener);
        mSimpleExoPlayerView.getOverlayFrameLayout().setVisibility(VISIBLE);
        TraceWeaver.o(96430);
    }

    /**
     * Always makes the surface opaque. With needBuffer true, the loading overlay stays for 300 ms
     * and the handler then hides it and the custom loading. With false, it is hidden at once and
     * hideCustomLoading is not called.
     */
    public void showVideoView(boolean needBuffer) {

        TraceWeaver.i(96424);
        Logger2.debug(TAG, "showVideoView delay = " + needBuffer);
        Logger2.info(TAG, "play_content.setAlpha 1");
        play_content.setAlpha(1);
        if (needBuffer) {
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_LOADING, HIDE_LOADING_DELAY);
        } else {
            load_content.setVisibility(VideoPlayerView.GONE);
        }
        notify_content.setVisibility(VideoPlayerView.GONE);
        mInterceptClkView.setVisibility(GONE);
        setRePlayViewVisible(false);
        TraceWeaver.o(96424);
    }

    public void updateSwitchButton(boolean show) {
        TraceWeaver.i(96517);
        if (mSimpleExoPlayerView != null) {
            mSimpleExoPlayerView.updateSwitchButton(show);
        }
        TraceWeaver.o(96517);
    }

    public void volumeMute() {
        TraceWeaver.i(96475);
        if (mSimpleExoPlayerView != null) {
            mSimpleExoPlayerView.volumeMute();
        }
        TraceWeaver.o(96475);
    }

    /**
     * Sets the player's volume to 0 directly instead of going through the player view's
     * volumeMute, and does nothing when that player is null.
     */
    public void volumeMuteV2() {
        TraceWeaver.i(96528);
        if (mSimpleExoPlayerView != null && mSimpleExoPlayerView.getTblPlayer() != null) {
            mSimpleExoPlayerView.getTblPlayer().setVolume(0f);
        }
        TraceWeaver.o(96528);
    }

    public void volumeResume() {
        TraceWeaver.i(96477);
        if (mSimpleExoPlayerView != null) {
            mSimpleExoPlayerView.volumeResume();
        }
        TraceWeaver.o(96477);
    }

    /**
     * Null until setReplayViewBgVisible has run once.
     */
    public QgImageView getReplayBg() {
        TraceWeaver.i(96513);
        QgImageView qgImageView = replay_bg;
        TraceWeaver.o(96513);
        return qgImageView;
    }

    public int getVideoScreenDirection() {
        TraceWeaver.i(96418);
        int i = mScreenDirection;
        TraceWeaver.o(96418);
        return i;
    }
}
