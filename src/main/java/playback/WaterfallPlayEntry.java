/*
 * Holds the state of one playback in the waterfall feed: the player view, the callback, the loop
 * flag, and the source URL along with a separate url that is set later. It also holds flags for
 * auto-play (on by default), prepared, ready, muted and finished. It is built from a PlayConfig or
 * through the protected constructor, and its accessors only store and return values.
 */
package playback;

import com.nearme.player.ui.view.WaterfallVideoPlayerView;
import com.dalreren.perftest.trace.TraceWeaver;

import listener.ResumeState;
import logging.Logger2;

/**
 * desc   : 瀑布流播放实体
 */
public class WaterfallPlayEntry {
    /**
     * 自动启动播放
     */
    public boolean autoPlay = true;

    /**
     * 播放结束
     */
    private boolean finished;
    /**
     * 播放器是否准备好（是否进行缓冲）
     */
    boolean prepared;
    public boolean ready;
    WaterfallVideoPlayerView playerView;
    VideoPlayerManager2.PlaybackCallback listener;
    boolean loop;
    private ResumeState fragmentVisibility;
    /**
     * Starts false and changes only through setMuted.
     */
    private boolean muted;

    private String url;

    /**
     * Filled by the constructor from the given URL and kept apart from url.
     */
    String sourceUrl;

    String tag;


    /**
     * Takes the URL and looping flag from the config, which must be non-null.
     */
    public WaterfallPlayEntry(WaterfallVideoPlayerView playerView, PlayConfig config, VideoPlayerManager2.PlaybackCallback listener) {
        this(playerView, config.getUrl(), config.isLooping(), listener);
        TraceWeaver.i(92546);
        TraceWeaver.o(92546);
    }

    protected WaterfallPlayEntry(WaterfallVideoPlayerView playerView, String url, boolean loop, VideoPlayerManager2.PlaybackCallback listener) {
        TraceWeaver.i(92549);
        this.playerView = playerView;
        // The given URL goes into sourceUrl, so url stays null and getUrl returns null until
        // setUrl is called.
        this.sourceUrl = url;
        this.listener = listener;
        this.loop = loop;
        TraceWeaver.o(92549);
    }

    public String getUrl() {
        TraceWeaver.i(92569);
        String result = url;
        TraceWeaver.o(92569);
        return result;
    }

    public boolean isMuted() {
        TraceWeaver.i(92528);
        boolean result = muted;
        TraceWeaver.o(92528);
        return result;
    }

    public boolean isFinished() {
        TraceWeaver.i(92519);
        boolean result = finished;
        TraceWeaver.o(92519);
        return result;
    }

    /**
     * Only stores the flag and starts nothing itself. Package classes may also read prepared
     * directly.
     */
    public void setPrepared(boolean prepared) {
        TraceWeaver.i(92542);
        this.prepared = prepared;
        TraceWeaver.o(92542);
    }

    public void setAutoPlay(boolean autoPlay) {
        TraceWeaver.i(92561);
        this.autoPlay = autoPlay;
        TraceWeaver.o(92561);
    }

    public void setReady(boolean ready) {
        TraceWeaver.i(92560);
        this.ready = ready;
        TraceWeaver.o(92560);
    }

    public void setMuted(boolean muted) {
        TraceWeaver.i(92530);
        this.muted = muted;
        TraceWeaver.o(92530);
    }

    public void setUrl(String url) {
        TraceWeaver.i(92573);
        this.url = url;
        TraceWeaver.o(92573);
    }

    /**
     * Logs the stored ResumeState and then returns it.
     */
    public ResumeState getFragmentVisible() {
        TraceWeaver.i(92564);
        Logger2.info("FragmentVisible", "PlayEntry.getIFragmentVisible" + this.fragmentVisibility);
        ResumeState resumeState = fragmentVisibility;
        TraceWeaver.o(92564);
        return resumeState;
    }

}
