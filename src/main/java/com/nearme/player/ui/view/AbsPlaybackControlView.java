/*
 * Base type for playback control overlays: a FrameLayout that holds the IMediaPlayer it controls
 * and declares what concrete controls implement. That covers show/hide and timeouts, seek and
 * rewind steps, media keys, a switch button and a PlayerEventAdapter. Callers pass callbacks in
 * through the nested interfaces. The UI hooks with empty bodies let a subclass override only those
 * it supports.
 */
package com.nearme.player.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.tblplayer.IMediaPlayer;

import playback.PlayerEventAdapter;

public abstract class AbsPlaybackControlView extends FrameLayout {

    /**
     * Implemented by callers and registered through setVisibilityListener.
     */
    public interface VisibilityListener {

        /**
         * Called when the visibility changes.
         *
         * @param visibility The new visibility.
         */
        void onVisibilityChange(int visibility);
    }

    /**
     * Registered through setSeekDispatcher; the boolean result reports whether the seek to
     * positionMs was dispatched.
     */
    public interface SeekDispatcher {

        /**
         * Called when the user attempts to seek to a specified {@code positionMs}.
         *
         * @param player The player.
         * @param positionMs The seek position.
         * @return Whether the seek was dispatched.
         */
        boolean dispatchSeek(IMediaPlayer player, long positionMs);
    }

    /**
     * Switch-button callback registered through setSwitchListener; the implementer supplies both
     * onSwitch and the getWitchType result.
     */
    public interface onSwitchListener {

        /**
         * Called when switch button Click
         *
         */
        void onSwitch();

        boolean getWitchType();
    }

    /**
     * Protected so subclasses read the player directly; it stays null until setTblPlayer is
     * called.
     */
    protected IMediaPlayer tblPlayer;

    /**
     * The constructors only pass their arguments to FrameLayout and set no state of their own.
     */
    public AbsPlaybackControlView(@NonNull Context context) {
        super(context);
        TraceWeaver.i(94751);
        TraceWeaver.o(94751);
    }

    public AbsPlaybackControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(94755);
        TraceWeaver.o(94755);
    }

    public AbsPlaybackControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(94758);
        TraceWeaver.o(94758);
    }


    /**
     * Empty default, as are the other hide/show/setTitle hooks below, so on a subclass that does
     * not override it the call does nothing.
     */
    public void hideAllTime(){
        TraceWeaver.i(94771);
        TraceWeaver.o(94771);
    }

    public void hidePlayAndPauseButton(){
        TraceWeaver.i(94767);
        TraceWeaver.o(94767);
    }

    public void showCustomLoading(){
        TraceWeaver.i(94780);
        TraceWeaver.o(94780);
    }

    public void hideCustomLoading(){
        TraceWeaver.i(94784);
        TraceWeaver.o(94784);
    }

    public void hideVolumeMute(){
        TraceWeaver.i(94791);
        TraceWeaver.o(94791);
    }

    public void hidePlayerSwitch(){
        TraceWeaver.i(94795);
        TraceWeaver.o(94795);
    }

    public void setTitle(String title){
        TraceWeaver.i(94799);
        TraceWeaver.o(94799);
    }

    /**
     * Only replaces the reference and notifies nothing, so a subclass sees the new player on its
     * next read of tblPlayer.
     */
    public void setTblPlayer(IMediaPlayer tblPlayer) {
        TraceWeaver.i(94772);
        this.tblPlayer = tblPlayer;
        TraceWeaver.o(94772);
    }

    public IMediaPlayer getTblPlayer() {
        TraceWeaver.i(94776);
        IMediaPlayer iMediaPlayer = this.tblPlayer;
        TraceWeaver.o(94776);
        return iMediaPlayer;
    }

    public abstract void show();

    public abstract void hide();

    public abstract boolean isVisible();

    public abstract void setShowTimeoutMs(int showTimeoutMs);

    public abstract int getShowTimeoutMs();

    public abstract void setVisibilityListener(VisibilityListener listener);

    public abstract void setRewindIncrementMs(int rewindMs);

    public abstract void setFastForwardIncrementMs(int fastForwardMs);

    public abstract void setDurationMargin(boolean durationMargin);

    public abstract void setSeekDispatcher(SeekDispatcher seekDispatcher);

    public abstract boolean dispatchMediaKeyEvent(KeyEvent event);

    public abstract void setSwitchListener(onSwitchListener listener);

    public abstract void updateSwitchButton(boolean span);

    /**
     * This base holds no adapter; each concrete subclass must supply its own.
     */
    public abstract PlayerEventAdapter getDefaultOnChangedListener();

}
