/*
 * Full-screen video screen that picks one of three presenters from the intent's source extra and
 * forwards lifecycle calls to it. It reveals the presenter's RecyclerView when an enter transition
 * ends or a matching play-state event arrives. A launch from a card uses a shared-element expand
 * transition, and back is held until that transition has ended. Other launches use a resize enter
 * transition, and the placeholder fades out on the play event. The activity registers with the
 * event bus in initContent, unregisters in onDestroy, and re-applies immersive mode whenever
 * system UI visibility changes.
 */
package com.oplus.play.feature.video.internel.fullscreen;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.view.View;

import androidx.core.view.ViewCompat;

import resource.LayoutIds;
import resource.ViewIds;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import app.videocard.CardResizeTransition;
import app.videocard.FullScreenVideoCardWrapper;
import app.videocard.VideoExpandTransition;

import app.media.PlayStat;

import id.StringRes;

import logging.Logger2;

import pagestat.PageStatInfo;

import videodata.VideoPlayStateEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScrollFullScreenVideoActivity extends BaseStatActivity {

    private static final String TAG;

    static {
        TraceWeaver.i(88898);
        TAG = ScrollFullScreenVideoActivity.class.getSimpleName();
        TraceWeaver.o(88898);
    }

    private final boolean mAutoPlayEnabled = true;
    private boolean mIsFromCard = false;
    /**
     * Set only when the card expand transition ends; onBackPressed reads it for card launches.
     */
    private boolean mTransitionEnded = false;
    /**
     * Assigned once in initContent; the lifecycle methods check it for null before forwarding.
     */
    private FullScreenPresenter mPlayController;
    View mDecorView;

    public ScrollFullScreenVideoActivity() {
        TraceWeaver.i(88849);
        TraceWeaver.o(88849);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(88851);
        // Created on first request and reused for later calls.
        if (this.pageInfo == null) {
            this.pageInfo = new PageStatInfo("120", "1201");
        }
        PageStatInfo pageStatInfo = this.pageInfo;
        TraceWeaver.o(88851);
        return pageStatInfo;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(88852);
        setContentView(LayoutIds.scrollFullScreenVideoActivity);
        // Registration happens before the presenter is built; onVideoPlayStateEvent then receives
        // events on the main thread until onDestroy unregisters.
        EventBus2.register(this);
        findViewById(ViewIds.tip);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // A missing extra defaults to 2, the single-video presenter; for example, a source of 3
        // selects the list presenter.
        int source = getIntent().getIntExtra("key_full_screen_source", 2);
        mIsFromCard = getIntent().getBooleanExtra("is_from_card", false);

        Logger2.debug(TAG, "onSafeCreate source = " + source + " mIsFromCard = "+ mIsFromCard);
        switch (source) {
            case 1:
                mPlayController = new NormalPresenter(this, getIntent(), this);
                break;
            case 2:
                mPlayController = new SingleVideoFullScreenPresenter(this, getIntent(), this);
                break;
            case 3:
                mPlayController = new VideoListFullScreenPresenter(this, getIntent(), this);
                break;
            default:
                break;
        }
        // The presenter receives the content root in onCreate, and its start position is set only
        // after that call.
        mPlayController.onCreate(findViewById(ViewIds.contentRoot));
        mPlayController.setStartPosition(FullScreenVideoCardWrapper.MODE_1);
        if(mIsFromCard) {
            View holder = findViewById(ViewIds.transitionHolder);
            // The holder's transition name and the target added below come from the same string
            // resource, which ties the shared-element transition to this view.
            ViewCompat.setTransitionName(holder, getString(StringRes.videoTransitionName));
            // Title and count are read from the intent; a missing count becomes 0.
            Transition transition = new VideoExpandTransition(getIntent().getStringExtra("title"), getIntent().getLongExtra("count", 0));
            transition.addListener(new Transition.TransitionListener() {
                {
                    TraceWeaver.i(88748);
                    TraceWeaver.o(88748);
                }

                @Override
                public void onTransitionStart(Transition transition) {
                    TraceWeaver.i(88751);
                    TraceWeaver.o(88751);
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    TraceWeaver.i(88752);
                    // The listener removes itself, so it runs once; revealing the list and setting
                    // mTransitionEnded lets back finish from then on.
                    transition.removeListener(this);
                    mPlayController.recyclerView.setVisibility(View.VISIBLE);
                    mTransitionEnded = true;
                    TraceWeaver.o(88752);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    TraceWeaver.i(88757);
                    TraceWeaver.o(88757);
                }

                @Override
                public void onTransitionPause(Transition transition) {
                    TraceWeaver.i(88761);
                    TraceWeaver.o(88761);
                }

                @Override
                public void onTransitionResume(Transition transition) {
                    TraceWeaver.i(88764);
                    TraceWeaver.o(88764);
                }
            });
            transition.addTarget(getString(StringRes.videoTransitionName));
            // The card path sets a shared-element enter transition, while the other path sets the
            // window's plain enter transition.
            getWindow().setSharedElementEnterTransition(transition);
        } else {
            Transition transition = new CardResizeTransition();
            transition.addListener(new Transition.TransitionListener() {
                {
                    TraceWeaver.i(88772);
                    TraceWeaver.o(88772);
                }

                @Override
                public void onTransitionStart(Transition transition) {
                    TraceWeaver.i(88773);
                    TraceWeaver.o(88773);
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    TraceWeaver.i(88775);
                    // On this path only the list is revealed; mTransitionEnded stays false, but
                    // onBackPressed does not read it for non-card launches.
                    transition.removeListener(this);
                    Logger2.debug(TAG, "onTransitionEnd recyclerView VISIBLE case 2 ");
                    mPlayController.recyclerView.setVisibility(View.VISIBLE);
                    TraceWeaver.o(88775);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    TraceWeaver.i(88780);
                    TraceWeaver.o(88780);
                }

                @Override
                public void onTransitionPause(Transition transition) {
                    TraceWeaver.i(88783);
                    TraceWeaver.o(88783);
                }

                @Override
                public void onTransitionResume(Transition transition) {
                    TraceWeaver.i(88785);
                    TraceWeaver.o(88785);
                }
            });
            getWindow().setEnterTransition(transition);
        }
    TraceWeaver.o(88852);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(88865);
        super.onPause();
        Logger2.debug(TAG, "onPause");
        if (mPlayController != null) {
            mPlayController.onPause();
        }
        TraceWeaver.o(88865);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(88867);
        // Recorded play stat ids are cleared before the presenter is destroyed.
        PlayStat.clearVideoIds();
        Logger2.debug(TAG,"onDestroy");
        if (mPlayController != null) {
            mPlayController.onDestroy();
        }
        EventBus2.unregister(this);
        super.onDestroy();
        TraceWeaver.o(88867);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(88861);
        super.onResume();
        Logger2.debug(TAG, "onResume");

        mDecorView = getWindow().getDecorView();
        // A view holds a single listener of this kind, so setting it on each resume replaces the
        // earlier one; whenever system bars change, immersive mode is applied again.
        mDecorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            {
                TraceWeaver.i(88801);
                TraceWeaver.o(88801);
            }

            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                TraceWeaver.i(88804);
                setImmersiveMode();
                TraceWeaver.o(88804);
            }
        });
        setImmersiveMode();
        if (mPlayController != null) {
            mPlayController.onResume();
        }
        TraceWeaver.o(88861);
    }

    private void setImmersiveMode() {
        TraceWeaver.i(88864);
        // Hides the navigation bar, lays content out as if it were hidden, and uses the sticky
        // flag so a swipe shows the bars only briefly.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        TraceWeaver.o(88864);
    }

    @Override
    public void onBackPressed() {
        TraceWeaver.i(88869);
        Logger2.debug(TAG,"onBackPressed");
        // The OK result is set before either branch, including when a card launch ignores back
        // because its transition is still running.
        setResult(Activity.RESULT_OK, null);
        // On API level M and above, a card launch ignores back until the expand transition has
        // ended, then plays the return transition; card launches below M and all other launches
        // finish at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mIsFromCard){
            if (!mTransitionEnded) {
                TraceWeaver.o(88869);
                return;
            }
            finishAfterTransition();
        } else {
            finish();
        }
        TraceWeaver.o(88869);
    }

    /**
     * Receive video play state event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayStateEvent(VideoPlayStateEvent event) {
        TraceWeaver.i(88878);
        Logger2.debug(TAG, "onVideoPlayStateEvent event.getState() = " + event.getState());
        // Only this one state value reacts. Non-card launches fade the placeholder out over 300
        // ms, while card launches hide it at once.
        if (event.getState() == 20003) {

            mPlayController.recyclerView.setVisibility(View.VISIBLE);
            if (!mIsFromCard) {
                hideAnimPlaceHolder();
            } else {
                findViewById(ViewIds.animPlaceholder).setVisibility(View.GONE);
            }
        }
        TraceWeaver.o(88878);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TraceWeaver.i(88874);
        Logger2.debug(TAG, "onConfigurationChanged");
        // Notifying the adapter rebinds the visible items for the new configuration; a missing
        // presenter, list or adapter skips the step.
        if (mPlayController != null && mPlayController.recyclerView != null) {
            if(mPlayController.recyclerView.getAdapter() != null) {
                mPlayController.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        super.onConfigurationChanged(newConfig);
        TraceWeaver.o(88874);
    }

    private void hideAnimPlaceHolder() {
        TraceWeaver.i(88886);
        Logger2.debug(TAG, "hideAnimPlaceHolder");
        // apply place holder animation.
        final View placeholder = findViewById(ViewIds.animPlaceholder);
        // Alpha runs from 1 to 0 over 300 ms, and each frame copies the animated value onto the
        // placeholder.
        final ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> updateAlpha(placeholder, animation));
        animator.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(88821);
                TraceWeaver.o(88821);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                TraceWeaver.i(88827);
                TraceWeaver.o(88827);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The placeholder becomes GONE only when the animation ends, not on cancel, so it
                // stops taking layout space after the fade.
                TraceWeaver.i(88829);
                if (placeholder != null) {
                    placeholder.setVisibility(View.GONE);
                }
                TraceWeaver.o(88829);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TraceWeaver.i(88832);
                TraceWeaver.o(88832);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                TraceWeaver.i(88834);
                TraceWeaver.o(88834);
            }
        });
        animator.start();
        TraceWeaver.o(88886);
    }


    private static void updateAlpha(View view, ValueAnimator animation) {
        // The cast holds because ofFloat produces Float animated values.
        view.setAlpha((float) animation.getAnimatedValue());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus changes are passed to the tracer together with this activity.
        TraceWeaver.activityAt(this, hasFocus);
    }
}
