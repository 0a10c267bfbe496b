/*
 * Declares itself a tblplayer listener for prepared, completion, seek, error, player-event, info
 * and video-size events. Its constructor only records trace markers.
 */
package playback;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.tblplayer.IMediaPlayer;

/**
 * desc   : 播放监听器
 */
public class PlayerEventListener implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPlayerEventListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnVideoSizeChangedListener {
    public PlayerEventListener() {
        TraceWeaver.i(91670);
        TraceWeaver.o(91670);
    }
}
