/*
 * Holds the state of one video playback request: the player view, the source URL, the loop flag
 * and the callback. It also holds the prepared, auto-play, ready, enabled and finished flags and
 * the host's ResumeState. It is built from a PlayConfig or through the protected constructor,
 * which PlayTask uses to copy an existing entry. Its accessors only store and return values, and
 * PlayTask reads the package-private fields directly.
 */
package playback;

import com.nearme.player.ui.view.VideoPlayerView;
import com.dalreren.perftest.trace.TraceWeaver;

import listener.ResumeState;
import logging.Logger2;

public class PlayEntry {
    public boolean enabled;

    /**
     * Logs and returns the stored ResumeState, which is null until setFragmentVisible is called.
     */
    public ResumeState getFragmentVisible() {
        TraceWeaver.i(91525);
        Logger2.info("FragmentVisible", "PlayEntry.getIFragmentVisible" + this.fragmentVisibility);
        ResumeState resumeState = fragmentVisibility;
        TraceWeaver.o(91525);
        return resumeState;
    }

    /**
     * 播放器是否准备好（是否进行缓冲）
     */
    boolean prepared;
    /**
     * 自动启动播放
     */
    private boolean autoPlay;
    public boolean ready;
    VideoPlayerView playerView;
    VideoPlayerManager.PlayerCallback listener;
    boolean loop;
    private ResumeState fragmentVisibility;
    /**
     * 播放结束
     */
    private boolean finished;

    String url;
    String tag;


    /**
     * Takes the URL and looping flag from the config, which must be non-null.
     */
    public PlayEntry(VideoPlayerView playerView, PlayConfig config, VideoPlayerManager.PlayerCallback listener) {
        this(playerView, config.getUrl(), config.isLooping(), listener);
        TraceWeaver.i(91491);
        TraceWeaver.o(91491);
    }

    /**
     * Protected so that subclasses can build an entry from raw values without a PlayConfig.
     */
    protected PlayEntry(VideoPlayerView playerView, String url, boolean loop, VideoPlayerManager.PlayerCallback listener) {
        TraceWeaver.i(91497);
        // enabled starts true, while prepared, autoPlay, ready and finished keep Java's default of
        // false. This class has no setter for finished.
        this.enabled = true;
        this.playerView = playerView;
        this.url = url;
        this.listener = listener;
        this.loop = loop;
        TraceWeaver.o(91497);
    }

    public boolean isPrepared() {
        TraceWeaver.i(91485);
        boolean result = prepared;
        TraceWeaver.o(91485);
        return result;
    }

    public boolean isAutoPlay() {
        TraceWeaver.i(91474);
        boolean result = autoPlay;
        TraceWeaver.o(91474);
        return result;
    }

    public boolean isFinished() {
        TraceWeaver.i(91465);
        boolean result = finished;
        TraceWeaver.o(91465);
        return result;
    }

    public void setPrepared(boolean prepared) {
        TraceWeaver.i(91488);
        this.prepared = prepared;
        TraceWeaver.o(91488);
    }

    public void setAutoPlay(boolean autoPlay) {
        TraceWeaver.i(91478);
        this.autoPlay = autoPlay;
        TraceWeaver.o(91478);
    }

    public void setReady(boolean ready) {
        TraceWeaver.i(91515);
        this.ready = ready;
        TraceWeaver.o(91515);
    }

    public void setEnabled(boolean enabled) {
        TraceWeaver.i(91518);
        this.enabled = enabled;
        TraceWeaver.o(91518);
    }

    public void setFragmentVisible(ResumeState resumeState) {
        TraceWeaver.i(91521);
        this.fragmentVisibility = resumeState;
        TraceWeaver.o(91521);
    }
}
