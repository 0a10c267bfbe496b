/*
 * A no-op VideoPlayerManager.PlayerCallback in which every callback only records trace markers and
 * onInfo reports false. The class holds no fields, so one instance can be passed to any number of
 * players. Subclasses can override only the events they care about, and every other event is
 * ignored.
 */
package playback;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.nearme.player.ui.view.VideoPlayerView;
import com.dalreren.perftest.trace.TraceWeaver;

public class PlayerEventAdapter implements VideoPlayerManager.PlayerCallback {
    /**
     * Nothing to set up: the constructor only records the entry and exit trace markers.
     */
    public PlayerEventAdapter() {
        TraceWeaver.i(91300);
        TraceWeaver.o(91300);
    }

    @Override
    public void onPlayerReady(VideoPlayerView playerView) {
        TraceWeaver.i(91314);
        TraceWeaver.o(91314);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        TraceWeaver.i(91305);
        TraceWeaver.o(91305);
    }

    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        TraceWeaver.i(91307);
        TraceWeaver.o(91307);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        TraceWeaver.i(91310);
        TraceWeaver.o(91310);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        TraceWeaver.i(91313);
        TraceWeaver.o(91313);
    }

    @Override
    public void onReleasePlayer() {
        TraceWeaver.i(91316);
        TraceWeaver.o(91316);
    }

    @Override
    public void doWhenMobileNetContinuePlay() {
        TraceWeaver.i(91320);
        TraceWeaver.o(91320);
    }

    public void onSwitchBackLittle() {
        TraceWeaver.i(91318);
        TraceWeaver.o(91318);
    }

    @Override
    public void onPlayEnd() {
        TraceWeaver.i(91324);
        TraceWeaver.o(91324);
    }

    @Override
    public boolean onInfo(int what, @Nullable Object... params) {
        TraceWeaver.i(91326);
        TraceWeaver.o(91326);
        return false;
    }

    public void onPlayPrepared() {
        TraceWeaver.i(91328);
        TraceWeaver.o(91328);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        TraceWeaver.i(91338);
        TraceWeaver.o(91338);
    }

    public void onSwitchClicked() {
        TraceWeaver.i(91336);
        TraceWeaver.o(91336);
    }

    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        TraceWeaver.i(91331);
        TraceWeaver.o(91331);
    }
}
