/*
 * Drives a custom Android playback controller over an IMediaPlayer. It inflates a controller
 * layout, wires every button and the seek bar to one inner listener, and keeps the play/pause
 * buttons, time labels and progress bar in step with the player. show() makes the view visible,
 * refreshes it and arms an auto-hide timer. hide() cancels the pending refresh and hide runnables,
 * and a deadline stored in hideAtMs lets a timer armed while detached resume on attach. All seeks
 * pass through a replaceable SeekDispatcher. Inside a ViewPager, seek-bar touches set a flag that
 * makes the parent's touch listener skip its own handling.
 */
package com.nearme.player.ui.view;

import ui.video.DrawableResIds;
import ui.video.ViewIds;
import ui.video.DefaultValues;
import ui.video.StyleableAttrs;
import ui.video.FullScreenController;

import listener.PauseListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garberex.appcompat.seekbar.COUIIntentSeekBar;
import com.garberex.appcompat.seekbar.COUISeekBarDeprecate;
import com.google.android.exoplayer2.C;
import com.nearme.player.ui.stat.PlayInterruptEnum;
import com.nearme.player.ui.stat.PlayStatReporter;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.tblplayer.IMediaPlayer;

import util.NavigationBarUtil;
import logging.Logger2;
import playback.PlayStateHolder;
import playback.PlayerEventAdapter;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

/**
 * A RelativeLayout-style control overlay whose player reference, tblPlayer, is inherited and may
 * be null, so most paths test it before use. The visibility, progress and touch state below are
 * only read and written from View callbacks and posted runnables.
 */
public class PlaybackControlView extends AbsPlaybackControlView {

    /** The default fast forward increment, in milliseconds. */
    public static final int DEFAULT_FAST_FORWARD_MS = 15000;
    /** The default rewind increment, in milliseconds. */
    public static final int DEFAULT_REWIND_MS = 5000;
    /** The default show timeout, in milliseconds. */
    public static final int DEFAULT_SHOW_TIMEOUT_MS = 2000;

    /**
     * Resolution of the seek bar: progress runs from 0 to 1000 whatever the media length, and
     * positionValue and progressBarValue map between this scale and milliseconds.
     */
    private static final int PROGRESS_BAR_MAX = 1000;
    private static final String TAG;

    /** A seek dispatcher that seeks the player directly to the requested position. */
    public static final AbsPlaybackControlView.SeekDispatcher DEFAULT_SEEK_DISPATCHER;

    static {
        TraceWeaver.i(95585);
        TAG = PlaybackControlView.class.getSimpleName();
        // Seeks straight on the player and always reports success, so seekTo never forces an
        // immediate progress refresh when this dispatcher is in use.
        DEFAULT_SEEK_DISPATCHER =
                new AbsPlaybackControlView.SeekDispatcher() {
                    {
                        TraceWeaver.i(95146);
                        TraceWeaver.o(95146);
                    }

                    @Override
                    public boolean dispatchSeek(IMediaPlayer player, long positionMs) {
                        TraceWeaver.i(95150);
                        player.seekTo(positionMs);
                        TraceWeaver.o(95150);
                        return true;
                    }
                };
        TraceWeaver.o(95585);
    }

    /**
     * True after the last setPlayWhenReady call paused the player, false after it started it;
     * isHandPause exposes it to callers.
     */
    private boolean isHandPause;

    /**
     * Reposted by updateProgress itself, forming a roughly once-per-second refresh loop that stops
     * when the view hides, detaches or the player reaches a state that does not schedule a repeat.
     */
    private final Runnable updateProgressAction = new Runnable() {
        {
            TraceWeaver.i(95155);
            TraceWeaver.o(95155);
        }

        @Override
        public void run() {
            TraceWeaver.i(95157);
            updateProgress();
            TraceWeaver.o(95157);
        }
    };

    /**
     * Posted by hideAfterTimeout and onAttachedToWindow; removed on every show, drag start, hide
     * and detach so only one pending hide exists at a time.
     */
    private final Runnable hideAction = new Runnable() {
        {
            TraceWeaver.i(95169);
            TraceWeaver.o(95169);
        }

        @Override
        public void run() {
            TraceWeaver.i(95173);
            Logger2.debug(TAG, "hide case 1");
            hide();
            TraceWeaver.o(95173);
        }
    };

    private PlayStatReporter mPlayStatCallBackWrapper;
    /**
     * Uptime deadline, in SystemClock.uptimeMillis terms, at which the controls should hide, or
     * C.TIME_UNSET when no timed hide is pending. It survives detaching so a reattach can honour
     * the remaining time.
     */
    private long hideAtMs = C.TIME_UNSET;
    private boolean isAttachedToWindow;
    /**
     * Reused by stringForTime for every label so formatting allocates no new builder; it is
     * cleared before each use.
     */
    private final StringBuilder formatBuilder;
    private final Formatter formatter;
    private final NewComponentListener componentListener;
    private VisibilityListener visibilityListener;
    /**
     * Set while the user drags the seek bar; updateProgress then leaves the thumb and position
     * text alone so the drag is not overwritten.
     */
    private boolean dragging;
    private final TextView durationView;
    private final TextView positionView;
    private final COUIIntentSeekBar progressBar;
    private final View playButton;
    private final View pauseButton;
    private final View previousButton;
    private final View nextButton;
    private final View rewindButton;
    private final View fastForwardButton;
    private final ImageView switchButton;
    private final ImageView switchButtonFull;
    private final View playerSmallView;
    private final ImageView volumeButtonIcon;
    private final View volumeButtonSmall;
    private final View volumeButtonFull;
    private final ImageView volumeButtonIconFull;
    private final TextView titleView;
    private final TouchInterceptRelativeLayout bottomAreaFull;
    public View mLayoutTitleBar;
    private onSwitchListener switchListener;
    public PlaybackControlView.BackPressCallback mOnBackPress;
    /**
     * Once set by hideAllTime, show() returns at once; this class never clears the flag.
     */
    private boolean isHideForever;

    private PauseListener mPlayControlCallback;
    private int rewindMs;
    private int fastForwardMs;
    private int showTimeoutMs;

    private AbsPlaybackControlView.SeekDispatcher seekDispatcher;

    /**
     * Cached result of the ancestor search for a ViewPager, refreshed on attach and reset on
     * detach; onStopTrackingTouch uses it to decide whether to release the pager.
     */
    private boolean isHasColorViewPager = false;

    public PlaybackControlView(Context context) {
        this(context, null);
        TraceWeaver.i(95387);
        TraceWeaver.o(95387);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(95390);
        TraceWeaver.o(95390);
    }

    /**
     * Starts from the default increments, timeout and layout, lets XML attributes override each,
     * then inflates the layout into this view. The TypedArray is recycled in a finally block so it
     * is returned even if reading fails. componentListener must exist before the views are looked
     * up, since every found control is wired to it.
     */
    public PlaybackControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(95394);
        int controllerLayoutId = DefaultValues.controller_layout;
        rewindMs = DEFAULT_REWIND_MS;
        fastForwardMs = DEFAULT_FAST_FORWARD_MS;
        showTimeoutMs = DEFAULT_SHOW_TIMEOUT_MS;
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                    StyleableAttrs.PlaybackControlView, 0, 0);
            try {
                rewindMs = a.getInt(StyleableAttrs.PlaybackControlView_rewind_increment, rewindMs);
                fastForwardMs = a.getInt(StyleableAttrs.PlaybackControlView_fastforward_increment, fastForwardMs);
                showTimeoutMs = a.getInt(StyleableAttrs.PlaybackControlView_show_timeout, showTimeoutMs);
                controllerLayoutId = a.getResourceId(StyleableAttrs.PlaybackControlView_controller_layout_id,
                        controllerLayoutId);
            } finally {
                a.recycle();
            }
        }
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        componentListener = new NewComponentListener(this);
        seekDispatcher = DEFAULT_SEEK_DISPATCHER;

        // Inflating with this view as root attaches the layout's children directly, so
        // findViewById calls below search that layout; any id absent from it yields null, hence
        // the null checks.
        LayoutInflater.from(context).inflate(controllerLayoutId, this);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        durationView = findViewById(ViewIds.duration);
        positionView = findViewById(ViewIds.position);
        progressBar = findViewById(ViewIds.seekbar);
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(componentListener);
            // Fixes the seek bar to the 0–1000 scale the conversion helpers assume; the padding
            // reset stops the thumb track being inset from the view edges.
            progressBar.setMax(PROGRESS_BAR_MAX);
            progressBar.setPadding(0, 0, 0, 0);
        }
        playButton = findViewById(ViewIds.play);
        if (playButton != null) {
            playButton.setOnClickListener(componentListener);
        }
        pauseButton = findViewById(ViewIds.pause);
        if (pauseButton != null) {
            pauseButton.setOnClickListener(componentListener);
        }
        previousButton = findViewById(ViewIds.prev);
        if (previousButton != null) {
            previousButton.setOnClickListener(componentListener);
        }
        nextButton = findViewById(ViewIds.next);
        if (nextButton != null) {
            nextButton.setOnClickListener(componentListener);
        }
        rewindButton = findViewById(ViewIds.rewind);
        if (rewindButton != null) {
            rewindButton.setOnClickListener(componentListener);
        }
        fastForwardButton = findViewById(ViewIds.fast_forward);
        if (fastForwardButton != null) {
            fastForwardButton.setOnClickListener(componentListener);
        }
        switchButton = findViewById(ViewIds.switch_button);
        switchButtonFull = findViewById(ViewIds.switch_button_full);

        if (switchButton != null) {
            switchButton.setOnClickListener(componentListener);
        }

        if (switchButtonFull != null) {
            switchButtonFull.setOnClickListener(componentListener);
        }
        playerSmallView = findViewById(ViewIds.player_small_view);

        volumeButtonFull = findViewById(ViewIds.volume_button_full);
        if (volumeButtonFull != null) {
            volumeButtonFull.setOnClickListener(componentListener);
        }

        volumeButtonSmall = findViewById(ViewIds.volume_button_small);
        if (volumeButtonSmall != null) {
            volumeButtonSmall.setOnClickListener(componentListener);
        }

        volumeButtonIcon =  findViewById(ViewIds.volume_icon);

        volumeButtonIconFull = findViewById(ViewIds.volume_icon_full);

        bottomAreaFull = findViewById(ViewIds.bottom_area_full);

        titleView = findViewById(ViewIds.title);

        // Starts in the small-player arrangement: the full-screen bottom area is hidden and the
        // small view shown.
        updateSwitchButton(false);

        // Must run after inflation because it looks up the title bar inside the inflated layout.
        initTitleBarView();
        TraceWeaver.o(95394);
    }

    /**
     * Skips when the increment is zero or negative, and clamps to the duration. Example: position
     * 50,000 ms, increment 15,000, duration 60,000 gives min(65,000, 60,000) = 60,000. Callers
     * check tblPlayer for null first.
     */
    private void fastForward() {
        TraceWeaver.i(95520);
        if (fastForwardMs <= 0) {
            TraceWeaver.o(95520);
            return;
        }
        seekTo(Math.min(tblPlayer.getCurrentPosition() + fastForwardMs, tblPlayer.getDuration()));
        TraceWeaver.o(95520);
    }

    /**
     * Restarts the hide countdown: any pending hide is dropped, the deadline is recorded, and the
     * runnable is posted only when attached. A timeout of zero or less disables auto-hide and
     * clears the deadline, leaving the controls up until hide() is called.
     */
    private void hideAfterTimeout() {
        TraceWeaver.i(95477);
        removeCallbacks(hideAction);
        if (showTimeoutMs > 0) {
            hideAtMs = SystemClock.uptimeMillis() + showTimeoutMs;
            if (isAttachedToWindow) {
                Logger2.debug(TAG, "hide case 7");
                postDelayed(hideAction, showTimeoutMs);
            }
        } else {
            hideAtMs = C.TIME_UNSET;
        }
        TraceWeaver.o(95477);
    }

    /**
     * The back arrow forwards to mOnBackPress with true; nothing happens when no callback is set.
     */
    private void initTitleBarView() {
        TraceWeaver.i(95411);
        mLayoutTitleBar = findViewById(ViewIds.title_bar_layout);
        mLayoutTitleBar.findViewById(ViewIds.title_bar_back).setOnClickListener(new OnClickListener() {
            {
                TraceWeaver.i(95193);
                TraceWeaver.o(95193);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(95195);
                if (null != mOnBackPress) {
                    mOnBackPress.onVideoBackPress(true);
                }
                TraceWeaver.o(95195);
            }
        });
        ((ImageView) mLayoutTitleBar.findViewById(ViewIds.title_bar_back_icon))
                .setImageResource(DrawableResIds.back_icon);
        TraceWeaver.o(95411);
    }

    /**
     * Walks up the parent chain until it finds a ViewPager or meets a parent that is not a
     * ViewGroup, such as the view root.
     */
    private boolean isHasColorViewPager() {
        TraceWeaver.i(95555);
        ViewGroup viewGroup = null;
        if (getParent() instanceof ViewGroup) {
            viewGroup = (ViewGroup) getParent();
        }
        while (viewGroup != null) {
            if (viewGroup instanceof ViewPager) {
                TraceWeaver.o(95555);
                return true;
            }
            if (viewGroup.getParent() instanceof ViewGroup) {
                viewGroup = (ViewGroup) viewGroup.getParent();
            } else {
                break;
            }
        }
        TraceWeaver.o(95555);
        return false;
    }

    /**
     * Turns a 0–1000 bar value into milliseconds. Example: progress 250 on a 200,000 ms item gives
     * 200,000 × 250 / 1000 = 50,000. Without a playable player, or with an unknown duration, the
     * result is 0.
     */
    private long positionValue(int progress) {
        TraceWeaver.i(95517);
        long fullDuration = tblPlayer != null && tblPlayer.isPlayable()
                ? tblPlayer.getDuration() : C.TIME_UNSET;
        long result = fullDuration == C.TIME_UNSET ? 0 : (fullDuration * progress) / PROGRESS_BAR_MAX;
        TraceWeaver.o(95517);
        return result;
    }

    /**
     * Inverse of positionValue. Example: position 50,000 of 200,000 gives 50,000 × 1000 / 200,000
     * = 250. A zero or unknown duration yields 0 rather than dividing by zero.
     */
    private int progressBarValue(long position) {
        TraceWeaver.i(95514);
        long max = tblPlayer != null && tblPlayer.isPlayable()
                ? tblPlayer.getDuration() : C.TIME_UNSET;
        int result = (max == C.TIME_UNSET || max == 0) ? 0
                : (int) ((position * PROGRESS_BAR_MAX) / max);
        TraceWeaver.o(95514);
        return result;
    }

    /**
     * Moves focus to the button for the next action: play while stopped, pause while playing.
     */
    private void requestPlayPauseFocus() {
        TraceWeaver.i(95507);
        boolean playing = tblPlayer != null && tblPlayer.isPlaying();
        if (!playing && playButton != null) {
            playButton.requestFocus();
        } else if (playing && pauseButton != null) {
            pauseButton.requestFocus();
        }
        TraceWeaver.o(95507);
    }

    /**
     * Clamps at the start. Example: position 3,000 ms with a 5,000 ms increment gives max(-2,000,
     * 0) = 0. A non-positive increment disables rewinding.
     */
    private void rewind() {
        TraceWeaver.i(95518);
        if (rewindMs <= 0) {
            TraceWeaver.o(95518);
            return;
        }
        seekTo(Math.max(tblPlayer.getCurrentPosition() - rewindMs, 0));
        TraceWeaver.o(95518);
    }

    /**
     * A dispatcher that returns false did not hand the seek to the player, so the display is
     * refreshed here; when it returns true the next scheduled or player-triggered update shows the
     * new position.
     */
    private void seekTo(long positionMs) {
        TraceWeaver.i(95522);
        if (!seekDispatcher.dispatchSeek(tblPlayer, positionMs)) {
            updateProgress();
        }
        TraceWeaver.o(95522);
    }

    /**
     * Finds the nearest ancestor ViewPager and, if one exists, records the flag that the parent
     * touch listener set in onLayout checks. Without such an ancestor the flag is left unchanged.
     */
    private void setColorViewPagerDisableTouchEvent(boolean toDisable) {
        TraceWeaver.i(95553);
        ViewGroup viewGroup = null;
        if (getParent() instanceof ViewGroup) {
            viewGroup = (ViewGroup) getParent();
        }
        while (viewGroup != null) {
            if (viewGroup instanceof ViewPager) {
                ViewPager viewPager = (ViewPager) viewGroup;
                setDisableTouchEvent(toDisable);
                break;
            }
            if (viewGroup.getParent() instanceof ViewGroup) {
                viewGroup = (ViewGroup) viewGroup.getParent();
            } else {
                break;
            }
        }
        TraceWeaver.o(95553);
    }

    /**
     * When true, the parent's touch listener returns false without running the parent's own
     * onTouchEvent.
     */
    private boolean isParentDisable = false;

    private void setDisableTouchEvent(boolean toDisable) {
        TraceWeaver.i(95554);
        isParentDisable = toDisable;
        TraceWeaver.o(95554);
    }

    /**
     * Starts or pauses the player; an IllegalStateException from either call is printed and
     * swallowed, and isHandPause is still updated. Each pause is reported to the stat reporter as
     * a custom pause with the current position, while starts are not reported.
     */
    private void setPlayWhenReady(boolean playWhenReady) {
        TraceWeaver.i(95566);
        if (tblPlayer != null) {
            try {
                if (playWhenReady) {
                    tblPlayer.start();
                } else {
                    tblPlayer.pause();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            isHandPause = !playWhenReady;
            if (mPlayStatCallBackWrapper != null && !playWhenReady) {
                mPlayStatCallBackWrapper.onPlayInterrupt(PlayInterruptEnum.CUSTOM_PAUSE
                    , tblPlayer.getCurrentPosition());
            }
        }
        TraceWeaver.o(95566);
    }

    /**
     * Rounds to the nearest second, then formats as h:mm:ss once an hour is reached, otherwise as
     * mm:ss. Example: 3,725,600 ms gives 3,726 s, which is 1:02:06, and 65,400 ms gives 65 s,
     * which is 01:05. C.TIME_UNSET shows as 00:00.
     */
    private String stringForTime(long timeMs) {
        TraceWeaver.i(95511);
        if (timeMs == C.TIME_UNSET) {
            timeMs = 0;
        }
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // The formatter appends to formatBuilder, so it is cleared first or the previous label
        // would be prefixed.
        formatBuilder.setLength(0);
        String result = hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
        TraceWeaver.o(95511);
        return result;
    }

    private void updateAll(boolean setPlaybackState) {
        TraceWeaver.i(95481);
        updatePlayPauseButton(setPlaybackState);
        updateProgress();
        TraceWeaver.o(95481);
    }

    /**
     * Does nothing while hidden or detached; show and onAttachedToWindow call it again. Exactly
     * one of play or pause is visible, and setPlaybackState true hides both. If the button about
     * to disappear holds focus, focus moves to the other one so it is not lost.
     */
    private void updatePlayPauseButton(boolean setPlaybackState) {
        TraceWeaver.i(95484);
        if (!isVisible() || !isAttachedToWindow) {
            TraceWeaver.o(95484);
            return;
        }
        boolean playing = tblPlayer != null && tblPlayer.isPlayable()
                && tblPlayer.isPlaying();
        boolean requestPlayPauseFocus = false;
        if (playButton != null) {
            requestPlayPauseFocus |= playing && playButton.isFocused();
            playButton.setVisibility(
                    playing || setPlaybackState ? View.GONE : View.VISIBLE);
        }
        if (pauseButton != null) {
            requestPlayPauseFocus |= !playing && pauseButton.isFocused();
            pauseButton.setVisibility(
                    !playing || setPlaybackState ? View.GONE : View.VISIBLE);
        }
        if (requestPlayPauseFocus) {
            requestPlayPauseFocus();
        }
        TraceWeaver.o(95484);
    }

    /**
     * Refreshes the labels and the primary and secondary (buffered) progress, then reschedules
     * itself. It returns early while hidden or detached, which is what stops the refresh loop.
     */
    private void updateProgress() {
        TraceWeaver.i(95498);
        if (!isVisible() || !isAttachedToWindow) {
            TraceWeaver.o(95498);
            return;
        }
        long duration = tblPlayer != null && tblPlayer.isPlayable()
                ? tblPlayer.getDuration() : 0;
        long position = tblPlayer != null && tblPlayer.isPlayable()
                ? tblPlayer.getCurrentPosition() : 0;
        if (durationView != null) {
            durationView.setText(stringForTime(duration));
        }
        if (positionView != null && !dragging) {
            positionView.setText(stringForTime(position));
        }
        if (progressBar != null) {
            if (!dragging) {
                progressBar.setProgress(progressBarValue(position));
            }
            long bufferedPosition = tblPlayer != null && tblPlayer.isPlayable()
                    ? tblPlayer.getContentBufferedPosition() : 0;
            progressBar.setSecondaryProgress(progressBarValue(bufferedPosition));
        }

        // Remove scheduled updates.
        removeCallbacks(updateProgressAction);

        // Schedule an update if necessary.
        int playbackState = tblPlayer == null ? 1 : 
                (tblPlayer.isPlayable() ?  tblPlayer.getPlaybackState() :  1);
        // A null or unplayable player is treated as state 1. States 1 and 128 stop the loop; every
        // other state reschedules.
        if (playbackState != 1 && playbackState != 128) {
            long delayMs;
            if (tblPlayer.isPlaying()) {
                // While playing, the next refresh lands just after the next whole second, and it
                // skips ahead a second when that is under 200 ms away. Example: position 12,300
                // gives 700 ms; position 12,900 gives 100, raised to 1,100 ms.
                delayMs = 1000 - (position % 1000);
                if (delayMs < 200) {
                    delayMs += 1000;
                }
            } else {
                delayMs = 1000;
            }
            postDelayed(updateProgressAction, delayMs);
        }
        TraceWeaver.o(95498);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        TraceWeaver.i(95535);
        // Media keys are tried first, then normal dispatch; any handled key shows the controls and
        // restarts the hide timer.
        boolean handled =
                dispatchMediaKeyEvent(event) || super.dispatchKeyEvent(event);
        if (handled) {
            show();
        }
        TraceWeaver.o(95535);
        return handled;
    }

    /**
     * Called to process media key events. Any {@link KeyEvent} can be passed but only media key
     * events will be handled.
     *
     * @param event A key event.
     * @return Whether the key event was handled.
     */
    @Override
    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        // Returns true for every key in isHandledMediaKey, on both press and release, and shows
        // the controls each time, but only acts on ACTION_DOWN. NEXT and PREVIOUS are claimed but
        // reach the default branch, so they only show the controls.
        TraceWeaver.i(95541);
        int keyCode = event.getKeyCode();
        if (tblPlayer == null || !isHandledMediaKey(keyCode)) {
            TraceWeaver.o(95541);
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    fastForward();
                    break;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    rewind();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // Toggles: a paused player is started and any other player is paused.
                    setPlayWhenReady(tblPlayer.isPause());
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    setPlayWhenReady(true);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    setPlayWhenReady(false);
                    break;
                default:
                    break;
            }
        }
        show();
        TraceWeaver.o(95541);
        return true;
    }

    /**
     * Removing both runnables and clearing the deadline keeps a hidden controller from reappearing
     * or polling. The visibility listener is told the current visibility even when the view was
     * already hidden.
     */
    @Override
    public void hide() {
        TraceWeaver.i(95467);
        Logger2.debug(TAG, "hide");
        if (isVisible()) {
            setVisibility(GONE);
            setTitleBarVisible(false);
            removeCallbacks(updateProgressAction);
            removeCallbacks(hideAction);
            hideAtMs = C.TIME_UNSET;
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(getVisibility());
        }
        TraceWeaver.o(95467);
    }

    /**
     * The order matters: hide runs first, then the flag blocks every later show().
     */
    @Override
    public void hideAllTime() {
        TraceWeaver.i(95471);
        Logger2.debug(TAG, "hide case 2");
        hide();
        isHideForever = true;
        TraceWeaver.o(95471);
    }

    /**
     * Hides both buttons without touching player state; the next updatePlayPauseButton call
     * restores one of them.
     */
    @Override
    public void hidePlayAndPauseButton() {
        TraceWeaver.i(95493);
        if (playButton != null) {
            playButton.setVisibility(View.GONE);
        }
        if (pauseButton != null) {
            pauseButton.setVisibility(View.GONE);
        }
        TraceWeaver.o(95493);
    }

    @Override
    public void hidePlayerSwitch() {
        TraceWeaver.i(95574);
        if (switchButton != null) {
            switchButton.setVisibility(View.GONE);
        }
        TraceWeaver.o(95574);
    }

    /**
     * Hides the small volume icon and the full-screen volume button; the small button itself and
     * the full-screen icon keep their visibility.
     */
    @Override
    public void hideVolumeMute() {
        TraceWeaver.i(95573);
        if (volumeButtonIcon != null) {
            volumeButtonIcon.setVisibility(View.GONE);
        }
        if (volumeButtonFull != null) {
            volumeButtonFull.setVisibility(View.GONE);
        }
        TraceWeaver.o(95573);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onAttachedToWindow() {
        TraceWeaver.i(95526);
        super.onAttachedToWindow();
        isAttachedToWindow = true;
        if (hideAtMs != C.TIME_UNSET) {
            long delayMs = hideAtMs - SystemClock.uptimeMillis();
            if (delayMs <= 0) {
                Logger2.debug(TAG, "hide case 3");
                hide();
            } else {
                Logger2.debug(TAG, "hide case 8");
                postDelayed(hideAction, delayMs);
            }
        }

        // Catches up on player changes missed while detached, since both update methods return
        // early when not attached.
        updateAll(false);
        isHasColorViewPager = isHasColorViewPager();
        if (isHasColorViewPager) {
            if (progressBar != null) {
                // Pressing the seek bar locks out the ancestor pager through
                // setColorViewPagerDisableTouchEvent, and a cancelled gesture releases it; a
                // normal release is handled in onStopTrackingTouch. Returning false lets the seek
                // bar still process the touch.
                progressBar.setOnTouchListener(new OnTouchListener() {
                    {
                        TraceWeaver.i(95223);
                        TraceWeaver.o(95223);
                    }

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        TraceWeaver.i(95228);
                        if ((v.getId() == ViewIds.seekbar)
                                && (event.getActionMasked() == MotionEvent.ACTION_DOWN)) {
                            setColorViewPagerDisableTouchEvent(true);
                        } else if ((v.getId() == ViewIds.seekbar)
                                && (event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
                            setColorViewPagerDisableTouchEvent(false);
                        }
                        TraceWeaver.o(95228);
                        return false;
                    }
                });
            }
        }
        TraceWeaver.o(95526);
    }

    /**
     * Stops both posted runnables so nothing runs against a detached view; hideAtMs is kept so a
     * reattach can resume the timer.
     */
    @Override
    public void onDetachedFromWindow() {
        TraceWeaver.i(95530);
        super.onDetachedFromWindow();
        isAttachedToWindow = false;
        removeCallbacks(updateProgressAction);
        removeCallbacks(hideAction);
        isHasColorViewPager = false;
        TraceWeaver.o(95530);
    }

    /**
     * Ensures the parent touch listener is installed only on the first layout pass.
     */
    private boolean isLayout = false;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        TraceWeaver.i(95548);
        super.onLayout(changed, left, top, right, bottom);
        // Assumes the parent is a ViewGroup; the cast is made on the first layout, when the view
        // is already attached to its parent.
        if (!isLayout) {
            isLayout = true;
            // The parent ignores touches while the seek bar holds the pager's touch events.
            ((ViewGroup) getParent()).setOnTouchListener(new OnTouchListener() {
                {
                    TraceWeaver.i(95238);
                    TraceWeaver.o(95238);
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    TraceWeaver.i(95239);
                    if (isParentDisable) {
                        TraceWeaver.o(95239);
                        return false;
                    }
                    // When not disabled, the parent's own onTouchEvent runs and its result is
                    // returned, so the parent behaves as if no listener were set.
                    boolean result = v.onTouchEvent(event);
                    TraceWeaver.o(95239);
                    return result;
                }
            });
        }
        TraceWeaver.o(95548);
    }

    /**
     * Cancels only the pending hide; the deadline in hideAtMs stays, so a later reattach can still
     * act on it.
     */
    public void removeHideActionCallback() {
        TraceWeaver.i(95558);
        removeCallbacks(hideAction);
        TraceWeaver.o(95558);
    }

    /**
     * Adjusts margins and heights only in full screen, picking the compact set (16, 34 and 28 dp,
     * 7.25 dp label insets) when isFullRatio is true and the wider set (64, 16 and 56 dp, 15.75
     * dp) otherwise. The title bar sits below the status bar in both cases. Outside full screen
     * the current parameters are reapplied unchanged.
     */
    @Override
    public void setDurationMargin(boolean isFullRatio) {
        TraceWeaver.i(95424);
        RelativeLayout.LayoutParams titleParams =
                (RelativeLayout.LayoutParams) mLayoutTitleBar.getLayoutParams();
        RelativeLayout.LayoutParams bottomAreaParams =
                (RelativeLayout.LayoutParams) bottomAreaFull.getLayoutParams();
        RelativeLayout.LayoutParams positionParams =
                (RelativeLayout.LayoutParams) positionView.getLayoutParams();
        RelativeLayout.LayoutParams durationParams =
                (RelativeLayout.LayoutParams) durationView.getLayoutParams();
        Logger2.debug(TAG, "setDurationMargin isNarrow = " + isFullRatio + " isFullScreen = " +
            FullScreenController.getInstance(getContext()).isFullScreen());
        if (FullScreenController.getInstance(getContext()).isFullScreen()) {
            if (isFullRatio) {
                bottomAreaParams.leftMargin = ScreenUtils.resourcesDpToPx(getResources(), 16);
                bottomAreaParams.rightMargin = ScreenUtils.resourcesDpToPx(getResources(), 16);
                bottomAreaParams.bottomMargin = ScreenUtils.resourcesDpToPx(getResources(), 34);
                bottomAreaParams.height = ScreenUtils.resourcesDpToPx(getResources(), 28);
                positionParams.leftMargin = ScreenUtils.resourcesDpToPx(getResources(), 7.25f);
                durationParams.rightMargin = ScreenUtils.resourcesDpToPx(getResources(), 7.25f);
                titleParams.topMargin = NavigationBarUtil.getStatusBarHeight(getContext());
            } else {
                bottomAreaParams.leftMargin = ScreenUtils.resourcesDpToPx(getResources(), 64);
                bottomAreaParams.rightMargin = ScreenUtils.resourcesDpToPx(getResources(), 64);
                bottomAreaParams.bottomMargin = ScreenUtils.resourcesDpToPx(getResources(), 16);
                bottomAreaParams.height = ScreenUtils.resourcesDpToPx(getResources(), 56);
                positionParams.leftMargin = ScreenUtils.resourcesDpToPx(getResources(), 15.75f);
                durationParams.rightMargin = ScreenUtils.resourcesDpToPx(getResources(), 15.75f);
                titleParams.topMargin = NavigationBarUtil.getStatusBarHeight(getContext());
            }
        }
        bottomAreaFull.setLayoutParams(bottomAreaParams);
        positionView.setLayoutParams(positionParams);
        durationView.setLayoutParams(durationParams);
        mLayoutTitleBar.setLayoutParams(titleParams);
        TraceWeaver.o(95424);
    }

    /**
     * Takes effect on the next fast-forward; zero or less disables it.
     */
    @Override
    public void setFastForwardIncrementMs(int fastForwardMs) {
        TraceWeaver.i(95451);
        this.fastForwardMs = fastForwardMs;
        TraceWeaver.o(95451);
    }

    public void setOnBackPress(BackPressCallback onBackPress) {
        TraceWeaver.i(95420);
        this.mOnBackPress = onBackPress;
        TraceWeaver.o(95420);
    }

    public void setPlayControlCallback(PauseListener playControlCallback) {
        TraceWeaver.i(95564);
        Logger2.debug(TAG, "setPlayControlCallback");
        this.mPlayControlCallback = playControlCallback;
        TraceWeaver.o(95564);
    }

    public void setPlayStatCallBack(PlayStatReporter playStatCallBackWrapper) {
        TraceWeaver.i(95563);
        mPlayStatCallBackWrapper = playStatCallBackWrapper;
        TraceWeaver.o(95563);
    }

    @Override
    public void setRewindIncrementMs(int rewindMs) {
        TraceWeaver.i(95447);
        this.rewindMs = rewindMs;
        TraceWeaver.o(95447);
    }

    /**
     * Passing null restores the direct-seek default, so seekDispatcher is never null.
     */
    @Override
    public void setSeekDispatcher(AbsPlaybackControlView.SeekDispatcher seekDispatcher) {
        TraceWeaver.i(95442);
        this.seekDispatcher = seekDispatcher == null ? DEFAULT_SEEK_DISPATCHER : seekDispatcher;
        TraceWeaver.o(95442);
    }

    /**
     * Read by the next hideAfterTimeout, so a pending hide keeps its old delay until the controls
     * are shown or touched again.
     */
    @Override
    public void setShowTimeoutMs(int showTimeoutMs) {
        TraceWeaver.i(95459);
        this.showTimeoutMs = showTimeoutMs;
        TraceWeaver.o(95459);
    }

    /**
     * The switch button is shown only while a listener is set, and the listener's type picks the
     * bottom-area layout. Without a switch button the listener is still stored for the full-screen
     * button.
     */
    @Override
    public void setSwitchListener(onSwitchListener switchListener) {
        TraceWeaver.i(95379);
        this.switchListener = switchListener;
        if (switchButton != null) {
            if (switchListener != null) {
                switchButton.setVisibility(View.VISIBLE);
                updateSwitchButton(switchListener.getWitchType());
            } else {
                switchButton.setVisibility(View.GONE);
            }
        }
        TraceWeaver.o(95379);
    }

    /**
     * Setting the same instance again is ignored; a new player refreshes both buttons and progress
     * at once.
     */
    @Override
    public void setTblPlayer(IMediaPlayer player) {
        TraceWeaver.i(95435);
        if (this.tblPlayer == player) {
            TraceWeaver.o(95435);
            return;
        }
        this.tblPlayer = player;
        updateAll(false);
        TraceWeaver.o(95435);
    }

    @Override
    public void setTitle(String title) {
        TraceWeaver.i(95416);
        if (titleView != null) {
            titleView.setText(title);
        }
        TraceWeaver.o(95416);
    }

    /**
     * The title bar can only be visible in full screen; outside it any request hides it.
     */
    public void setTitleBarVisible(boolean visible) {
        TraceWeaver.i(95423);
        if (mLayoutTitleBar != null) {
            if (FullScreenController.getInstance(getContext()).isFullScreen()) {
                if (visible) {
                    mLayoutTitleBar.setVisibility(View.VISIBLE);
                } else {
                    mLayoutTitleBar.setVisibility(View.GONE);
                }
            } else {
                mLayoutTitleBar.setVisibility(View.GONE);
            }
        }
        TraceWeaver.o(95423);
    }

    @Override
    public void setVisibilityListener(VisibilityListener listener) {
        TraceWeaver.i(95439);
        this.visibilityListener = listener;
        TraceWeaver.o(95439);
    }

    /**
     * Refreshes only on a hidden-to-visible change, but always notifies the listener and restarts
     * the hide timer, so repeated calls keep the controls up.
     */
    @Override
    public void show() {
        TraceWeaver.i(95461);
        if (isHideForever) {
            TraceWeaver.o(95461);
            return;
        }
        if (!isVisible()) {
            setVisibility(VISIBLE);
            setTitleBarVisible(true);
            updateAll(false);
            requestPlayPauseFocus();
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(getVisibility());
        }
        hideAfterTimeout();
        TraceWeaver.o(95461);
    }

    /**
     * Showing the full bottom area is delayed 100 ms while the reverse switch happens at once, so
     * a quick false after true can be overtaken by the delayed task.
     */
    @Override
    public void updateSwitchButton(boolean smallPlayerModel) {
        TraceWeaver.i(95382);
        if (smallPlayerModel) {
            postDelayed(() -> {
                bottomAreaFull.setVisibility(View.VISIBLE);
                playerSmallView.setVisibility(View.GONE);
            }, 100);
        } else {
            bottomAreaFull.setVisibility(View.GONE);
            playerSmallView.setVisibility(View.VISIBLE);
        }
        TraceWeaver.o(95382);
    }

    public boolean isHandPause() {
        TraceWeaver.i(95561);
        boolean result = isHandPause;
        TraceWeaver.o(95561);
        return result;
    }

    @Override
    public boolean isVisible() {
        TraceWeaver.i(95474);
        boolean result = getVisibility() == VISIBLE;
        TraceWeaver.o(95474);
        return result;
    }

    /**
     * Returns the same listener that handles clicks and seek-bar events; its player callbacks
     * refresh progress.
     */
    @Override
    public PlayerEventAdapter getDefaultOnChangedListener() {
        TraceWeaver.i(95431);
        NewComponentListener listener = componentListener;
        TraceWeaver.o(95431);
        return listener;
    }

    @Override
    public int getShowTimeoutMs() {
        TraceWeaver.i(95454);
        int result = showTimeoutMs;
        TraceWeaver.o(95454);
        return result;
    }

    @Override
    public IMediaPlayer getTblPlayer() {
        TraceWeaver.i(95429);
        IMediaPlayer player = tblPlayer;
        TraceWeaver.o(95429);
        return player;
    }

    private static boolean isHandledMediaKey(int keyCode) {
        TraceWeaver.i(95545);
        boolean result = keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
                || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
                || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS;
        TraceWeaver.o(95545);
        return result;
    }

    /**
     * Dispatches clicks, seek-bar changes and player events for the controller. Each callback
     * fetches the view through the weak reference and returns when it has been collected. Some
     * branches read the outer fields mPlayControlCallback, switchListener and mOnBackPress
     * directly.
     */
    private final class NewComponentListener extends PlayerEventAdapter
            implements OnClickListener, SeekBar.OnSeekBarChangeListener, COUISeekBarDeprecate.i_2 {

        WeakReference<PlaybackControlView> mPlaybackControlViewRef;

        public NewComponentListener(PlaybackControlView pcv) {
            TraceWeaver.i(95268);
            this.mPlaybackControlViewRef = new WeakReference<>(pcv);
            TraceWeaver.o(95268);
        }

        @Override
        public void onClick(View view) {
            TraceWeaver.i(95276);
            PlaybackControlView pcv = getPlaybackControlView();
            if (pcv == null) {
                TraceWeaver.o(95276);
                return;
            }

            // No action runs without a player, but the hide timer below is still restarted.
            if (pcv.tblPlayer != null) {
                if (pcv.nextButton == view) {
                    //Nothing
                } else if (pcv.previousButton == view) {
                    //Nothing
                } else if (pcv.fastForwardButton == view) {
                    pcv.fastForward();
                } else if (pcv.rewindButton == view) {
                    pcv.rewind();
                } else if (pcv.playButton == view) {
                    // Updates the buttons right away rather than waiting for a state callback. The
                    // shared paused flag is written only when a play-control callback is set.
                    pcv.setPlayWhenReady(true);
                    pcv.updatePlayPauseButton(false);
                    if (mPlayControlCallback != null) {
                        mPlayControlCallback.onHandPause(false);
                        PlayStateHolder.getInstance().paused = false;
                    }
                } else if (pcv.pauseButton == view) {
                    pcv.setPlayWhenReady(false);
                    pcv.updatePlayPauseButton(false);
                    if (mPlayControlCallback != null) {
                        mPlayControlCallback.onHandPause(true);
                        PlayStateHolder.getInstance().paused = true;
                    }
                } else if (pcv.switchButton == view || pcv.switchButtonFull == view) {
                    // In full screen, leaving full screen also triggers the back-press callback;
                    // in the small player, onSwitch is called. Both need a switch listener.
                    if (switchListener != null) {
                        if (FullScreenController.getInstance(getContext()).isFullScreen()) {
                            FullScreenController.getInstance(getContext()).setFullScreen(false);
                            if (null != mOnBackPress) {
                                mOnBackPress.onVideoBackPress(true);
                            }
                        } else {
                            switchListener.onSwitch();
                        }
                    }
                } else if (pcv.volumeButtonSmall == view || pcv.volumeButtonFull == view) {
                    // Toggles mute; unmuting only takes effect when a non-zero volume was saved by
                    // an earlier mute.
                    if (pcv.isVolumeMute) {
                        pcv.volumeResume();
                    } else {
                        pcv.volumeMute();
                    }
                }
            }
            // Any click restarts the auto-hide countdown so the controls stay up while being used.
            pcv.hideAfterTimeout();
            TraceWeaver.o(95276);
        }

        @Override
        public boolean onInfo(int what, Object... extra) {
            TraceWeaver.i(95307);
            // Code 20002 refreshes progress; code 20003 and all others do nothing, and false is
            // always returned.
            switch (what) {
                case 20003:
                    break;
                case 20002:
                    PlaybackControlView pcv = getPlaybackControlView();
                    if (pcv != null) {
                        pcv.updateProgress();
                    }
                    break;
                default:
                    break;
            }
            TraceWeaver.o(95307);
            return false;
        }

        @Override
        public void onPlayPrepared() {
            TraceWeaver.i(95317);
            PlaybackControlView pcv = getPlaybackControlView();
            if (pcv != null) {
                pcv.updateProgress();
            }
            TraceWeaver.o(95317);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            TraceWeaver.i(95311);
            PlaybackControlView pcv = getPlaybackControlView();
            if (pcv != null) {
                pcv.updateProgress();
            }
            TraceWeaver.o(95311);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            TraceWeaver.i(95286);
            PlaybackControlView pcv = getPlaybackControlView();
            // Only user changes are handled; programmatic setProgress calls from updateProgress
            // are ignored, which keeps them from turning into seeks.
            if (pcv == null || !fromUser) {
                TraceWeaver.o(95286);
                return;
            }
            long newPosition = pcv.positionValue(progress);
            if (pcv.positionView != null) {
                pcv.positionView.setText(pcv.stringForTime(newPosition));
            }
            // The label follows the thumb during a drag, but the seek itself waits for
            // onStopTrackingTouch; changes made outside a drag seek at once.
            if (pcv.tblPlayer == null || pcv.dragging) {
                TraceWeaver.o(95286);
                return;
            }
            pcv.seekTo(newPosition);
            TraceWeaver.o(95286);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Cancels the pending hide so the controls stay up during the drag, and sets dragging
            // so updateProgress stops moving the thumb.
            TraceWeaver.i(95294);
            PlaybackControlView pcv = getPlaybackControlView();
            if (pcv != null) {
                pcv.removeHideActionCallback();
                pcv.dragging = true;
            }
            TraceWeaver.o(95294);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            TraceWeaver.i(95300);
            PlaybackControlView pcv = getPlaybackControlView();
            if (pcv != null) {
                // Clears dragging before seeking, then seeks to the thumb's final position, rearms
                // the hide timer and releases a locked pager.
                pcv.dragging = false;
                if (pcv.tblPlayer != null) {
                    pcv.seekTo(pcv.positionValue(seekBar.getProgress()));
                }
                pcv.hideAfterTimeout();
                if (pcv.isHasColorViewPager) {
                    pcv.setColorViewPagerDisableTouchEvent(false);
                }
            }
            TraceWeaver.o(95300);
        }

        // unused
        @Override
        public void onStartTrackingTouch(COUISeekBarDeprecate seekBar) {
            TraceWeaver.i(95323);

            TraceWeaver.o(95323);
        }

        // unused
        @Override
        public void onProgressChanged(COUISeekBarDeprecate seekBar, int progress,
                                      boolean fromUser) {
            TraceWeaver.i(95320);

            TraceWeaver.o(95320);
        }

        /**
         * Left empty, so the end of touch tracking reported through this interface changes no
         * state.
         */
        @Override
        public void onStopTrackingTouch(COUISeekBarDeprecate seekBar) {
            TraceWeaver.i(95326);

            TraceWeaver.o(95326);
        }

        private PlaybackControlView getPlaybackControlView() {
            TraceWeaver.i(95272);
            PlaybackControlView pcv = mPlaybackControlViewRef.get();
            TraceWeaver.o(95272);
            return pcv;
        }
    }

    public interface BackPressCallback {
        void onVideoBackPress(boolean isClick);
    }

    /**
     * Volume saved before muting; -1 means none was saved, and volumeResume then does nothing.
     */
    private float currentVolume = -1;
    private boolean isVolumeMute = false;

    public boolean isVolumeMute() {
        TraceWeaver.i(95571);
        boolean result = isVolumeMute;
        TraceWeaver.o(95571);
        return result;
    }

    /**
     * Saves the volume only while it is non-zero, so muting twice keeps the first level. Example:
     * at 0.6 the first mute saves 0.6 and sets 0; a second mute reads 0 and keeps 0.6. Both volume
     * icons are disabled to show the muted state.
     */
    public void volumeMute() {
        TraceWeaver.i(95559);
        if (tblPlayer != null) {
            if (tblPlayer.getVolume() != 0) {
                currentVolume = tblPlayer.getVolume();
            }
            tblPlayer.setVolume(0);
            volumeButtonIcon.setEnabled(false);
            volumeButtonIconFull.setEnabled(false);
            isVolumeMute = true;
        }
        TraceWeaver.o(95559);
    }

    /**
     * Restores the saved volume and re-enables both icons. The saved value is kept, so later mutes
     * and resumes reuse it.
     */
    public void volumeResume() {
        TraceWeaver.i(95560);
        if (currentVolume != -1) {
            if (tblPlayer != null) {
                tblPlayer.setVolume(currentVolume);
                volumeButtonIcon.setEnabled(true);
                volumeButtonIconFull.setEnabled(true);
                isVolumeMute = false;
            }
        }
        TraceWeaver.o(95560);
    }
}
