package videodata;

import com.oplus.play.standalone.stat.constant.StatConstant;

/**
 * A video address to cache ahead of playing, with the callback told how it went; it is reported
 * as a video browse cache event keyed by the address.
 */
public class PreCacheTask {

    private final String url;
    private final PreCacheCallback callback;

    public PreCacheTask(String url, PreCacheCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    public PreCacheCallback getCallback() {
        return callback;
    }

    public StatConstant.StatEvent getStatInfo() {
        return StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_CACHE;
    }

    public String getStatKey() {
        return url;
    }
}
