/*
 * Full-screen popup that fetches one suggested game from the server, plays an entry animation
 * revealing it, and lets the user play it, swap it for another, or close. onSafeCreate builds the
 * views and starts the first fetch when the network is up; onResume runs the entry animation once;
 * the change button fades the card out, fetches again and replays the entry animation. Flags
 * shared by the HTTP callback, animator listeners and click handlers gate each action:
 * animationFinished and gameDto for playing, changing against overlapping swaps, loadFailed for
 * the close button. Exposures and clicks are reported through StatManager.
 */
package com.nearme.play.module.main.oneclickgame;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.app.App;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.Utils;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.nearme.play.common.stat.StatManager;
import com.nearme.play.common.util.exception.NoNeedChangeThrowable;
import com.nearme.play.module.base.activity.BaseAppCompatActivity;
import com.dalreren.perftest.trace.TraceWeaver;

import game.GameLauncher;

import network.NetworkError;

import http.HttpClient;
import http.ResponseCallback;
import http.Urls;

import tools.LoginStateUtils;
import tools.DisplayUtils;

import qi.ImageLoader;

import stat.StatHelper;

import util.GameDtoConverter;

public class OneClickGameActivity extends BaseAppCompatActivity {
    /**
     * Shown in place of icon, name and player count when the device is offline or a fetch fails.
     */
    private View errorView;
    private LottieAnimationView animationView;
    private View rootView;
    private View container;
    private ImageView gameIcon;
    private TextView gameName;
    private TextView playerCount;
    private TextView changeButton;
    private TextView tipText;
    private View closeButton;
    private View infoView;
    /**
     * Set when a fetch fails or returns no data; it is what lets the close button's non-forced
     * close go ahead.
     */
    private boolean loadFailed;
    /**
     * Set by the listener on animationView: false when its animation starts, true when it ends;
     * playing and the info-view close both need it true.
     */
    private boolean animationFinished;
    /**
     * The game currently shown; loadGame clears it before each request, so it stays null while a
     * fetch is pending or after one fails, which blocks playing.
     */
    private GameDto gameDto;
    /**
     * Makes onResume run the entry animation only on the first resume.
     */
    private boolean resumed;
    /**
     * Lets only the first entry animation fade the close button in.
     */
    private boolean firstAnimation;
    /**
     * True from an accepted change tap until the entry animation's scale set ends or is cancelled;
     * blocks overlapping swaps.
     */
    private boolean changing;

    public OneClickGameActivity() {
        TraceWeaver.i(113705);
        loadFailed = false;
        animationFinished = false;
        resumed = false;
        firstAnimation = true;
        changing = false;
        TraceWeaver.o(113705);
    }

    /**
     * Returns whether the network is available. Offline, it always toasts and returns false, and
     * it swaps the game details for the error view unless hide is true; online, it shows the
     * details again and makes the error view invisible. Play passes true, so an offline tap only
     * toasts and leaves the current card in place.
     */
    private boolean checkNetwork(boolean hide) {
        TraceWeaver.i(113741);
        if (!LoginStateUtils.isNetworkAvailable(this)) {
            if (errorView != null && !hide) {
                gameIcon.setVisibility(View.GONE);
                gameName.setVisibility(View.GONE);
                playerCount.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
            Toast.makeText(this, getResources().getString(R.string.no_net_hint), Toast.LENGTH_SHORT).show();
            TraceWeaver.o(113741);
            return false;
        } else {
            gameIcon.setVisibility(View.VISIBLE);
            gameName.setVisibility(View.VISIBLE);
            playerCount.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.INVISIBLE);
            TraceWeaver.o(113741);
            return true;
        }
    }

    /**
     * Resets the card to a blank placeholder and clears gameDto before requesting, so a stale game
     * cannot be played while the new request is pending; the result is filled in by the callback.
     */
    private void loadGame() {
        TraceWeaver.i(113732);
        // Night mode uses an opaque dark grey; day uses
        // an opaque light grey.
        int placeholderColor = DisplayUtils.isNightMode(this)? 0xFF404040 : 0xFFEDEFF7;
        // The same drawable is handed to the image loader as the placeholder for the new icon.
        final ColorDrawable placeholder = new ColorDrawable(placeholderColor);
        gameDto = null;
        gameIcon.setImageDrawable(placeholder);
        gameName.setText("");
        playerCount.setText("");
        HttpClient.request(Urls.Game.getOneClickGameUrl(), null, Response.class,  new ResponseCallback<Response<GameDto>>() {
            {
                TraceWeaver.i(113688);
                TraceWeaver.o(113688);
            }

            @Override
            public void onFailure(NetworkError error) {
                TraceWeaver.i(113701);
                // The flag is never reset, so later non-forced closes
                // still work.
                loadFailed = true;
                if (errorView != null) {
                    gameIcon.setVisibility(View.GONE);
                    gameName.setVisibility(View.GONE);
                    playerCount.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
                TraceWeaver.o(113701);
            }

            @Override
            public void onSuccess(Response<GameDto> response) throws NoNeedChangeThrowable {
                TraceWeaver.i(113689);
                // A response without data is treated like a failure and shows the error view.
                GameDto dto = response.getData();
                // 加载图片
                if (dto != null) {
                    // The id of this request is passed to StatHelper before the exposure event is
                    // sent.
                    StatHelper.setRequestId(getRequest().getId());
                    ImageLoader.load(gameIcon, dto.getIconUrl(), placeholder);
                    gameName.setText(dto.getName());
                    playerCount.setText(Utils.getPlayerCount(dto.getOnlineCount()));
                    gameDto = dto;

                    // Exposure is reported only when a game arrived, tagged with its vId.
                    StatManager.getInstance().event(StatEvent.OVERSEA_RES_EXPOSE, StatManager.getCommonParams(true))
                            .put("page_id", "202701")
                            .put("mod_id", "2027")
                            .put("cont_type","widget")
                            .put("cont_desc", "one_play_game")
                            .put("rela_cont_id", dto.getvId() + "")
                            .put("rela_cont_type", "app")
                            .upload();
                }
                else if (errorView != null){
                    // Here loadFailed is set only inside the errorView check, whereas onFailure
                    // sets it whether or not errorView exists.
                    loadFailed = true;
                    gameIcon.setVisibility(View.GONE);
                    gameName.setVisibility(View.GONE);
                    playerCount.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
                TraceWeaver.o(113689);
            }
        });
        TraceWeaver.o(113732);
    }

    /**
     * Fades the root view from 1 to 0 over 100 ms and calls finish when the fade ends. A
     * non-forced call, which only the close button makes, does nothing unless a fetch failed;
     * back, play and the info-view tap pass true and always close.
     */
    private void closeActivity(boolean force) {
        TraceWeaver.i(113724);
        if (force || loadFailed) {
            ObjectAnimator ani = ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f);
            ani.addListener(new Animator.AnimatorListener() {
                {
                    TraceWeaver.i(113675);
                    TraceWeaver.o(113675);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    TraceWeaver.i(113676);
                    TraceWeaver.o(113676);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    TraceWeaver.i(113679);
                    finish();
                    TraceWeaver.o(113679);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    TraceWeaver.i(113680);
                    TraceWeaver.o(113680);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    TraceWeaver.i(113682);
                    TraceWeaver.o(113682);
                }
            });
            ani.setDuration(100);
            ani.start();
        }
        TraceWeaver.o(113724);
    }

    private void initViews() {
        TraceWeaver.i(113751);
        animationView = findViewById(R.id.animationView);
        rootView = findViewById(R.id.rootView);
        container = findViewById(com.heytap.opnearmesdk.R.id.container);
        errorView = findViewById(R.id.errorView);

        // Outline clipping needs API 21; on older versions the card keeps square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            container.setOutlineProvider(new ViewOutlineProvider() {
                {
                    TraceWeaver.i(113709);
                    TraceWeaver.o(113709);
                }

                @Override
                public void getOutline(View view, Outline outline) {
                    TraceWeaver.i(113715);
                    // Rounds the corners by 24 dp, using the view's current width and height each
                    // time the outline is requested.
                    outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()),
                                    DisplayUtils.dpToPx(App.X0().getResources(), 24.0f));
                    TraceWeaver.o(113715);
                }
            });
            container.setClipToOutline(true);
        }

        gameIcon = findViewById(R.id.gameIcon);
        gameName = findViewById(R.id.gameName);
        playerCount = findViewById(R.id.playerCounting);
        changeButton = findViewById(R.id.changeButton);
        tipText = findViewById(R.id.tipText);
        closeButton = findViewById(R.id.closeButton);
        infoView = findViewById(R.id.infoView);

        // Lottie reads this animation from the app's assets by file name.
        animationView.setAnimation("one_click_game.json");
        animationView.d(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(113690);
                TraceWeaver.o(113690);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                TraceWeaver.i(113692);
                animationFinished = false;
                TraceWeaver.o(113692);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TraceWeaver.i(113693);
                animationFinished = true;
                TraceWeaver.o(113693);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TraceWeaver.i(113695);
                TraceWeaver.o(113695);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                TraceWeaver.i(113697);
                TraceWeaver.o(113697);
            }
        });

        // The close button goes through closeActivity(false), so it only closes after a failed
        // fetch.
        closeButton.setOnClickListener(view -> onCloseClick(view));

        changeButton.setOnClickListener(view -> onChangeClick(view));

        container.setOnClickListener(view -> onPlayClick(view));


        // A larger camera distance flattens perspective in 3D transforms; animationView, which
        // startEntryAnimation rotates around Y, gets three times its default and the container
        // twice.
        container.setCameraDistance(container.getCameraDistance() * 2.0f);
        animationView.setCameraDistance(animationView.getCameraDistance() * 3.0f);
        TraceWeaver.o(113751);
    }

    private void onCloseClick(View v) {
        closeActivity(false);
    }

    /**
     * Drives the change fade-out: the animated value runs from 1 to 0 and is applied to both the
     * card and the info view.
     */
    private void onFadeUpdate(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        container.setAlpha(alpha);
        infoView.setAlpha(alpha);
    }

    /**
     * Ignored while a swap is running or when offline (then the error view is shown). Otherwise it
     * logs the click, starts the new fetch, and fades the card out over 100 ms; when the fade ends
     * the entry animation replays, and changing is cleared once that animation's scale set ends.
     */
    private void onChangeClick(View v) {
        if (changing || !checkNetwork(false)) {
            return;
        }
        changing = true;

        StatManager.getInstance().event(StatEvent.OVERSEA_RES_CLICK, StatManager.getCommonParams(true))
            .put("page_id", "202701")
            .put("mod_id", "2027")
            .put("cont_type", "widget")
            .put("cont_desc", "one_play_game")
            .put("rela_cont_id", (gameDto != null ? gameDto.getvId() : "") + "")
            .put("rela_cont_type", "app")
            .put("button_content", "change")
            .upload();

        // The fetch is started before the fade, so the request runs while the card fades out.
        loadGame();
        ValueAnimator alphaAnimation = ValueAnimator.ofFloat(1.0f, 0.0f);
        alphaAnimation.setDuration(100);
        alphaAnimation.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(113738);
                TraceWeaver.o(113738);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                TraceWeaver.i(113740);
                TraceWeaver.o(113740);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TraceWeaver.i(113742);
                startEntryAnimation();
                TraceWeaver.o(113742);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TraceWeaver.i(113743);
                TraceWeaver.o(113743);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                TraceWeaver.i(113745);
                TraceWeaver.o(113745);
            }
        });
        alphaAnimation.addUpdateListener(animation -> onFadeUpdate(animation));
        alphaAnimation.start();
    }

    private void onPlayClick(View v) {
        // Play needs the entry animation finished and a game loaded; otherwise the tap does
        // nothing.
        if (!animationFinished || gameDto == null) {
            return;
        }
        if (!checkNetwork(true)) {
            return;
        }

        StatManager.getInstance().event(StatEvent.OVERSEA_RES_CLICK, StatManager.getCommonParams(true))
            .put("page_id", "202701")
            .put("mod_id", "2027")
            .put("cont_type", "widget")
            .put("cont_desc", "one_play_game")
            .put("rela_cont_id", gameDto.getvId() + "")
            .put("rela_cont_type", "app")
            .put("button_content", "play")
            .put("click_id", StatHelper.getClickId())
            .upload();

        // The game is launched first, then the popup is force-closed with its fade.
        GameLauncher.launch(this, GameDtoConverter.toGameInfo(gameDto));
        closeActivity(true);
    }

    /**
     * With a 0 to 1 range the animated fraction equals the animated value, so the close button's
     * alpha follows the same curve.
     */
    private void onFadeInUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        closeButton.setAlpha(fraction);
    }

    /**
     * Scales the card from 0.8 to 1 while crossfading: the card's alpha follows the fraction and
     * animationView's the inverse, e.g. at fraction 0.5 the scale is 0.9 and both alphas are 0.5.
     */
    private void onScaleUpdate(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        float fraction = animation.getAnimatedFraction();
        container.setScaleY(scale);
        container.setScaleX(scale);
        container.setAlpha(fraction);
        animationView.setAlpha(1 - fraction);
    }

    /**
     * Resets animationView to face front at full opacity, then starts a timeline measured from
     * this call: rotation from 1233 to 1716 ms, card scale-in from 1550 to 1800 ms, info fade-in
     * from 1800 to 2000 ms. Runs once from onResume and again after each change fade-out.
     */
    private void startEntryAnimation() {
        TraceWeaver.i(113770);
        if (animationView != null) {
            animationView.setRotationY(0.0f);
            animationView.setAlpha(1.0f);
            animationView.o();
        }

        // Replays after a change leave the close button at the alpha the first run set.
        if (firstAnimation) {
            ValueAnimator alphaAni = ValueAnimator.ofFloat(0.0f, 1.0f);
            alphaAni.setDuration(250);
            alphaAni.addUpdateListener(animation -> onFadeInUpdate(animation));
            alphaAni.start();
            firstAnimation = false;
        }

        ValueAnimator scaleAni = ValueAnimator.ofFloat(0.8f, 1.0f);
        scaleAni.addUpdateListener(animation -> onScaleUpdate(animation));

        // play rotating animation
        ObjectAnimator rotateAni = ObjectAnimator.ofFloat(animationView, "rotationY", 0.0f, 132.0f);
        rotateAni.setStartDelay(1233);
        rotateAni.setDuration(483);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // PathInterpolator needs API 21; older versions keep the animator's default
            // interpolator.
            rotateAni.setInterpolator(new PathInterpolator(0.3f, 0, 0.83f, 1));
        }
        rotateAni.start();

        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.setStartDelay(1550);
        // The set's 250 ms duration is applied to scaleAni, which has no duration of its own.
        scaleSet.setDuration(250);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scaleSet.setInterpolator(new PathInterpolator(0.3f, 0, 0.2f, 1));
        }
        scaleSet.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(113710);
                TraceWeaver.o(113710);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                TraceWeaver.i(113713);
                TraceWeaver.o(113713);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TraceWeaver.i(113716);
                // Clearing changing on end or cancel makes the change button accept taps again.
                changing = false;
                TraceWeaver.o(113716);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TraceWeaver.i(113717);
                changing = false;
                TraceWeaver.o(113717);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                TraceWeaver.i(113719);
                TraceWeaver.o(113719);
            }
        });
        scaleSet.playTogether(scaleAni);
        scaleSet.start();

        ObjectAnimator fadeAni = ObjectAnimator.ofFloat(infoView, "alpha", 0.0f, 1.0f);
        fadeAni.setStartDelay(1800);
        fadeAni.setDuration(200);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fadeAni.setInterpolator(new PathInterpolator(0.33f, 0, 0.67f, 1));
        }
        fadeAni.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(113723);
                TraceWeaver.o(113723);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                TraceWeaver.i(113725);
                TraceWeaver.o(113725);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TraceWeaver.i(113726);
                // The info view becomes tappable only after its fade-in ends; each replay sets the
                // same listener again.
                infoView.setOnClickListener(v -> onCloseClicked(v));
                TraceWeaver.o(113726);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TraceWeaver.i(113729);
                TraceWeaver.o(113729);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                TraceWeaver.i(113730);
                TraceWeaver.o(113730);
            }

            private void onCloseClicked(View v) {
                // animationFinished ignores taps made while animationView's animation is still
                // running; the popup is closed before the click is logged.
                if (animationFinished) {
                    closeActivity(true);

                    StatManager.getInstance().event(StatEvent.OVERSEA_RES_CLICK, StatManager.getCommonParams(true))
                        .put("page_id", "202701")
                        .put("mod_id", "2027")
                        .put("cont_type", "widget")
                        .put("cont_desc", "one_play_game")
                        .put("rela_cont_id", (gameDto != null ? gameDto.getvId() : "") + "")
                        .put("rela_cont_type", "app")
                        .put("button_content", "close")
                        .upload();
                }
            }
        });
        fadeAni.start();
        TraceWeaver.o(113770);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(113711);
        setContentView(R.layout.activity_one_click_game);
        // From API 21 the window draws its own system bar background, and a status bar color of 0
        // makes the status bar transparent.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(0);
        }
        // Zero resources turn off the system enter transition, leaving the entry animation as the
        // only one.
        overridePendingTransition(0, 0);
        initViews();

        // When offline at start no fetch is made; the error view stays up and the change button is
        // the way to retry.
        if (checkNetwork(false)) {
            // load game
            loadGame();
        }
        TraceWeaver.o(113711);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(113769);
        super.onResume();
        // Guarded by resumed so coming back to the activity does not replay the entry animation.
        if (!resumed) {
            resumed = true;
            startEntryAnimation();
        }
        TraceWeaver.o(113769);
    }

    @Override
    public void onBackPressed() {
        TraceWeaver.i(113722);
        // Back is forced, so it closes even while loading or animating.
        closeActivity(true);
        TraceWeaver.o(113722);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
