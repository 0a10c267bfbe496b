/*
 * A video controller for cards that rebuilds its player view as a bare, hidden view. The view has
 * no built-in controls, blur or notify content. Autoplay is off, playback is blocked on the
 * manager and the default network policy is disabled.
 */
package app.video.play;

import android.content.Context;
import android.view.View;

import com.nearme.player.ui.view.BaseVideoPlayController;
import com.nearme.player.ui.view.VideoPlayerView;
import com.dalreren.perftest.trace.TraceWeaver;

import playback.VideoPlayerManager;

public class CardVideoPlayController extends BaseVideoPlayController {


    public CardVideoPlayController(Context context) {
        super(context);
        TraceWeaver.i(90855);
        TraceWeaver.o(90855);
    }

    @Override
    protected void initPlayView() {
        TraceWeaver.i(90856);
        // Clearing the container first keeps repeated setup from stacking several player views.
        mVideoPlayViewContainer.removeAllViews();
        mVideoPlayerView = new VideoPlayerView(mContext);
        mVideoPlayerView.setVideoResizeMode(mResizeMode);
        mVideoPlayViewContainer.addView(mVideoPlayerView);
        // The player view starts hidden; this class never makes it visible.
        mVideoPlayerView.setVisibility(View.GONE);
        mVideoPlayerView.setReplayViewBg(mPreviewUrl);
        mVideoPlayerView.setUseController(false);
        mVideoPlayerView.setUseBlur(false);
        // Autoplay is turned off on the manager before the same manager's playBlocked flag and
        // network policy are set below.
        getVideoPlayerManager().setAutoPlayEnabled(false);
        mVideoPlayerView.setShowNotifyContent(false);
        VideoPlayerManager mVideoPlayerManager = this.mVideoPlayerManager;
        mVideoPlayerManager.playBlocked = true;
        mVideoPlayerManager.setUseDefaultNetPolicy(false);
        TraceWeaver.o(90856);
    }


}
