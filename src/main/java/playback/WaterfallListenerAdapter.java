/*
 * Implements VideoPlayerManager2.PlaybackCallback for waterfall player views. Its constructor and
 * onTimelineChanged only record trace markers.
 */
package playback;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;
import com.nearme.player.ui.view.WaterfallVideoPlayerView;
import com.dalreren.perftest.trace.TraceWeaver;

public class WaterfallListenerAdapter implements VideoPlayerManager2.PlaybackCallback {
    public WaterfallListenerAdapter() {
        TraceWeaver.i(92457);
        TraceWeaver.o(92457);
    }

    @Override
    public void onPlayerViewReady(WaterfallVideoPlayerView playerView) {
        throw null;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        TraceWeaver.i(92460);
        TraceWeaver.o(92460);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        throw null;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        throw null;
    }

    @Override
    public void onReleasePlayer() {
        throw null;
    }

    @Override
    public boolean onInfo(int what, @Nullable Object... params) {
        throw null;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        throw null;
    }
}
