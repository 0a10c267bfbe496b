/*
 * Builds a video player view from an inflated layout, puts a SurfaceView or TextureView inside an
 * aspect-ratio frame, and replaces a placeholder with a PlaybackControlView. The constructor reads
 * XML attributes, inflates the layout and wires the child views. setTblPlayer then hands the
 * render surface to the IMediaPlayer and may show the controls. The listener from
 * getDefaultOnChangedListener hides the shutter and resizes the content frame, but the view never
 * registers it itself, so a caller must add it to the player. Touch and trackball events toggle
 * the controller through showPlaybackControlIfNeed, and many other methods just forward to the
 * control view.
 */
package com.nearme.player.ui.view;

import ui.video.ViewIds;
import video.Layouts;
import ui.video.StyleableAttrs;
import ui.video.FullScreenController;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import uiutil.ViewScaleAnimator;
import util.NavigationBarUtil;

import com.google.android.exoplayer2.util.Assertions;
import com.heytap.log.util.AppUtil;
import com.nearme.player.ui.stat.PlayStatReporter;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.tblplayer.IMediaPlayer;

import listener.PauseListener;
import logging.Logger2;
import playback.PlayerEventAdapter;

/**
 * A view that renders video of an {@link IMediaPlayer} and hosts its playback controls.
 *
 * <p>The surface type, resize mode, controller usage and controller timeout can be set via XML
 * attributes.
 */
@TargetApi(16)
public final class SimpleExoPlayerView extends FrameLayout {
  private static final String TAG =  SimpleExoPlayerView.class.getSimpleName();
  /**
   * These values match the surfaceType XML attribute; 0 means no render surface is added to the
   * content frame.
   */
  private static final int SURFACE_TYPE_NONE = 0;
  private static final int SURFACE_TYPE_SURFACE_VIEW = 1;
  private static final int SURFACE_TYPE_TEXTURE_VIEW = 2;

  /**
   * Holds the render surface at child index 0, and its aspect ratio is updated from
   * onVideoSizeChanged in the listener.
   */
  private final AspectRatioFrameLayout contentFrame;
  private final View shutterView;
  /**
   * A SurfaceView or TextureView made in the constructor, or null when surfaceType is none or the
   * layout has no content frame; setTblPlayer picks the player method from its runtime type.
   */
  private final View surfaceView;
  private final ImageView artworkView;
  private final SubtitleView subtitleView;
  /**
   * Null when the inflated layout has no controller placeholder, in which case many of the
   * forwarding methods below do nothing.
   */
  private final AbsPlaybackControlView playbackControlView;
  private final FrameLayout overlayFrameLayout;
  private final FrameLayout notifyOverlayFrameLayout;//通知栏
  private final View playContent;
  private final FrameLayout playBlurLy;
  private final ImageView playBlurView;

  private final PlayerEventAdapter newComponentListener;
  /**
   * Auto-hide delay used while playing; it is forced to 0 when there is no control view.
   */
  private final int controllerShowTimeoutMs;

  /**
   * Set when an ACTION_DOWN hid the controller, so that the following ACTION_UP does not show it
   * again straight away.
   */
  private boolean hideByActionDown = false;
  /**
   * When true, setTblPlayer leaves the shutter's visibility unchanged instead of showing it.
   */
  private boolean hideShutterView = false;
  /**
   * While true, showPlaybackControlIfNeed returns early, so the controller is not shown by
   * touches, trackball events or binding a player.
   */
  private boolean isReplayViewShowed = false;

  private IMediaPlayer tblPlayer;
  private boolean useController;
  /**
   * When false, setPlayBlurViewVisible does nothing at all.
   */
  private boolean useBlur = true;
  private Bitmap blurBitmap;

  /**
   * When true, setTblPlayer binds again even if the same player instance is passed a second time.
   */
  public boolean isSingle = false;
  //为 true 时，非全屏下触摸会做缩放动画
  public boolean isPlayerViewScaleAnimation = false;

  public SimpleExoPlayerView(Context context) {
    this(context, null);
  }

  public SimpleExoPlayerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    newComponentListener = new PlayerEventAdapter() {
      @Override
      public boolean onInfo(int what, Object... extra) {
        // 20003: first video frame rendered
        if (what == 20003) {
          // The layout may lack a shutter view, so the listener must tolerate null.
          if (shutterView != null) {
            shutterView.setVisibility(INVISIBLE);
          }
        }

        return false;
      }

      @Override
      public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                     float pixelWidthHeightRatio) {
        if (contentFrame != null) {
          // Display aspect is width times pixel ratio over height: 1920x1080 with a pixel ratio of
          // 1.0 gives about 1.78. A zero height falls back to 1 instead of producing an infinite
          // or NaN ratio.
          float aspectRatio = height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
          if (surfaceView != null) {
            Logger2.d(TAG, " onVideoSizeChanged width = " + width + " height = " + height + " aspectRatio = " + aspectRatio
                + " surfaceView getMeasuredWidth = " + surfaceView.getMeasuredWidth() + " getMeasuredHeight = " + surfaceView.getMeasuredHeight()
                + " getWidth = " + surfaceView.getWidth() + " getHeight = " + surfaceView.getHeight());
          }
          contentFrame.setAspectRatio(aspectRatio);
        }
      }
    };

    // These defaults apply when no attributes are given or when an attribute is absent from the
    // XML.
    int playContentId = Layouts.playerView;
    boolean useControllerSet = true;
    int surfaceType = SURFACE_TYPE_SURFACE_VIEW;
    int resizeMode = 0;
    int controllerShowTimeoutMs = 2000;
    if (attrs != null) {
      // The TypedArray must be recycled after use, and the finally block does this even if a read
      // throws.
      TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.styleable, 0, 0);
      try {
        playContentId = a.getResourceId(StyleableAttrs.playContent, playContentId);
        a.getBoolean(StyleableAttrs.unusedFlag, true);
        a.getResourceId(StyleableAttrs.unusedResource, 0);
        useControllerSet = a.getBoolean(StyleableAttrs.useController, useControllerSet);
        surfaceType = a.getInt(StyleableAttrs.surfaceType, surfaceType);
        resizeMode = a.getInt(StyleableAttrs.resizeMode, resizeMode);
        controllerShowTimeoutMs = a.getInt(StyleableAttrs.controllerTimeout, controllerShowTimeoutMs);
      } finally {
        a.recycle();
      }
    }

    // The layout is inflated directly into this view, so the findViewById calls below search the
    // inflated content.
    LayoutInflater.from(context).inflate(playContentId, this);
    setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

    // Content frame.
    contentFrame = (AspectRatioFrameLayout) findViewById(ViewIds.contentFrame);
    if (contentFrame != null) {
      setResizeModeRaw(contentFrame, resizeMode);
    }

    playContent = findViewById(ViewIds.playContent);
    // Shutter view.
    shutterView = findViewById(ViewIds.shutterView);

    //模糊，高斯模糊层
    playBlurLy = (FrameLayout) findViewById(ViewIds.playBlurLayout);
    playBlurView = (ImageView) findViewById(ViewIds.playBlurImage);
    Logger2.d(TAG,"SimpleExoPlayerView 创建 --------surfaceType = " + surfaceType);
    // Create a surface view and insert it into the content frame, if there is one.
    if (contentFrame != null && surfaceType != SURFACE_TYPE_NONE) {
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
      // Any type other than the texture value gives a SurfaceView: for example, 1 or an unknown 5
      // both produce a SurfaceView.
      surfaceView = surfaceType == SURFACE_TYPE_TEXTURE_VIEW ? new TextureView(context)
              : new SurfaceView(context);
      surfaceView.setLayoutParams(params);
      // Index 0 puts the surface under the frame's other children, such as the shutter, so they
      // draw over the video.
      contentFrame.addView(surfaceView, 0);
    } else {
      surfaceView = null;
    }

    // Overlay frame layout.
    overlayFrameLayout = (FrameLayout) findViewById(ViewIds.overlayFrame);
    notifyOverlayFrameLayout = (FrameLayout) findViewById(ViewIds.notifyOverlayFrame);

    // Artwork view.
    artworkView = (ImageView) findViewById(ViewIds.artwork);
    // Subtitle view.
    subtitleView = (SubtitleView) findViewById(ViewIds.subtitle);
    if (subtitleView != null) {
      subtitleView.setUserDefaultStyle();
      subtitleView.setUserDefaultTextSize();
    }

    // Playback control view.
    View controllerPlaceholder = findViewById(ViewIds.playbackControl);
    // The placeholder is swapped for a real control view. Copying its layout params and child
    // index keeps its size, position and drawing order in the layout.
    if (controllerPlaceholder != null) {
      // The same XML attributes are passed on, so the control view can read its own settings from
      // them.
      this.playbackControlView = new PlaybackControlView(context, attrs);
      playbackControlView.setLayoutParams(controllerPlaceholder.getLayoutParams());
      ViewGroup parent = ((ViewGroup) controllerPlaceholder.getParent());
      int controllerIndex = parent.indexOfChild(controllerPlaceholder);
      parent.removeView(controllerPlaceholder);
      parent.addView(playbackControlView, controllerIndex);
    } else {
      playbackControlView = null;
    }
    this.controllerShowTimeoutMs = playbackControlView != null ? controllerShowTimeoutMs : 0;
    // The controller is used only when the XML allows it and a control view exists, and it starts
    // hidden.
    this.useController = useControllerSet && playbackControlView != null;
    hideController();
  }

  /**
   * Returns the player currently set on this view, or null if no player is set.
   */
  public IMediaPlayer getTblPlayer() {
    return tblPlayer;
  }

  /**
   * Sets the player this view is bound to.
   *
   * @param tblPlayer A {@link IMediaPlayer}, or null to detach the current player.
   */
  public void setTblPlayer(IMediaPlayer tblPlayer) {
    // Rebinding the same player is skipped, unless isSingle forces the surface and controls to be
    // set again.
    if (this.tblPlayer == tblPlayer && !isSingle) {
      return;
    }
    this.tblPlayer = tblPlayer;
    // useController can only be true when playbackControlView is non-null, which the constructor
    // and setUseController both enforce.
    if (useController) {
      playbackControlView.setTblPlayer(tblPlayer);
    }
    if (shutterView != null && !hideShutterView) {
      // The shutter covers the surface until the first-frame info event in the listener hides it
      // again.
      shutterView.setVisibility(VISIBLE);
    }
    if (tblPlayer != null) {
      Logger2.d(TAG,"--------设置渲染器");
      if(surfaceView instanceof TextureView){
        Logger2.d(TAG,"--------设置渲染器，渲染器是TextureView");
        tblPlayer.setVideoTextureView((TextureView) surfaceView);
      }else if(surfaceView instanceof SurfaceView){
        Logger2.d(TAG,"--------设置渲染器，渲染器是SurfaceView");
        tblPlayer.setVideoSurfaceView((SurfaceView) surfaceView);
      }
      // This call is not forced, so the controller appears only when the player is paused or in
      // one of the listed states, or when it was already showing with no timeout. The play/pause
      // button is also hidden.
      showPlaybackControlIfNeed(false, true);
    } else {
      hideController();
    }
  }

  /**
   * Sets the resize mode.
   *
   * @param resizeMode The resize mode.
   */
  public void setResizeMode(int resizeMode) {
    // Throws IllegalStateException when the layout has no content frame.
    Assertions.checkState(contentFrame != null);
    contentFrame.setResizeMode(resizeMode);
  }

  /**
   * Returns the height of the content frame, or -1 if there is none.
   */
  public int getContentFrameHeight() {
    // Returns -1 when there is no frame, and 0 when the frame has not been laid out yet.
    int height = contentFrame != null ? contentFrame.getHeight() : -1;
    Logger2.d(TAG, " getContentFrameWidth height = " + height);
    return height;
  }

  /**
   * Returns the width of the content frame, or -1 if there is none.
   */
  public int getContentFrameWidth() {
    int width = contentFrame != null ? contentFrame.getWidth() : -1;
    Logger2.d(TAG, " getContentFrameWidth width = " + width);
    return width;
  }
  public void hideController() {
    if (playbackControlView != null) {
      Logger2.d(TAG, "hide case 5");
      playbackControlView.hide();
    }
  }

  /**
   * Sets the listener notified when the controller's visibility changes.
   */
  public void setControllerVisibilityListener(AbsPlaybackControlView.VisibilityListener listener) {
    Assertions.checkState(playbackControlView != null);
    playbackControlView.setVisibilityListener(listener);
  }

  public void setPlayBlurViewVisible(boolean visible){
    // All three conditions must hold, otherwise the call has no effect.
    if (playBlurView != null && playBlurLy != null && useBlur){
      if (visible) {
        // If no bitmap is available, a request to show leaves the blur layer as it was.
        if (blurBitmap != null) {
          playBlurLy.setVisibility(View.VISIBLE);
          playBlurView.setImageBitmap(blurBitmap);
          Logger2.d("blur_testing", " setPlayBlurViewVisible true blurBitmap not null");
        } else {
          Logger2.d("blur_testing", "setPlayBlurViewVisible true blurBitmap null");
        }
      } else {
        playBlurLy.setVisibility(View.GONE);
        // The bitmap is dropped here, so a later show does nothing until a new bitmap is supplied.
        blurBitmap = null;
        Logger2.d("blur_testing", " setPlayBlurViewVisible false");
      }
    }
  }

  public void setOutLineProvider(final boolean isSet, final float radius) {
    // The outline is a rounded rectangle covering the whole view, with the radius converted from
    // dp to px. When isSet is false the radius is 0, giving square corners.
    setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        view.getGlobalVisibleRect(new Rect());
        outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()),
            ScreenUtils.dpToPx(SimpleExoPlayerView.this.getContext().getResources(), isSet ? radius : 0.0F));
      }
    });
    // Without clipping, the outline would only affect shadows and would not round the drawn
    // content.
    setClipToOutline(true);
  }


  private static void setResizeModeRaw(AspectRatioFrameLayout aspectRatioFrame, int resizeMode) {
    aspectRatioFrame.setResizeMode(resizeMode);
  }

  /**
   * Shows the playback controls.
   *
   * @param hideAndInfo 为 false 时隐藏播放暂停按钮
   */
  public void showController(boolean hideAndInfo) {
    if (useController) {
      // The flag is inverted: passing false makes hideNotAv true, so the controller shows without
      // its play/pause button.
      showPlaybackControlIfNeed(true, !hideAndInfo);
    }
  }

  private void showPlaybackControlIfNeed(boolean isForced, boolean hideNotAv) {

    Logger2.d(TAG,"showPlaybackControlIfNeed tblPlayer = " + tblPlayer + " isForced = " + isForced);
    // Returns when controls are disabled, no player is bound, or the player reports it is not
    // playable.
    if (!useController || tblPlayer == null || !tblPlayer.isPlayable()) {
      return;
    }
    if (isReplayViewShowed()) {
      return;
    }
    int playbackState = tblPlayer.getPlaybackState();
    // A timeout of 0 keeps the controller up until something hides it. This happens for the two
    // listed playback states and whenever the player is not playing.
    boolean showIndefinitely = playbackState == 1
            || playbackState == 128
            || !tblPlayer.isPlaying();
    // This must be read before setShowTimeoutMs below overwrites the timeout, or the earlier state
    // would be lost.
    boolean wasShowingIndefinitely = playbackControlView.isVisible()
            && playbackControlView.getShowTimeoutMs() <= 0;
    playbackControlView.setShowTimeoutMs(showIndefinitely ? 0 : controllerShowTimeoutMs);
    Logger2.d(TAG, "showPlaybackControlIfNeed isForced = " + isForced + " showIndefinitely = " + showIndefinitely
            + " wasShowingIndefinitely = " + wasShowingIndefinitely);
    // Example: while playing, an unforced call with the controller hidden shows nothing. Once
    // paused, showIndefinitely is true, so the controller shows with timeout 0.
    if (isForced || showIndefinitely || wasShowingIndefinitely) {
      playbackControlView.show();
      if (hideNotAv) {
        playbackControlView.hidePlayAndPauseButton();
      }
    }

  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Only down, up and cancel events are handled; other actions return false and are not
    // consumed.
    if (!useController || tblPlayer == null
        || !(ev.getActionMasked() == MotionEvent.ACTION_UP
        || ev.getActionMasked() == MotionEvent.ACTION_DOWN
        || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
      return false;
    }
    //非全屏播放时做放大缩小效果
    if (!FullScreenController.getInstance(getContext()).isFullScreen() && isPlayerViewScaleAnimation) {
      switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
          ViewScaleAnimator.INSTANCE.animatePress(this, true);
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          ViewScaleAnimator.INSTANCE.animatePress(this, false);
          break;
        default:
          break;
      }
    }

    //控制条是否显示，然后先动作隐藏和显示
    if (playbackControlView.isVisible()) {
      // Touching the touch target causes the controller to hide.
      if (ev.getAction() == MotionEvent.ACTION_DOWN) {
        Logger2.d(TAG, "hide case 6");
        playbackControlView.hide();
        hideByActionDown = true;
      }
    } else if (ev.getAction() == MotionEvent.ACTION_UP) {
      if (!hideByActionDown) {
        showPlaybackControlIfNeed(true, false);
      }
      hideByActionDown = false;
    }
    // Consuming the DOWN event is what makes Android deliver the matching UP to this view.
    return true;
  }

  @Override
  public boolean onTrackballEvent(MotionEvent ev) {
    if (!useController || tblPlayer == null) {
      return false;
    }
    // Trackball input forces the controller to show with its play/pause button hidden, and always
    // consumes the event once a player is bound.
    showPlaybackControlIfNeed(true, true);
    return true;
  }


  public FrameLayout getOverlayFrameLayout() {
    return overlayFrameLayout;
  }

  public FrameLayout getNotifyOverlayFrameLayout() {
    return notifyOverlayFrameLayout;
  }

  public void updateSwitchButton(boolean enable) {
    if (playbackControlView != null) {
      playbackControlView.updateSwitchButton(enable);
    }
  }

  public void setDurationMargin(boolean ja_portrait) {
    if (playbackControlView != null) {
      playbackControlView.setDurationMargin(ja_portrait);
    }
  }

  public void setPlayControlCallback(PauseListener playControlCallback) {
    // These callbacks exist only on the concrete PlaybackControlView, so any other control view
    // type is ignored.
    if (playbackControlView == null || !(playbackControlView instanceof PlaybackControlView)) {
      return;
    }

    ((PlaybackControlView) playbackControlView).setPlayControlCallback(playControlCallback);
  }
  public void setPlayStatCallBack(PlayStatReporter playStatCallBack) {
    if (playbackControlView == null || !(playbackControlView instanceof PlaybackControlView)) {
      return;
    }

    ((PlaybackControlView) playbackControlView).setPlayStatCallBack(playStatCallBack);
  }
  public boolean isVolumeMute() {
    if (playbackControlView == null || !(playbackControlView instanceof PlaybackControlView)) {
      return false;
    }
    return ((PlaybackControlView) playbackControlView).isVolumeMute();
  }

  public void volumeMute() {
    if (playbackControlView == null || !(playbackControlView instanceof PlaybackControlView)) {
      return;
    }
    ((PlaybackControlView) playbackControlView).volumeMute();
  }

  public void volumeResume() {
    if (playbackControlView == null || !(playbackControlView instanceof PlaybackControlView)) {
      return;
    }
    ((PlaybackControlView) playbackControlView).volumeResume();
  }

  public boolean isHandPause() {
    if (playbackControlView == null || !(playbackControlView instanceof PlaybackControlView)) {
      return false;
    }
    return ((PlaybackControlView) playbackControlView).isHandPause();
  }

  public void setUseController(boolean useController) {
    // Enabling the controller is allowed only if a control view exists; otherwise an
    // IllegalStateException is thrown.
    Assertions.checkState(!useController || playbackControlView != null);
    if (this.useController == useController) {
      return;
    }
    this.useController = useController;
    if (useController) {
      // Enabling binds the current player to the controls. Disabling hides the controls and
      // detaches the player from them.
      playbackControlView.setTblPlayer(tblPlayer);
    } else if (playbackControlView != null) {
      Logger2.d(TAG, "hide case 4");
      playbackControlView.hide();
      playbackControlView.setTblPlayer(null);
    }
  }

  public AbsPlaybackControlView getControlView() {
    return playbackControlView;
  }

  public View getPlayContentView() {
    return playContent;
  }

  public void setIsSingle(boolean single) {
    isSingle = single;
  }

  public void setIsPlayerViewScaleAnimation(boolean isAnimation) {
    isPlayerViewScaleAnimation = isAnimation;
  }

  public boolean isReplayViewShowed() {
    return isReplayViewShowed;
  }

  public void setReplayViewShowed(boolean replayViewShowed) {
    isReplayViewShowed = replayViewShowed;
  }

  public void setSwitchListener(AbsPlaybackControlView.onSwitchListener listener)  {
    playbackControlView.setSwitchListener(listener);
  }

  public void setTitle(String title) {
    if (playbackControlView!=null) {
      playbackControlView.setTitle(title);
    }
  }

  public void setUseBlur(boolean useBlur) {
    this.useBlur = useBlur;
  }

  public PlayerEventAdapter getDefaultOnChangedListener() {
    return newComponentListener;
  }

  public void setPortrait(boolean isPortrait) {
    // Margins change only when a navigation bar height greater than 0 is reported.
    int navigationBarHeight = NavigationBarUtil.getNavigationBarHeight(AppUtil.getAppContext());
    if (navigationBarHeight > 0) {
      if (isPortrait) {
        FrameLayout.LayoutParams paramsControl = (FrameLayout.LayoutParams) playbackControlView.getLayoutParams();
        // In portrait the controls are lifted above the navigation bar by its height; in landscape
        // the margin is reset to 0.
        paramsControl.bottomMargin = navigationBarHeight;
        playbackControlView.setLayoutParams(paramsControl);
      } else {
        FrameLayout.LayoutParams paramsControl = (FrameLayout.LayoutParams) playbackControlView.getLayoutParams();
        paramsControl.bottomMargin = 0;
        playbackControlView.setLayoutParams(paramsControl);
      }
    }
  }
}
