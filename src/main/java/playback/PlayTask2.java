/*
 * Prepares playback for one waterfall entry by binding a given IMediaPlayer to the entry's player
 * view and starting asynchronous preparation. The constructor copies every setting from an
 * existing WaterfallPlayEntry. startPlayback picks a url and passes it to startImpl, which logs
 * whether it is null and calls playInner. playInner stops any cache job for sourceUrl, loads
 * sourceUrl into the player, calls prepareAsync and clears the shared paused flag in
 * PlayStateHolder.
 */
package playback;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.source.MediaSource;
import com.oplus.tblplayer.IMediaPlayer;
import com.oplus.tblplayer.cache.TBLCacheManager;

import java.io.IOException;

import logging.Logger2;
import listener.ResumeState;

public class PlayTask2 extends WaterfallPlayEntry {
    String overrideUrl; // used instead of sourceUrl when not empty

    MediaSource mediaSource;

    int state = 1;

    private boolean single;

    /**
     * The entry's isFinished() value is stored in single, so isFinished() on the copy returns the
     * same value, and entry.ready is copied through setMuted2.
     */
    PlayTask2(WaterfallPlayEntry entry) {
        super(entry.playerView, entry.sourceUrl, entry.loop, entry.listener);
        setPrepared(entry.prepared);
        setMuted(entry.isMuted());
        setAutoPlay(entry.autoPlay);
        setMuted2(entry.ready);
        setSingle(entry.isFinished());
        setUrl(entry.getUrl());

    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    void clearOverrideUrl() {
        overrideUrl = null;
    }

    public boolean isLocalFile() {
        boolean isLocal = false;
        try {
            Uri uri = Uri.parse(sourceUrl);
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme)) {
                isLocal = scheme.equalsIgnoreCase("file");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLocal;
    }

    private ResumeState fragmentVisible;

    public void setFragmentVisible(ResumeState fragmentVisible) {
        this.fragmentVisible = fragmentVisible;
        Logger2.debug("PlayTask", "PlayTask setIFragmentVisible" + this.fragmentVisible);
    }

    public void setMuted2(boolean ready) {
        this.ready = ready;
    }


    public void setSingle(boolean single) {
        this.single = single;
    }

    @Override
    public boolean isFinished() {
        return single;
    }

    boolean startPlayback(Context context, IMediaPlayer mediaPlayer) {
        String url;
        // A null or empty overrideUrl falls back to sourceUrl; an overrideUrl of "" therefore
        // still uses sourceUrl.
        if (TextUtils.isEmpty(overrideUrl)) {
            url = sourceUrl;
        } else {
            url = overrideUrl;
        }
        return startImpl(context, mediaPlayer, url);
    }

    /**
     * Always returns true, because playInner catches its own IO and state exceptions and only
     * prints them.
     */
    boolean startImpl(Context context, IMediaPlayer mediaPlayer, String url) {
        Logger2.debug("PlayTask", " startImpl url is not null =  " + (url != null));
        playInner(context, mediaPlayer);
        return true;
    }

    private void playInner(Context context, IMediaPlayer mediaPlayer) {
        try {
            playerView.mSimpleExoPlayerView.setTblPlayer(mediaPlayer);
            String url = sourceUrl;
            try {
                // Any exception from the cache manager is logged and ignored, so playback still
                // starts.
                TBLCacheManager cacheManager = TBLCacheManager.getCacheManager(context);
                if (cacheManager != null && !TextUtils.isEmpty(url)) {
                    cacheManager.stopCache(url);
                }
            } catch (Exception e) {
                Logger2.error("PlayTask", "playInner stopCache exception.");
            }
            Logger2.debug("PlayTask", "playInner url = " + url + " isSingle = " + single);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            // Cleared only after prepareAsync returns without throwing; a caught exception leaves
            // the flag unchanged.
            PlayStateHolder.getInstance().paused = false;
            Logger2.debug("PlayTask", " playInner call  ");
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }


    }
}
