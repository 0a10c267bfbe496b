package playback;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.source.MediaSource;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.tblplayer.IMediaPlayer;
import com.oplus.tblplayer.cache.TBLCacheManager;

import java.io.IOException;

import listener.ResumeState;
import logging.Logger2;

/**
 * 播放任务
 */
public class PlayTask extends PlayEntry {
    MediaSource mediaSource;
    /**
     * 播放时实际的地址
     */
    String resolvedUrl;

    int playCount = 1;
    private boolean single;

    private ResumeState pageVisibility;

    /**
     * Copies the entry's flags; the entry's finished flag becomes this task's single flag, which
     * isFinished then returns.
     */
    PlayTask(PlayEntry entry) {
        super(entry.playerView, entry.url, entry.loop, entry.listener);
        TraceWeaver.i(91572);
        setPrepared(entry.prepared);
        setAutoPlay(entry.isAutoPlay());
        setEnabled(entry.enabled);
        setInitialReady(entry.ready);
        setSingle(entry.isFinished());
        TraceWeaver.o(91572);
    }

    public void setSingle(boolean single) {
        TraceWeaver.i(91584);
        this.single = single;
        TraceWeaver.o(91584);
    }

    void clearResolvedUrl() {
        TraceWeaver.i(91587);
        resolvedUrl = null;
        TraceWeaver.o(91587);
    }

    /**
     * Without a visibility state the task counts as visible, so a null state never blocks
     * playback.
     */
    public boolean isFragmentVisible() {
        TraceWeaver.i(91631);
        Logger2.info("PlayTask", "PlayTask getFragmentVisible" + this.pageVisibility);
        boolean visible = true;
        if(this.pageVisibility != null) {
            Logger2.info("PlayTask", "PlayTask isResume" + this.pageVisibility.isResume());
        }

        if(this.pageVisibility != null) {
            visible = this.pageVisibility.isResume();
        }

        TraceWeaver.o(91631);
        return visible;
    }

    /**
     * True only for a file scheme, compared ignoring case; a missing scheme or a parse failure
     * yields false.
     */
    public boolean isLocalFile()  {
        TraceWeaver.i(91589);
        boolean localFile = false;
        try {
            Uri uri = Uri.parse(this.url);
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme)) {
                localFile = scheme.equalsIgnoreCase("file");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TraceWeaver.o(91589);
        return localFile;
    }

    /**
     * Prefers resolvedUrl when it is non-empty, otherwise the original url.
     */
    boolean startPlay(Context context, IMediaPlayer player) {
        TraceWeaver.i(91594);
        String playUrl = TextUtils.isEmpty(resolvedUrl)? this.url : resolvedUrl;
        boolean started = startPlayWithUrl(context, player, playUrl);
        TraceWeaver.o(91594);
        return started;
    }

    /**
     * Binds the player to the view, stops any background cache of the url, then prepares
     * asynchronously; a cache failure is logged and does not stop playback.
     */
    private void playInternal(Context ctx,IMediaPlayer player){
        TraceWeaver.i(91611);
        try {
            playerView.mSimpleExoPlayerView.setTblPlayer(player);
            String tmpUrl = this.url;
            try {
                TBLCacheManager cacheManager = TBLCacheManager.getCacheManager(ctx);
                if(cacheManager != null && !TextUtils.isEmpty(tmpUrl)) {
                    cacheManager.stopCache(tmpUrl);
                }
            } catch (Exception e) {
                Logger2.error("PlayTask", "playInner stopCache exception.");
            }

            Logger2.info("PlayTask", "playInner url = " + tmpUrl + " isSingle = " + this.single);
            player.setDataSource(tmpUrl);
            player.prepareAsync();
            // Cleared right after prepareAsync, before the player is prepared.
            PlayStateHolder.getInstance().paused = false;
            Logger2.info("PlayTask", " playInner call  ");
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(91611);
    }
    /**
     * playUrl is only logged; playInternal always plays this.url.
     */
    boolean startPlayWithUrl(Context context, IMediaPlayer player, String playUrl) {
        TraceWeaver.i(91604);
        Logger2.info("PlayTask", new StringBuilder().append(" startImpl url is not null =  ").append(playUrl != null).toString());
        playInternal(context, player);
        TraceWeaver.o(91604);
        return true;
    }


    /** A task whose playback failed must be prepared again before it can play. */
    public void markPlayError() {
        setPrepared(false);
    }

    public void setInitialReady(boolean ready) {
        TraceWeaver.i(91625);
        this.ready = ready;
        TraceWeaver.o(91625);
    }

    @Override
    public void setEnabled(boolean enabled) {
        TraceWeaver.i(91621);
        this.enabled = enabled;
        TraceWeaver.o(91621);
    }

    @Override
    public void setFragmentVisible(ResumeState resumeState) {
        TraceWeaver.i(91628);
        this.pageVisibility = resumeState;
        Logger2.info("PlayTask", "PlayTask setIFragmentVisible" + this.pageVisibility);
        TraceWeaver.o(91628);
    }

    /**
     * Reports the single flag, not the inherited finished field.
     */
    @Override
    public boolean isFinished() {
        TraceWeaver.i(91579);
        boolean result = single;
        TraceWeaver.o(91579);
        return result;
    }


}
