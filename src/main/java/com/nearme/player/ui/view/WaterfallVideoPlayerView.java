/*
 * Wraps a player view, inflated from a layout that an XML attribute may override, and stacks
 * replay, loading and no-network overlays into that player's notify overlay frame. Callers move
 * between states with showLoadingView, showVideoView and showErrorView. Each of these sets the
 * overlay visibilities, the alpha of the play content and the visibility of the click-intercept
 * view. A main-looper handler hides the loading overlay 300 ms after showVideoView(true), and
 * showLoadingView cancels that pending hide. Most other public methods forward to the wrapped
 * player view behind a null check.
 */
package com.nearme.player.ui.view;

import ui.video.ViewIds;
import ui.video.DefaultValues;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import listener.PauseListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.nearme.player.ui.stat.PlayStatReporter;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgImageView;
import logging.Logger2;
import ui.video.StyleableAttrs;

public class WaterfallVideoPlayerView extends RelativeLayout {
    private static final String TAG = WaterfallVideoPlayerView.class.getSimpleName();
    /**
     * Public so callers can reach the inner player directly; every forwarding method below still
     * checks it for null.
     */
    public final WaterfallSimpleExoPlayerView mSimpleExoPlayerView;
    private final QgButton mNoWifiPlayerPlay;
    /**
     * Content view taken from the player; its alpha is switched between 0 and 1 to hide or reveal
     * it instead of changing its visibility.
     */
    private final View play_content;
    /**
     * Created in the constructor and added to the player's notify overlay frame, so it lives
     * inside the player view rather than inside this layout.
     */
    private final View rePlay_view;
    private final View load_content;
    private final View no_wifi_content;
    private final TextView no_wifi_text;
    private final EffectiveAnimationView loadingView;
    private final View mInterceptClkView;
    /**
     * Milliseconds between showVideoView(true) and the handler hiding the loading overlay.
     */
    private static final int HIDE_LOADING_DELAY = 300;
    private static final int MSG_HIDE_LOADING = 1;

    /**
     * mPreviewUrl is the latest requested background URL; mLoadedPreviewUrl is the last one handed
     * to Glide and lets a repeated request for the same URL skip reloading.
     */
    private String mPreviewUrl;
    private String mLoadedPreviewUrl;
    /**
     * Looked up lazily from rePlay_view by ensureReplayBgViews and left null if the replay layout
     * lacks them.
     */
    private FrameLayout mReplayBgLy;
    private QgImageView mReplayBgView;

    // is intercept click when loading view shows
    public boolean isLoadingInterceptClick = true;

    /**
     * Chains to the three-argument constructor, so the trace calls here run only after all views
     * are built.
     */
    public WaterfallVideoPlayerView(Context context) {
        this(context, null);
        TraceWeaver.i(97193);
        TraceWeaver.o(97193);
    }

    public WaterfallVideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(97198);
        TraceWeaver.o(97198);
    }

    /**
     * Bound to the main looper so the delayed loading hide always runs on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler;

    public WaterfallVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(97202);
        // Created first, before any view exists; handleMessage hides load_content only for
        // MSG_HIDE_LOADING but calls hideCustomLoading for every message it receives.
        mHandler = new Handler(Looper.getMainLooper()) {
            {
                TraceWeaver.i(97173);
                TraceWeaver.o(97173);
            }

            @Override
            public void handleMessage(Message msg) {
                TraceWeaver.i(97178);
                super.handleMessage(msg);
                if (MSG_HIDE_LOADING == msg.what) {
                    load_content.setVisibility(View.GONE);
                }
                hideCustomLoading();
                TraceWeaver.o(97178);
            }
        };

        // The default layout is used unless the XML sets the layout attribute; without attrs no
        // styled attributes are read.
        int controllerLayoutId = DefaultValues.playerLayout;
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.waterfallPlayerView, 0, 0);
            try {
                controllerLayoutId = a.getResourceId(StyleableAttrs.waterfallPlayerViewLayoutId, controllerLayoutId);
            } finally {
                // Recycled in finally so the TypedArray is released even if reading the resource
                // id throws.
                a.recycle();
            }
        }
        // Attached directly to this view, so findViewById below can find the player and intercept
        // views.
        LayoutInflater.from(context).inflate(controllerLayoutId, this, true);
        mSimpleExoPlayerView = findViewById(ViewIds.playerView);
        play_content = mSimpleExoPlayerView.getPlayContentView();
        // Starts transparent; showVideoView, or the state methods called with true, make it
        // opaque.
        play_content.setAlpha(0.0f);
        Logger2.verbose(TAG, "play_content.setAlpha 0");
        mInterceptClkView = findViewById(ViewIds.interceptClickView);
        FrameLayout infoLayout = mSimpleExoPlayerView.getNotifyOverlayFrameLayout();

        // Inflated with no parent and then added with MATCH_PARENT params, so it fills the overlay
        // frame whatever the layout file declares.
        rePlay_view = LayoutInflater.from(context).inflate(
                DefaultValues.replayLayout, null);
        infoLayout.addView(rePlay_view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        load_content = LayoutInflater.from(context).inflate(
                DefaultValues.loadingLayout, null);
        no_wifi_content = LayoutInflater.from(context).inflate(DefaultValues.noWifiLayout, null);
        // Loading starts hidden; the no-network view keeps whatever visibility its layout gives
        // it.
        load_content.setVisibility(View.GONE);
        loadingView = load_content.findViewById(ViewIds.loadingAnimView);
        loadingView.setAnimation("loading_night.json");

        // Added after the replay view and before the no-network view; a FrameLayout draws later
        // children on top, so the error overlay covers loading, which covers replay.
        infoLayout.addView(load_content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        infoLayout.addView(no_wifi_content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mNoWifiPlayerPlay = no_wifi_content.findViewById(ViewIds.noWifiPlayButton);
        no_wifi_text = no_wifi_content.findViewById(ViewIds.noWifiText);

        // Initial state shows the replay view and tells the player it is shown.
        setRePlayViewVisible(true);
        TraceWeaver.o(97202);
    }

    /**
     * Each lookup runs only while its field is null, so a later call retries a view that was
     * missing before.
     */
    private void ensureReplayBgViews() {
        TraceWeaver.i(97288);
        if (mReplayBgLy == null) {
            mReplayBgLy = rePlay_view.findViewById(ViewIds.replayBgLayout);
        }
        if (mReplayBgView == null) {
            mReplayBgView = rePlay_view.findViewById(ViewIds.replayBgImage);
        }
        TraceWeaver.o(97288);
    }

    /**
     * Loads only when the image view exists, the URL is non-empty and it differs from the last
     * loaded URL. The URL is recorded before the request, so calling again with the same URL does
     * nothing. Corner radius is 8 dp in pixels, for example density 3.0 gives 24 px, applied to
     * the top two corners only after a center crop.
     */
    private void loadPreviewIfNeeded() {
        TraceWeaver.i(97292);
        if (mReplayBgView != null && !TextUtils.isEmpty(mPreviewUrl) && !mPreviewUrl.equals(mLoadedPreviewUrl)) {
            mLoadedPreviewUrl = mPreviewUrl;
            float radiusPx = getResources().getDisplayMetrics().density * 8;
            Glide.with(mReplayBgView)
                    .load(mPreviewUrl)
                    .transform(
                            new CenterCrop(),
                            new GranularRoundedCorners(radiusPx, radiusPx, 0f, 0f)
                    )
                    .into(mReplayBgView);
        }
        TraceWeaver.o(97292);
    }

    /**
     * Returns null when the player view is missing; callers such as hideCustomLoading check for
     * that.
     */
    public AbsPlaybackControlView getController() {
        TraceWeaver.i(97242);
        if (null != mSimpleExoPlayerView) {
            AbsPlaybackControlView absPlaybackControlView = mSimpleExoPlayerView.getControlView();
            TraceWeaver.o(97242);
            return absPlaybackControlView;
        }

        TraceWeaver.o(97242);
        return null;
    }

    /***
     * 手动隐藏控制器
     */
    public void hideController() {
        TraceWeaver.i(97240);
        if (null != mSimpleExoPlayerView) {
            mSimpleExoPlayerView.hideController();
        }
        TraceWeaver.o(97240);
    }

    /**
     * 手动隐藏控制器中的loading
     */
    public void hideCustomLoading() {
        TraceWeaver.i(97238);
        if (null != getController()) {
            getController().hideCustomLoading();
        }
        TraceWeaver.o(97238);
    }

    /**
     * Reports not muted when there is no player view.
     */
    public boolean isVolumeMute() {
        TraceWeaver.i(97254);
        if (null != mSimpleExoPlayerView) {
            boolean ret = mSimpleExoPlayerView.isVolumeMute();
            TraceWeaver.o(97254);
            return ret;
        }
        TraceWeaver.o(97254);
        return false;
    }

    public void setPlayControlCallback (PauseListener pauseListener){
        TraceWeaver.i(97264);
        if (null != mSimpleExoPlayerView){
            mSimpleExoPlayerView.setPlayControlCallback(pauseListener);
        }
        TraceWeaver.o(97264);
    }

    public void setPlayStatCallBack(PlayStatReporter reporter) {
        TraceWeaver.i(97258);
        if (null != mSimpleExoPlayerView) {
            mSimpleExoPlayerView.setPlayStatCallBack(reporter);
        }
        TraceWeaver.o(97258);
    }

    public void setPortrait(boolean isPortrait) {
        TraceWeaver.i(97215);
        if (null != mSimpleExoPlayerView) {
            mSimpleExoPlayerView.setPortrait(isPortrait);
        }
        TraceWeaver.o(97215);
    }

    /**
     * Keeps the replay view's visibility and the player's replay-shown flag in step; if either
     * view is null, neither is changed.
     */
    public void setRePlayViewVisible(boolean viewVisible) {
        TraceWeaver.i(97273);
        Logger2.debug(TAG, "VideoPlayerView setRePlayViewVisible viewVisible = " + viewVisible);

        if (null == rePlay_view) {
            TraceWeaver.o(97273);
            return;
        }
        if (null == mSimpleExoPlayerView) {
            TraceWeaver.o(97273);
            return;
        }

        if (viewVisible) {
            rePlay_view.setVisibility(View.VISIBLE);
            mSimpleExoPlayerView.setReplayViewShowed(true);
        } else {
            rePlay_view.setVisibility(View.GONE);
            mSimpleExoPlayerView.setReplayViewShowed(false);
        }

        TraceWeaver.o(97273);
    }

    /**
     * Stores the URL first, so a later setReplayViewBgVisible(true) can load it even if the image
     * view was not available yet.
     */
    public void setReplayViewBg(String imgUrl) {
        TraceWeaver.i(97279);
        mPreviewUrl = imgUrl;
        ensureReplayBgViews();
        loadPreviewIfNeeded();
        TraceWeaver.o(97279);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the background keeps its layout space; the image is
     * loaded only when the background is being shown.
     */
    public void setReplayViewBgVisible(boolean isVisible) {
        TraceWeaver.i(97283);
        Logger2.debug(TAG, "setReplayViewBgVisible isVisible = " + isVisible);
        ensureReplayBgViews();
        if (mReplayBgLy != null) {
            mReplayBgLy.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            if (isVisible) {
                loadPreviewIfNeeded();
            }
        }
        TraceWeaver.o(97283);
    }

    public void setTitle(String title) {
        TraceWeaver.i(97219);
        if (null != mSimpleExoPlayerView) {
            mSimpleExoPlayerView.setTitle(title);
        }
        TraceWeaver.o(97219);
    }

    /**
     * “高斯模糊”开关控制
     *
     * @param useBlur true表示显示 ; false表示隐藏
     *
     */
    public void setUseBlur(boolean useBlur) {
        TraceWeaver.i(97300);
        if (null != mSimpleExoPlayerView) {
            mSimpleExoPlayerView.setUseBlur(useBlur);
        }
        TraceWeaver.o(97300);
    }

    /**
     * 控制器显示隐藏控制
     *
     * @param useController true 显示控制器 ; false 隐藏控制器
     *
     */
    public void setUseController(boolean useController) {
        TraceWeaver.i(97269);
        if (null != mSimpleExoPlayerView) {
            mSimpleExoPlayerView.setUseController(useController);
        }
        TraceWeaver.o(97269);
    }

    public void setVideoResizeMode(int resizeMode) {
        TraceWeaver.i(97220);
        if (null != mSimpleExoPlayerView) {
            mSimpleExoPlayerView.setResizeMode(resizeMode);
        }
        TraceWeaver.o(97220);
    }

    public void setVideoSurfaceCornerRadius(float radiusPx) {
        TraceWeaver.i(97221);
        if (null != mSimpleExoPlayerView) {
            mSimpleExoPlayerView.setVideoSurfaceCornerRadius(radiusPx);
        }
        TraceWeaver.o(97221);
    }

    /**
     * 手动显示控制器的loading
     */
    public void showCustomLoading() {
        TraceWeaver.i(97237);
        if (null != getController()) {
            getController().showCustomLoading();
        }
        TraceWeaver.o(97237);
    }

    /**
     * 显示网络错误视图
     *
     * @param textNoWifi      网络异常提示语
     * @param textReStart     重新播放播放
     * @param isAlphaForCover 是否要设置封面lay的透明度
     */
    public void showErrorView(String textNoWifi, String textReStart, boolean isAlphaForCover, View.OnClickListener listener) {
        // Hides loading and the intercept view, shows the replay and error overlays, and wires the
        // retry button to the given listener. A hide message already queued is not removed; it
        // would only hide loading again and call hideCustomLoading.
        TraceWeaver.i(97228);
        Logger2.debug(TAG, "showNetDataVideoView delay");
        //关闭loading动画
        load_content.setVisibility(View.GONE);

        // 设置封面lay的透明度
        if (isAlphaForCover) {
            Logger2.verbose(TAG, "play_content.setAlpha 1");
            play_content.setAlpha(1.0f);
        } else {
            Logger2.verbose(TAG, "play_content.setAlpha 0");
            play_content.setAlpha(0.0f);
        }

        //隐藏点击事件
        mInterceptClkView.setVisibility(View.GONE);

        setRePlayViewVisible(true);
        //设置网络错误内容展示
        no_wifi_content.setVisibility(View.VISIBLE);
        no_wifi_text.setText(textNoWifi);
        mNoWifiPlayerPlay.setText(textReStart);
        mNoWifiPlayerPlay.setOnClickListener(listener);
        // The player's overlay frame is forced visible so the error content inside it can be seen.
        if (null != mSimpleExoPlayerView) {
            mSimpleExoPlayerView.getOverlayFrameLayout().setVisibility(View.VISIBLE);
        }

        TraceWeaver.o(97228);
    }

    /**
     * 显示loading
     */
    public void showLoadingView(boolean showPlay, boolean showLoading) {
        // Order matters: a pending hide is removed first. For example, showVideoView(true)
        // followed within 300 ms by showLoadingView(_, true) would otherwise have the new loading
        // overlay hidden by the old message.
        TraceWeaver.i(97232);
        Logger2.debug(TAG, "VideoPlayerView showLoadingView showPlay = " + showPlay);

        //取消所有关闭loading的动作
        mHandler.removeMessages(MSG_HIDE_LOADING);

        //关闭error内容
        no_wifi_content.setVisibility(View.GONE);

        // 设置封面lay的透明度
        if (showPlay) {
            Logger2.verbose(TAG, "play_content.setAlpha 1");
            play_content.setAlpha(1.0f);
        } else {
            Logger2.verbose(TAG, "play_content.setAlpha 0");
            play_content.setAlpha(0.0f);
        }

        // Showing loading also shows the replay view, because the loading overlay lives in the
        // same overlay frame.
        if(showLoading) {
            //显示loading
            setRePlayViewVisible(true);
            load_content.setVisibility(View.VISIBLE);
            loadingView.v();
            if (isLoadingInterceptClick) {
                mInterceptClkView.setVisibility(View.VISIBLE);
            }
        } else {
            load_content.setVisibility(View.GONE);
            mInterceptClkView.setVisibility(View.GONE);
            loadingView.u();
        }
        // Runs in both branches, so any loading state change also hides the player controller.
        hideController();
        TraceWeaver.o(97232);
    }

    /**
     * 显示播放视图
     */
    public void showVideoView(boolean delay) {
        // Makes the content opaque at once; only the removal of the loading overlay can be
        // delayed.
        TraceWeaver.i(97224);
        Logger2.debug(TAG, "showVideoView delay = " + delay);
        Logger2.verbose(TAG, "play_content.setAlpha 1");
        play_content.setAlpha(1.0f);

        if (delay) {//延时关闭loading
            // Posts MSG_HIDE_LOADING on the main-looper handler; a later showLoadingView cancels
            // it.
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_LOADING, HIDE_LOADING_DELAY);
        } else {//直接关闭loading
            load_content.setVisibility(View.GONE);
        }

        //隐藏点击事件
        mInterceptClkView.setVisibility(View.GONE);
        //隐藏重播视图
        setRePlayViewVisible(false);
        TraceWeaver.o(97224);
    }

    /**
     * Shows or hides the error and loading overlays together, leaving the play content alpha and
     * intercept view unchanged.
     */
    public void updateErrorViewVisible(boolean show) {
        TraceWeaver.i(97211);
        no_wifi_content.setVisibility(show ? View.VISIBLE : View.GONE);
        load_content.setVisibility(show ? View.VISIBLE : View.GONE);
        TraceWeaver.o(97211);
    }

    public void volumeMute() {
        TraceWeaver.i(97244);
        if (null != mSimpleExoPlayerView) {
            mSimpleExoPlayerView.volumeMute();
        }
        TraceWeaver.o(97244);
    }

    public void volumeResume() {
        TraceWeaver.i(97250);
        if (null != mSimpleExoPlayerView) {
            mSimpleExoPlayerView.volumeResume();
        }
        TraceWeaver.o(97250);
    }

    /**
     * Returns the same content view whose alpha the state methods change, so a caller's alpha
     * edits can be overwritten by the next state change.
     */
    public View getPlayContent() {
        TraceWeaver.i(97303);
        TraceWeaver.o(97303);
        return play_content;
    }
}
