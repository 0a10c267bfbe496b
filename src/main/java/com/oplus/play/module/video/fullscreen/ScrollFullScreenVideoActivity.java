/*
 * Full-screen video screen whose content is run by a FullScreenHelper. The helper is chosen from
 * the intent's key_full_screen_source extra: 1 for list, 2 for card and 3 for single, with 2 as
 * the default. On API 21 and above, a shared-element enter transition is used when is_from_card is
 * set, and a fade otherwise. The helper's recyclerView is made visible when that transition ends,
 * or when a main-thread VideoPlayStateEvent with state 20003 arrives; that event also removes the
 * placeholder view. resume, pause and release on the helper follow onResume, onPause and
 * onDestroy. The EventBus2 registration made in onSafeCreate is undone in onDestroy.
 */
package com.oplus.play.module.video.fullscreen;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.nearme.play.module.base.activity.BaseStatActivity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.video.R;

import logging.Logger;
import videoevent.VideoPlayStateEvent;

import videopager.FadeTransition;
import videopager.ScrollMode;
import videopager.SharedElementTransition;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pagestat.StatPageInfo;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import videoplayer.VideoPlayerManager;

public class ScrollFullScreenVideoActivity extends BaseStatActivity {
    private static final String TAG;

    static {
        TraceWeaver.i(105556);
        TAG = ScrollFullScreenVideoActivity.class.getSimpleName();
        TraceWeaver.o(105556);
    }

    private final boolean transitionEnabled;
    /**
     * Built in onSafeCreate from the source extra. The lifecycle overrides, transition callbacks
     * and play-state handler all act on it and its recyclerView.
     */
    private FullScreenHelper fullScreenHelper;
    /**
     * Read from is_from_card. It selects the enter transition, the back-press path and whether the
     * placeholder fades or is hidden at once.
     */
    private boolean fromCard;
    /**
     * Reassigned on every onResume, when the system UI listener is installed on it.
     */
    View decorView;
    /**
     * Set only by the shared-element transition's end callback. Until then, a back press from a
     * card on API 23 and above does nothing.
     */
    private boolean transitionFinished;

    public ScrollFullScreenVideoActivity() {
        TraceWeaver.i(105482);
        transitionEnabled = true;
        fromCard = false;
        transitionFinished = false;
        TraceWeaver.o(105482);
    }


    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(105486);
        if (mStatPageInfo == null) {
            // Built on the first call and reused, so later calls return the same object.
            mStatPageInfo = new StatPageInfo("120", "1201");
        }
        StatPageInfo statPageInfo = mStatPageInfo;
        TraceWeaver.o(105486);
        return statPageInfo;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(105494);
        setContentView(R.layout.activity_scroll_full_screen_video);
        // Registered here and unregistered in onDestroy, so play-state events arrive for the whole
        // life of the activity.
        EventBus2.register(this);
        findViewById(R.id.icon_back);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // A missing extra gives 2, the card helper. For example, source 3 builds
        // SingleFullScreenHelper.
        int source = getIntent().getIntExtra("key_full_screen_source", 2);
        this.fromCard = getIntent().getBooleanExtra("is_from_card", false);
        Logger.log(TAG, "onSafeCreate source = " + source + " mIsFromCard = " + fromCard);

        switch (source) {
            case 1: {
                fullScreenHelper = new ListFullScreenHelper(this, getIntent(), this);
                break;
            }
            case 2: {
                fullScreenHelper = new CardFullScreenHelper(this, getIntent(), this);
                break;
            }
            case 3: {
                fullScreenHelper = new SingleFullScreenHelper(this, getIntent(), this);
                break;
            }
        }
        // The helper is set up before the transitions because both transition listeners reach into
        // fullScreenHelper.recyclerView.
        fullScreenHelper.attachRootView(findViewById(R.id.rootView));
        fullScreenHelper.setScrollMode(ScrollMode.DEFAULT);

        // Below API 21 no enter transition is set, so in this class the recyclerView becomes
        // visible only through the play-state event.
        if (Build.VERSION.SDK_INT >= 21) {
            if (fromCard) {
                // The same name is set on fl_round_layout and used as the transition target below,
                // which binds the shared element to that view.
                ViewCompat.setTransitionName(findViewById(R.id.fl_round_layout), getString(R.string.horizontal_video_transition_name));
                // The title and count extras are passed to the shared-element transition; count
                // defaults to 0.
                Transition enterTransition = new SharedElementTransition(getIntent().getStringExtra("title"),
                        getIntent().getLongExtra("count", 0));
                enterTransition.addListener(new Transition.TransitionListener() {
                    {
                        TraceWeaver.i(105372);
                        TraceWeaver.o(105372);
                    }

                    @Override
                    public void onTransitionStart(Transition transition) {
                        TraceWeaver.i(105376);
                        TraceWeaver.o(105376);
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        TraceWeaver.i(105378);
                        // The listener removes itself so its end handling runs once.
                        transition.removeListener(this);
                        fullScreenHelper.recyclerView.setVisibility(View.VISIBLE);
                        // Unblocks back navigation for the card case; see onBackPressed.
                        transitionFinished = true;
                        TraceWeaver.o(105378);
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {
                        TraceWeaver.i(105381);
                        TraceWeaver.o(105381);
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {
                        TraceWeaver.i(105383);
                        TraceWeaver.o(105383);
                    }

                    @Override
                    public void onTransitionResume(Transition transition) {
                        TraceWeaver.i(105385);
                        TraceWeaver.o(105385);
                    }
                });
                enterTransition.addTarget(getString(R.string.horizontal_video_transition_name));
                getWindow().setSharedElementEnterTransition(enterTransition);
            } else {
                // Without a card there is no shared element, so a plain window enter transition is
                // used instead.
                Transition enterTransition = new FadeTransition();
                enterTransition.addListener(new Transition.TransitionListener() {
                    {
                        TraceWeaver.i(105408);
                        TraceWeaver.o(105408);
                    }

                    @Override
                    public void onTransitionStart(Transition transition) {
                        TraceWeaver.i(105412);
                        TraceWeaver.o(105412);
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        TraceWeaver.i(105416);
                        // Removed on end, like the shared-element listener, so the reveal runs
                        // once.
                        transition.removeListener(this);
                        Logger.log(TAG, "onTransitionEnd recyclerView VISIBLE case 2 ");
                        fullScreenHelper.recyclerView.setVisibility(View.VISIBLE);
                        TraceWeaver.o(105416);
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {
                        TraceWeaver.i(105425);
                        TraceWeaver.o(105425);
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {
                        TraceWeaver.i(105428);
                        TraceWeaver.o(105428);
                    }

                    @Override
                    public void onTransitionResume(Transition transition) {
                        TraceWeaver.i(105431);
                        TraceWeaver.o(105431);
                    }
                });
                getWindow().setEnterTransition(enterTransition);
            }
        }
        TraceWeaver.o(105494);
    }

    private void hidePlaceHolderAnim() {
        TraceWeaver.i(105548);
        Logger.log(TAG, "hideAnimPlaceHolder");
        View placeholder = findViewById(R.id.full_video_placeholder);
        // Fades the placeholder from alpha 1 to 0 over 300 ms. At the end the view is set GONE so
        // it no longer takes part in layout.
        ValueAnimator alphaPlaceHolder = ValueAnimator.ofFloat(1, 0);
        alphaPlaceHolder.setDuration(300);
        alphaPlaceHolder.addUpdateListener(animation -> setPlaceholderAlpha(placeholder, animation));
        alphaPlaceHolder.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(105455);
                TraceWeaver.o(105455);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                TraceWeaver.i(105458);
                TraceWeaver.o(105458);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TraceWeaver.i(105461);
                // findViewById returns null when the layout has no such id, so the view is checked
                // before hiding it.
                if (placeholder != null) {
                    placeholder.setVisibility(View.GONE);
                }
                TraceWeaver.o(105461);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TraceWeaver.i(105463);
                TraceWeaver.o(105463);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                TraceWeaver.i(105466);
                TraceWeaver.o(105466);
            }
        });
        alphaPlaceHolder.start();
        TraceWeaver.o(105548);
    }

    private static void setPlaceholderAlpha(View placeholder, ValueAnimator animation) {
        // An ofFloat animator yields a Float, so the cast holds. For example, an animated value of
        // 0.25 sets alpha 0.25.
        placeholder.setAlpha((float) animation.getAnimatedValue());
    }

    private void hideSystemUi() {
        TraceWeaver.i(105520);
        getWindow().getDecorView().setSystemUiVisibility(4610);
        TraceWeaver.o(105520);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(105518);
        super.onResume();
        Logger.log(TAG, "onResume");
        // A new listener is set on every resume and replaces the previous one, so only one is ever
        // installed.
        decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            {
                TraceWeaver.i(105444);
                TraceWeaver.o(105444);
            }

            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                TraceWeaver.i(105447);
                // Reapplies the same flags whenever the system changes UI visibility, so any
                // change is immediately reverted.
                hideSystemUi();
                TraceWeaver.o(105447);
            }
        });
        // Also applied at once, since the listener fires only on later changes.
        hideSystemUi();

        if (fullScreenHelper != null) {
            // Playback control is forwarded to the helper after the window flags are set.
            fullScreenHelper.resume();
        }
        TraceWeaver.o(105518);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(105521);
        super.onPause();
        Logger.log(TAG, "onPause");
        if (fullScreenHelper != null) {
            fullScreenHelper.pause();
        }
        TraceWeaver.o(105521);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    public void onBackPressed() {
        TraceWeaver.i(105529);
        Logger.log(TAG, "onBackPressed");
        Intent intent = null;
        // The OK result is set on every back press, even one that does not finish the activity
        // yet.
        setResult(Activity.RESULT_OK, intent);
        // From a card on API 23 and above, the activity closes with the reverse shared-element
        // transition, but only once the enter transition has ended. In every other case it
        // finishes immediately.
        if (Build.VERSION.SDK_INT >= 23 && fromCard) {
            if (transitionFinished) {
                finishAfterTransition();
            }
        } else {
            finish();
        }
        TraceWeaver.o(105529);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TraceWeaver.i(105532);
        Logger.log(TAG, "onConfigurationChanged");
        if (fullScreenHelper != null) {
            // The adapter is notified before super so every page is rebound for the new
            // configuration.
            if (fullScreenHelper.recyclerView != null && fullScreenHelper.recyclerView.getAdapter() != null) {
                fullScreenHelper.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        super.onConfigurationChanged(newConfig);
        TraceWeaver.o(105532);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(105526);
        // All players are released before the helper, and the EventBus2 registration is removed
        // before super.onDestroy.
        VideoPlayerManager.releaseAll();
        Logger.log(TAG, "onDestroy");
        if (fullScreenHelper != null) {
            fullScreenHelper.release();
        }
        EventBus2.unregister(this);
        super.onDestroy();
        TraceWeaver.o(105526);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayStateEvent(VideoPlayStateEvent event) {
        TraceWeaver.i(105535);
        Logger.log(TAG, "onVideoPlayStateEvent event.getState() = " + event.getState());
        // Only this state reveals the list and removes the placeholder; other states are just
        // logged.
        if (event.getState() == 20003) {
            fullScreenHelper.recyclerView.setVisibility(View.VISIBLE);
            // Not from a card, the placeholder fades out; from a card, it is hidden at once.
            if (!fromCard) {
                hidePlaceHolderAnim();
            } else {
                findViewById(R.id.full_video_placeholder).setVisibility(View.GONE);
            }
        }
        TraceWeaver.o(105535);
    }
}
