/*
 * Builds a video player screen on a FrameLayout: it inflates a layout, adds a SurfaceView or
 * TextureView render target into an aspect-ratio frame, and swaps a controller placeholder for a
 * PlaybackControlView. setTblPlayer stores an IMediaPlayer, gives it to the control view and binds
 * it to the render target. It then calls showPlaybackControlIfNeed, which decides whether the
 * controller appears and how long it stays. The listener returned by getDefaultOnChangedListener
 * resizes the content frame when the video size changes and hides the shutter on one info code.
 * Other methods pass volume, pause, stat and callback calls to the control view, switch a blur
 * overlay and round the TextureView's corners.
 */
package com.nearme.player.ui.view;

import ui.video.ColorResIds;
import ui.video.DefaultValues;
import ui.video.StyleableAttrs;
import ui.video.ViewIds;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import listener.PauseListener;

import logging.Logger2;

import util.NavigationBarUtil;

import com.google.android.exoplayer2.util.Assertions;
import com.heytap.log.util.AppUtil;
import com.nearme.player.ui.stat.PlayStatReporter;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.tblplayer.IMediaPlayer;

import playback.PlayerEventAdapter;

public final class WaterfallSimpleExoPlayerView extends FrameLayout {

    /**
     * Surface type codes read from the playerViewSurfaceType attribute; in the constructor any
     * value other than 0 or 2 yields a SurfaceView.
     */
    private static final int SURFACE_TYPE_NONE = 0;
    private static final int SURFACE_TYPE_SURFACE_VIEW = 1;
    private static final int SURFACE_TYPE_TEXTURE_VIEW = 2;
    private final String TAG;

    private final AspectRatioFrameLayout contentFrame;
    private final FrameLayout playBlurLy;
    private final ImageView playBlurView;
    private final View playContent;
    private final View shutterView;
    /**
     * Render target inserted at index 0 of contentFrame, so it sits beneath the frame's other
     * children; null when no surface was created, and then setTblPlayer binds nothing.
     */
    private final View surfaceView;
    private final FrameLayout overlayFrameLayout;
    private final FrameLayout notifyOverlayFrameLayout;
    private final AbsPlaybackControlView playbackControlView;
    private final PlayerEventAdapter newComponentListener;
    /**
     * Auto-hide delay handed to the control view while the player is playing; forced to 0 when the
     * layout had no controller placeholder.
     */
    private final int controllerShowTimeoutMs;
    /**
     * True only while a control view exists and has not been turned off; setTblPlayer and
     * showPlaybackControlIfNeed rely on this to use playbackControlView without a null check.
     */
    private boolean useController;

    public boolean isReplayViewShowed() {
        TraceWeaver.i(97026);
        boolean replayViewShowed = this.isReplayViewShowed;
        TraceWeaver.o(97026);
        return replayViewShowed;
    }

    /**
     * While true, showPlaybackControlIfNeed returns before changing the controller's timeout or
     * visibility.
     */
    private boolean isReplayViewShowed;
    private IMediaPlayer tblPlayer;
    private static void setResizeModeRaw(AspectRatioFrameLayout aspectRatioFrameLayout, int resizeMode) {
        TraceWeaver.i(96983);
        aspectRatioFrameLayout.setResizeMode(resizeMode);
        TraceWeaver.o(96983);
    }

    /**
     * Delegates to the three-argument constructor, which does all setup, so every final field is
     * assigned before this body runs.
     */
    public WaterfallSimpleExoPlayerView(Context context) {
        this(context, (AttributeSet)null);
        TraceWeaver.i(96828);
        TraceWeaver.o(96828);
    }

    public WaterfallSimpleExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(96830);
        TraceWeaver.o(96830);
    }

    /**
     * The inflated layout must contain the playContent and shutter views, because both are
     * dereferenced without a null check; contentFrame, the blur views, the overlays, the subtitles
     * and the controller placeholder may be absent.
     */
    public WaterfallSimpleExoPlayerView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(96834);
        this.TAG = WaterfallSimpleExoPlayerView.class.getSimpleName();
        this.isReplayViewShowed = false;
        this.useBlur = true;
        this.isSingle = false;
        this.newComponentListener = new PlayerEventAdapter() {
            {
                TraceWeaver.i(96791);
                TraceWeaver.o(96791);
            }

            @Override
            public boolean onInfo(int what, Object... extra) {
                TraceWeaver.i(96792);
                // Info code 20003 makes the shutter invisible; any other code leaves it alone, and
                // returning false reports the event as not consumed.
                if(what == 20003 && WaterfallSimpleExoPlayerView.this.shutterView != null) {
                    WaterfallSimpleExoPlayerView.this.shutterView.setVisibility(View.INVISIBLE);
                }

                TraceWeaver.o(96792);
                return false;
            }

            @Override
            public void onVideoSizeChanged(int videoWidth, int videoHeight, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                TraceWeaver.i(96797);
                if(WaterfallSimpleExoPlayerView.this.contentFrame != null) {
                    // Width is scaled by the pixel ratio before dividing, e.g. 1440x1080 with
                    // ratio 1.333 gives 1920/1080 ≈ 1.78; a height of 0 falls back to 1.0 instead
                    // of dividing by zero.
                    float aspectRatio = videoHeight == 0?1.0F:((float)videoWidth * pixelWidthHeightRatio) / (float)videoHeight;
                    WaterfallSimpleExoPlayerView.this.contentFrame.setAspectRatio(aspectRatio);
                }

                TraceWeaver.o(96797);
            }
        };
        boolean useController = true;
        int surfaceType = SURFACE_TYPE_SURFACE_VIEW;
        int resizeMode = 0;
        int controllerShowTimeoutMs = 2000;
        int controllerLayoutId = DefaultValues.playerViewLayout;
        // Without an AttributeSet the defaults above stand: controller on, SurfaceView, resize
        // mode 0, a 2000 ms timeout and the default layout.
        if(attrs != null) {
            TypedArray timeoutMs = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.playerView, 0, 0);

            try {
                controllerLayoutId = timeoutMs.getResourceId(StyleableAttrs.playerViewPlayerLayoutId, controllerLayoutId);
                timeoutMs.getBoolean(StyleableAttrs.playerViewUseArtwork, true);
                timeoutMs.getResourceId(StyleableAttrs.playerViewDefaultArtwork, 0);
                useController = timeoutMs.getBoolean(StyleableAttrs.playerViewUseController, true);
                surfaceType = timeoutMs.getInt(StyleableAttrs.playerViewSurfaceType, SURFACE_TYPE_SURFACE_VIEW);
                resizeMode = timeoutMs.getInt(StyleableAttrs.playerViewResizeMode, 0);
                controllerShowTimeoutMs = timeoutMs.getInt(StyleableAttrs.playerViewShowTimeout, 2000);
            } catch (Throwable throwable) {
                timeoutMs.recycle();
                TraceWeaver.o(96834);
                throw throwable;
            }
            timeoutMs.recycle();
        }

        // Inflating with this view as root attaches the layout's views as children, so the
        // findViewById lookups below search them.
        LayoutInflater.from(context).inflate(controllerLayoutId, this);
        // This view takes focus only when none of its descendants takes it.
        this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        this.contentFrame = (AspectRatioFrameLayout)this.findViewById(ViewIds.contentFrame);
        if(this.contentFrame != null) {
            setResizeModeRaw(this.contentFrame, resizeMode);
        }

        this.playContent = this.findViewById(ViewIds.playContent);
        int colorPlayBg = ContextCompat.getColor(context, ColorResIds.COLOR_BG);
        this.playContent.setBackgroundColor(colorPlayBg);
        this.shutterView = this.findViewById(ViewIds.shutter);
        // The shutter starts GONE, and the player listener later sets it INVISIBLE; neither path
        // makes it visible again.
        this.shutterView.setVisibility(View.GONE);
        this.playBlurLy = (FrameLayout)this.findViewById(ViewIds.playBlurLayout);
        this.playBlurView = (ImageView)this.findViewById(ViewIds.playBlurView);
        Logger2.d(this.TAG, "SimpleExoPlayerView 创建 --------surfaceType = " + surfaceType);
        // A render surface is created only when a content frame exists and the surface type is not
        // SURFACE_TYPE_NONE. SURFACE_TYPE_TEXTURE_VIEW gives a TextureView and any other type gives a
        // SurfaceView. Otherwise surfaceView stays null and setTblPlayer attaches no render target.
        if(this.contentFrame != null && surfaceType != SURFACE_TYPE_NONE) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if(surfaceType == SURFACE_TYPE_TEXTURE_VIEW) {
                this.surfaceView = new TextureView(context);
            } else {
                this.surfaceView = new SurfaceView(context);
            }

            this.surfaceView.setLayoutParams(layoutParams);
            this.contentFrame.addView(this.surfaceView, 0);
        } else {
            this.surfaceView = null;
        }

        this.overlayFrameLayout = (FrameLayout)this.findViewById(ViewIds.overlay);
        this.notifyOverlayFrameLayout = (FrameLayout)this.findViewById(ViewIds.notifyOverlay);
        SubtitleView subtitleView = (SubtitleView)this.findViewById(ViewIds.subtitles);
        if(subtitleView != null) {
            subtitleView.setUserDefaultStyle();
            subtitleView.setUserDefaultTextSize();
        }

        View controllerPlaceholder = this.findViewById(ViewIds.controllerPlaceholder);
        if(controllerPlaceholder != null) {
            // The new control view takes the placeholder's layout params and its index in the
            // parent, so it lands in the same position and drawing order the placeholder had.
            this.playbackControlView = new PlaybackControlView(context, attrs);
            this.playbackControlView.setLayoutParams(controllerPlaceholder.getLayoutParams());
            ViewGroup parent = (ViewGroup)controllerPlaceholder.getParent();
            int controllerIndex = parent.indexOfChild(controllerPlaceholder);
            parent.removeView(controllerPlaceholder);
            parent.addView(this.playbackControlView, controllerIndex);
        } else {
            this.playbackControlView = null;
        }

        // With no control view the timeout is 0 and useController is false whatever the attribute
        // said, so later calls never reach a null controller through these flags.
        this.controllerShowTimeoutMs =  this.playbackControlView == null?0:controllerShowTimeoutMs;
        this.useController = useController && this.playbackControlView != null;
        // The controller starts hidden; setTblPlayer may show it once a playable player is set.
        this.hideController();
        TraceWeaver.o(96834);
    }

    public PlayerEventAdapter getDefaultOnChangedListener() {
        TraceWeaver.i(97057);
        PlayerEventAdapter newComponentListener = this.newComponentListener;
        TraceWeaver.o(97057);
        return newComponentListener;
    }

    public AbsPlaybackControlView getControlView() {
        TraceWeaver.i(96872);
        AbsPlaybackControlView absPlaybackControlView = this.playbackControlView;
        TraceWeaver.o(96872);
        return absPlaybackControlView;
    }

    public FrameLayout getOverlayFrameLayout() {
        TraceWeaver.i(96966);
        FrameLayout frameLayout = this.overlayFrameLayout;
        TraceWeaver.o(96966);
        return frameLayout;
    }

    public FrameLayout getNotifyOverlayFrameLayout() {
        TraceWeaver.i(96969);
        FrameLayout frameLayout = this.notifyOverlayFrameLayout;
        TraceWeaver.o(96969);
        return frameLayout;
    }

    public View getPlayContentView() {
        TraceWeaver.i(96928);
        View view = this.playContent;
        TraceWeaver.o(96928);
        return view;
    }

    /**
     * When true, setTblPlayer repeats its binding even if the same player is passed again.
     */
    public boolean isSingle;

    public void setIsSingle(boolean isSingle) {
        TraceWeaver.i(96894);
        this.isSingle = isSingle;
        TraceWeaver.o(96894);
    }

    public void setTitle(String title) {
        TraceWeaver.i(96877);
        if(this.playbackControlView != null) {
            this.playbackControlView.setTitle(title);
        }

        TraceWeaver.o(96877);
    }

    /**
     * A positive navigation bar height moves the controller up by that height in portrait, e.g.
     * 126 px gives a bottom margin of 126, and landscape resets it to 0; a height of 0 or less
     * leaves the layout untouched.
     */
    public void setPortrait(boolean isPortrait) {
        TraceWeaver.i(96882);
        int navigationBarHeight = NavigationBarUtil.getNavigationBarHeight(AppUtil.getAppContext());
        if(navigationBarHeight > 0) {
            android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams)this.playbackControlView.getLayoutParams();
            if(isPortrait) {
                layoutParams.bottomMargin = navigationBarHeight;
            } else {
                layoutParams.bottomMargin = 0;
            }

            this.playbackControlView.setLayoutParams(layoutParams);
        }

        TraceWeaver.o(96882);
    }

    public IMediaPlayer getTblPlayer() {
        TraceWeaver.i(96915);
        IMediaPlayer exoPlayer2 = this.tblPlayer;
        TraceWeaver.o(96915);
        return exoPlayer2;
    }

    public void setResizeMode(int resizeMode) {
        TraceWeaver.i(96921);
        // Assertions.checkState throws IllegalStateException when the layout had no content frame.
        Assertions.checkState(this.contentFrame != null);
        this.contentFrame.setResizeMode(resizeMode);
        TraceWeaver.o(96921);
    }

    public int getContentFrameWidth() {
        TraceWeaver.i(96932);
        // -1 means no content frame exists; a frame not yet laid out reports 0.
        int width = -1;
        if (contentFrame != null)
            width = contentFrame.getWidth();

        Logger2.d(TAG, " getContentFrameWidth width = " + width);
        TraceWeaver.o(96932);
        return width;
    }

    public int getContentFrameHeight() {
        TraceWeaver.i(96941);
        int height = -1;
        if (contentFrame != null)
            height = contentFrame.getHeight();

        Logger2.d(TAG, " getContentFrameWidth height = " + height);
        TraceWeaver.o(96941);
        return height;
    }

    public void setTblPlayer(IMediaPlayer exoPlayer) {
        TraceWeaver.i(96899);

        // Passing the current player again is a no-op unless isSingle is set, which avoids
        // rebinding the surface and resetting the controller.
        if (this.tblPlayer == exoPlayer && !isSingle) {
            TraceWeaver.o(96899);
            return;
        }

        this.tblPlayer = exoPlayer;
        // useController being true implies a control view exists, so no null check is needed.
        if (this.useController) {
            this.playbackControlView.setTblPlayer(exoPlayer);
        }

        if (exoPlayer != null) {
            Logger2.d(TAG, "--------设置渲染器");
            View view = this.surfaceView;
            // A TextureView is checked first; when surfaceView is null neither branch runs and the
            // player gets no render target.
            if (view instanceof TextureView) {
                Logger2.d(TAG, "--------设置渲染器，渲染器是TextureView");
                exoPlayer.setVideoTextureView((TextureView) this.surfaceView);
            } else if (view instanceof SurfaceView) {
                Logger2.d(TAG, "--------设置渲染器，渲染器是SurfaceView");
                exoPlayer.setVideoSurfaceView((SurfaceView) this.surfaceView);
            }

            // force is false, so the controller is shown only in the cases
            // showPlaybackControlIfNeed allows, and its play/pause button is hidden when it is.
            this.showPlaybackControlIfNeed(false, true);
        } else {
            // Clearing the player hides the controller.
            this.hideController();
        }
        TraceWeaver.o(96899);
    }
    private void showPlaybackControlIfNeed(boolean force, boolean hideOnlySuspendButton) {
        TraceWeaver.i(96972);
        Logger2.d(TAG, "showPlaybackControlIfNeed tblPlayer = " + tblPlayer + " isForced = " + force);
        if (this.useController) {
            // Nothing changes when there is no player or the player reports it is not playable.
            if (this.tblPlayer == null || !this.tblPlayer.isPlayable()) {
                TraceWeaver.o(96972);
                return;
            }

            if (isReplayViewShowed()) {
                TraceWeaver.o(96972);
                return;
            }

            int playbackState = this.tblPlayer.getPlaybackState();
            // The controller stays up with no timeout when the state is 1 or 128 or the player is
            // not playing; otherwise it auto-hides after controllerShowTimeoutMs.
            boolean showIndefinitely = playbackState == 1 || playbackState == 128 || !this.tblPlayer.isPlaying();
            // Read before the timeout is changed below, so it reflects whether the controller was
            // already on screen with no auto-hide.
            boolean isControllerShowNoTimeout = this.playbackControlView.isVisible() && this.playbackControlView.getShowTimeoutMs() <= 0;
            this.playbackControlView.setShowTimeoutMs(showIndefinitely ? 0:this.controllerShowTimeoutMs);
            Logger2.d(TAG, "showPlaybackControlIfNeed isForced = " + force + " showIndefinitely = " + showIndefinitely + " wasShowingIndefinitely = " + isControllerShowNoTimeout);
            // E.g. while playing in another state with the controller hidden and force false, only
            // the 2000 ms timeout is stored and the controller stays hidden.
            if (force || showIndefinitely || isControllerShowNoTimeout) {
                this.playbackControlView.show();
                if (hideOnlySuspendButton) {
                    this.playbackControlView.hidePlayAndPauseButton();
                }
            }
        }
        TraceWeaver.o(96972);
    }

    public void setUseController(boolean useController) {
        TraceWeaver.i(96947);
        // Turning the controller on is allowed only when the layout supplied one; turning it off
        // is always allowed.
        Assertions.checkState(!useController || this.playbackControlView != null);
        if (this.useController == useController) {
            TraceWeaver.o(96947);
            return;
        }

        this.useController = useController;
        if (useController) {
            // Enabling hands the current player, possibly null, to the controller; disabling hides
            // the controller and detaches the player from it.
            this.playbackControlView.setTblPlayer(this.tblPlayer);
        } else if (this.playbackControlView != null) {
            Logger2.d(this.TAG, "hide case 4");
            this.playbackControlView.hide();
            this.playbackControlView.setTblPlayer((IMediaPlayer)null);
        }
        TraceWeaver.o(96947);
    }

    /**
     * Safe to call with no control view; it then does nothing.
     */
    public void hideController() {
        TraceWeaver.i(96956);
        if(this.playbackControlView != null) {
            Logger2.d(TAG, "hide case 5");
            this.playbackControlView.hide();
        }
        TraceWeaver.o(96956);
    }

    public void setControllerVisibilityListener(AbsPlaybackControlView.VisibilityListener listener) {
        TraceWeaver.i(96962);
        // Assertions.checkState throws IllegalStateException when the layout had no controller
        // placeholder.
        Assertions.checkState(this.playbackControlView != null);
        this.playbackControlView.setVisibilityListener(listener);
        TraceWeaver.o(96962);
    }

    /**
     * This and the pass-through methods below act only when the control view is a
     * PlaybackControlView; otherwise they do nothing.
     */
    public void volumeMute() {
        TraceWeaver.i(96989);
        AbsPlaybackControlView absPlaybackControlView = this.playbackControlView;
        if (absPlaybackControlView != null && absPlaybackControlView instanceof PlaybackControlView) {
            ((PlaybackControlView)absPlaybackControlView).volumeMute();
        }
        TraceWeaver.o(96989);
    }

    public void volumeResume() {
        TraceWeaver.i(96997);
        AbsPlaybackControlView absPlaybackControlView = this.playbackControlView;
        if (absPlaybackControlView != null && absPlaybackControlView instanceof PlaybackControlView) {
            ((PlaybackControlView)absPlaybackControlView).volumeResume();
        }
        TraceWeaver.o(96997);
    }

    public boolean isVolumeMute() {
        TraceWeaver.i(97001);
        // Defaults to false when there is no PlaybackControlView to ask.
        boolean playbackControlView = false;
        AbsPlaybackControlView absPlaybackControlView = this.playbackControlView;
        if (absPlaybackControlView != null
                && absPlaybackControlView instanceof PlaybackControlView) {
            playbackControlView = ((PlaybackControlView)absPlaybackControlView).isVolumeMute();
        }
        TraceWeaver.o(97001);
        return playbackControlView;
    }

    public boolean isHandPause() {
        TraceWeaver.i(97006);
        // Defaults to false when there is no PlaybackControlView to ask.
        boolean playbackControlView = false;
        AbsPlaybackControlView absPlaybackControlView = this.playbackControlView;
        if (absPlaybackControlView != null && absPlaybackControlView instanceof PlaybackControlView) {
            playbackControlView = ((PlaybackControlView)absPlaybackControlView).isHandPause();
        }
        TraceWeaver.o(97006);
        return playbackControlView;
    }

    public void setPlayStatCallBack(PlayStatReporter callBack) {
        TraceWeaver.i(97014);
        AbsPlaybackControlView absPlaybackControlView = this.playbackControlView;
        if (absPlaybackControlView != null && absPlaybackControlView instanceof PlaybackControlView) {
            ((PlaybackControlView)absPlaybackControlView).setPlayStatCallBack(callBack);
        }
        TraceWeaver.o(97014);
    }

    public void setPlayControlCallback(PauseListener callback) {
        TraceWeaver.i(97018);
        AbsPlaybackControlView absPlaybackControlView = this.playbackControlView;
        if (absPlaybackControlView != null && absPlaybackControlView instanceof PlaybackControlView) {
            ((PlaybackControlView)absPlaybackControlView).setPlayControlCallback(callback);
        }
        TraceWeaver.o(97018);
    }

    public void setReplayViewShowed(boolean replayViewShowed) {
        TraceWeaver.i(97031);
        this.isReplayViewShowed = replayViewShowed;
        TraceWeaver.o(97031);
    }

    private boolean useBlur;
    private Bitmap blurBitmap;

    public void setPlayBlurViewVisible(boolean visible) {
        TraceWeaver.i(97034);
        // Nothing happens unless both blur views exist and blur is enabled.
        if (this.playBlurView != null && this.playBlurLy != null && this.useBlur) {
            if (visible) {
                // Showing needs a stored bitmap; with none, the call only logs and the overlay
                // keeps its current visibility.
                if (this.blurBitmap != null) {
                    this.playBlurLy.setVisibility(View.VISIBLE);
                    this.playBlurView.setImageBitmap(this.blurBitmap);
                    Logger2.d("blur_testing", " setPlayBlurViewVisible true blurBitmap not null");
                } else {
                    Logger2.d("blur_testing", "setPlayBlurViewVisible true blurBitmap null");
                }
            } else {
                this.playBlurLy.setVisibility(View.GONE);
                // Hiding also drops the bitmap, so a later show call with no new bitmap only logs.
                this.blurBitmap = null;
                Logger2.d("blur_testing", " setPlayBlurViewVisible false");
            }
        }
        TraceWeaver.o(97034);
    }

    public void setUseBlur(boolean useBlur) {
        TraceWeaver.i(97047);
        this.useBlur = useBlur;
        TraceWeaver.o(97047);
    }

    /**
     * Only a TextureView is rounded; a SurfaceView or a missing surface leaves the call a no-op.
     */
    public void setVideoSurfaceCornerRadius(float radius) {
        TraceWeaver.i(97050);
        View view = this.surfaceView;
        if (!(view instanceof TextureView)) {
            TraceWeaver.o(97050);
            return;
        }
        TextureView surfaceView = (TextureView) view;
        // The radius is rounded to whole pixels and negatives clamp to 0, e.g. 7.6 gives 8 and
        // -3.2 gives 0.
        int roundRadius = Math.max(0, java.lang.Math.round(radius));
        surfaceView.setClipToOutline(true);
        surfaceView.setOutlineProvider(new ViewOutlineProvider() {
            {
                TraceWeaver.i(96812);
                TraceWeaver.o(96812);
            }

            @Override
            public void getOutline(View view, Outline outline) {
                TraceWeaver.i(96814);
                // The rectangle is taken from the view's current size on every outline query, so
                // the rounding follows later resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundRadius);
                TraceWeaver.o(96814);
            }
        });
        // Asks the view to query the new provider again, so the rounding applies without waiting
        // for a resize.
        surfaceView.invalidateOutline();
        TraceWeaver.o(97050);
    }
}
