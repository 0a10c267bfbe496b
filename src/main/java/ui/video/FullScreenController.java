/*
 * Holds one controller, obtained through a Singleton factory, that records the activity,
 * container, overlay, player view and play controller for a full-screen session and launches
 * QgFullScreenActivity. enterFullScreen stores this state and sets the flag before it starts the
 * activity. The getters then return the stored references, which stay null until an
 * enterFullScreen call passes its null checks. The setters replace single pieces without touching
 * the flag.
 */
package ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import app.video.play.VideoPlayController;
import playback.VideoBackOverlay;

import com.nearme.player.ui.show.QgFullScreenActivity;
import com.nearme.player.ui.view.VideoPlayerView;
import com.dalreren.perftest.trace.TraceWeaver;

import common.Singleton;

public class FullScreenController {
    /**
     * Built once in the static initializer. Its create override makes a new controller, and
     * getInstance returns whatever FACTORY.get yields for the given context.
     */
    private static final Singleton<FullScreenController, Context> FACTORY;
    public Activity activity;
    private ViewGroup container;
    /**
     * Public, and set to null by the constructor.
     */
    public QgFullScreenActivity fullScreenActivity;
    private boolean fullScreen;
    private VideoBackOverlay controller;
    private VideoPlayerView playerView;
    private VideoPlayController statusListener;

    static {
        TraceWeaver.i(94164);
        FACTORY = new Singleton<FullScreenController, Context>() {
            {
                TraceWeaver.i(94096);
                TraceWeaver.o(94096);
            }

            @Override
            protected FullScreenController create(Context context) {
                TraceWeaver.i(94098);
                FullScreenController fullScreenController = new FullScreenController(context);
                TraceWeaver.o(94098);
                return fullScreenController;
            }
        };
        TraceWeaver.o(94164);
    }

    public static FullScreenController getInstance(Context context) {
        TraceWeaver.i(94121);
        FullScreenController instance = FACTORY.get(context);
        TraceWeaver.o(94121);
        return instance;
    }

    public void enterFullScreen(Activity activity, ViewGroup viewGroup, VideoBackOverlay controller, VideoPlayerView playerView, VideoPlayController videoPlayController) {
        TraceWeaver.i(94129);
        // Returns with no state changed when activity or videoPlayController is null. playerView
        // is not checked, so a null one throws at the resize call after the flag and the fields
        // are already set.
        if (activity == null || videoPlayController == null) {
            TraceWeaver.o(94129);
            return;
        }
        setFullScreen(true);
        this.activity = activity;
        this.container = viewGroup;
        this.controller = controller;
        this.playerView = playerView;
        playerView.setVideoResizeMode(3);
        this.statusListener = videoPlayController;
        Intent intent = new Intent();
        intent.setClass(activity, QgFullScreenActivity.class);
        activity.startActivity(intent);
        // Called right after startActivity so that the two transition constants apply to this
        // launch.
        activity.overridePendingTransition(TransitionAnims.ENTER_ANIM, TransitionAnims.EXIT_ANIM);
        TraceWeaver.o(94129);
    }

    /**
     * Only stores the flag; it starts and finishes no activity.
     */
    public void setFullScreen(boolean fullScreen) {
        TraceWeaver.i(94138);
        this.fullScreen = fullScreen;
        TraceWeaver.o(94138);
    }

    public void setController(VideoBackOverlay controller) {
        TraceWeaver.i(94153);
        this.controller = controller;
        TraceWeaver.o(94153);
    }

    public void setPlayerView(VideoPlayerView playerView) {
        TraceWeaver.i(94143);
        this.playerView = playerView;
        TraceWeaver.o(94143);
    }

    /**
     * Private, so instances come only through FACTORY's create.
     */
    private FullScreenController(Context context) {
        TraceWeaver.i(94125);
        this.fullScreenActivity = null;
        TraceWeaver.o(94125);
    }

    public ViewGroup getContainer() {
        TraceWeaver.i(94147);
        ViewGroup viewGroup = this.container;
        TraceWeaver.o(94147);
        return viewGroup;
    }

    public VideoPlayController getStatusListener() {
        TraceWeaver.i(94155);
        VideoPlayController videoPlayController = this.statusListener;
        TraceWeaver.o(94155);
        return videoPlayController;
    }

    public VideoPlayerView getPlayerView() {
        TraceWeaver.i(94141);
        VideoPlayerView videoPlayerView = this.playerView;
        TraceWeaver.o(94141);
        return videoPlayerView;
    }

    /**
     * Reflects only setFullScreen calls, including the one made in enterFullScreen.
     */
    public boolean isFullScreen() {
        TraceWeaver.i(94137);
        boolean result = this.fullScreen;
        TraceWeaver.o(94137);
        return result;
    }
}
