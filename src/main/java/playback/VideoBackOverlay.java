/*
 * Builds a back bar that sits over a video player view and passes back clicks on to a listener.
 * The constructor inflates the layout, finds the title, back button and icon, sets the
 * exit-fullscreen icon and makes itself the button's click handler. show adds the bar to the
 * player's overlay frame. It also installs a controller visibility listener that shows or hides
 * that frame and switches the window's system UI flags along with the controls.
 */
package playback;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.player.ui.view.AbsPlaybackControlView;
import com.nearme.player.ui.view.VideoPlayerView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import util.NavigationBarUtil;
import ui.video.DefaultValues;
import ui.video.DrawableResIds;
import ui.video.ViewIds;

public class VideoBackOverlay implements View.OnClickListener{
    private final VideoPlayerView player;
    /**
     * Set through setBackListener. It may stay null, in which case clicks are ignored.
     */
    public BackPressListener backListener;
    public View backButton;

    public interface BackPressListener {
        void onVideoBackPress(boolean doClose);
    }

    public final View view;
    private final TextView title;


    public VideoBackOverlay(Context activity, VideoPlayerView videoPlayerView) {
        TraceWeaver.i(91408);
        this.player = videoPlayerView;
        // Inflated with no parent, so the view has no layout params until show adds it with its
        // own.
        this.view = LayoutInflater.from(activity).inflate(DefaultValues.videoBackLayout, null);
        this.title = (TextView)view.findViewById(ViewIds.title);
        this.backButton = view.findViewById(ViewIds.backButton);
        backButton.setOnClickListener(this);
        ImageView backIcon = view.findViewById(ViewIds.backIcon);
        backIcon.setImageResource(DrawableResIds.ICON_EXIT_FULLSCREEN);
        TraceWeaver.o(91408);
    }

    public void show() {
        TraceWeaver.i(91418);
        // The top activity supplies resources and the window. With none, show does nothing, and
        // the activity found here is the one the visibility listener later changes.
        final Activity activity = NavigationBarUtil.getTopActivity();
        if(activity != null) {
            FrameLayout overlayFrameLayout = this.player.mSimpleExoPlayerView.getOverlayFrameLayout();
            // Prevents adding the view twice: calling show while it is attached does nothing, and
            // the listener is installed only when the view is added.
            if(view.getParent() == null) {
                // Full width and 54 dp high, converted to pixels for the activity's density.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtils.resourcesDpToPx(activity.getResources(), 54.0F));
                overlayFrameLayout.addView(view, lp);
                this.player.mSimpleExoPlayerView.setControllerVisibilityListener(new AbsPlaybackControlView.VisibilityListener() {
                    {
                        TraceWeaver.i(91360);
                        TraceWeaver.o(91360);
                    }

                    @Override
                    public void onVisibilityChange(int visibility) {
                        TraceWeaver.i(91365);
                        // When the controls are visible, the overlay frame is shown and content is
                        // laid out under the status and navigation bars while both bars stay on
                        // screen.
                        if(visibility == View.VISIBLE) {
                            if(VideoBackOverlay.this.player.mSimpleExoPlayerView.getOverlayFrameLayout().getVisibility() != View.VISIBLE) {
                                VideoBackOverlay.this.player.mSimpleExoPlayerView.getOverlayFrameLayout().setVisibility(View.VISIBLE);
                            }
                            // Compares against the exact flag combination, so any other flags are
                            // replaced, not merged.
                            if(activity.getWindow().getDecorView().getSystemUiVisibility() !=
                                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)){
                                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                            }
                        } else {
                            // When the controls are not visible, the overlay frame is set to GONE.
                            // Both bars are then hidden in sticky immersive mode, so a swipe shows
                            // them only for a short time.
                            if(View.GONE != VideoBackOverlay.this.player.mSimpleExoPlayerView.getOverlayFrameLayout().getVisibility()){
                                VideoBackOverlay.this.player.mSimpleExoPlayerView.getOverlayFrameLayout().setVisibility(View.GONE);
                            }
                            if(activity.getWindow().getDecorView().getSystemUiVisibility() !=
                                    (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)){
                                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                            }
                        }
                        TraceWeaver.o(91365);
                    }
                });
            }
        }
        TraceWeaver.o(91418);
    }
    public void setBackListener(VideoBackOverlay.BackPressListener listener) {
        TraceWeaver.i(91432);
        this.backListener = listener;
        TraceWeaver.o(91432);
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(91437);
        // Without a listener the click is ignored. When a listener is set, it always receives
        // doClose as true.
        if(this.backListener != null) {
            this.backListener.onVideoBackPress(true);
        }
        TraceWeaver.o(91437);
    }
}
