/*
 * Runs a game-picking screen: Lottie animations reveal a randomly chosen game card, and a
 * countdown then launches that game unless the user taps the card first or asks for another.
 * Creation wires the views and starts a background step that requests a fresh game list, then
 * chooses which animation chain to play from the first-open flag, the API level and free memory;
 * each chain's end listener hands off to the next animation and the last one starts
 * ProCountDownTimer. Game data comes from disk caches read on background threads and from
 * ProPatternEvent results delivered on the main thread. Each pick overwrites shared fields
 * (package, ids, trace and stat values) that the launch and stat events read later. The stage
 * field records which animation is running, for stats and for teardown in onDestroy, and flipped
 * marks that the countdown has started so onResume replays the reselect animation.
 */
package com.oplus.play.module.pattern;

import logging.Logger;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.instant.game.web.proto.card.GameTagDto;
import com.nearme.play.app.BaseApp;
import com.nearme.play.common.stat.ExposeAppInfo;
import com.nearme.play.common.stat.StatEventType;
import com.nearme.play.common.stat.StatJsonUtils;
import com.nearme.play.common.stat.StatPageTracker;
import app.stat2.StatContext;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.RoundedImageView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.promode.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import util.ImmersiveUtils;
import util.LoginStateUtils;
import util.StatusBarUtils;
import util.ThreadUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import propattern.LaunchTimeQueryHandler;
import propattern.PlayedGame;
import propattern.ProPatternCacheUtils;
import propattern.ProPatternDto;
import propattern.ProPatternEvent;
import propattern.ProPatternLoader;
import propattern.RandomGameInfo;

import anim.LottieLoader;

import qi.ImageLoader;

import launch.LaunchStatInfo;

import helper.ActivityLifecycleHelper;
import helper.JsonUtils;
import helper.PreferenceUtils;
import helper.ProModeConfig;
import pagestat.StatPageInfo;

/**
 * Serves as the click listener for the replace, back, settings and card image views registered in
 * initViews; onClick dispatches on the view id.
 */
public class ProPatternActivity extends BaseStatActivity implements View.OnClickListener {
    private RelativeLayout cardView;
    private RelativeLayout patternLayout;
    private LottieAnimationView firstAnimView;
    private LottieAnimationView secondAnimView;
    private LottieAnimationView thirdAnimView;
    private LottieAnimationView fourthAnimView;
    private LottieAnimationView fifthAnimView;
    private LottieAnimationView apertureAnimView;
    private RoundedImageView patternImageView;
    private QgTextView titleView;
    private QgTextView gameLabelView;
    private QgTextView gameDescView;
    private QgTextView replaceView;
    private ImageView patternBgView;
    private ImageView errorView;
    private ImageView backButton;
    private ImageView grainView;
    private ImageView countView;
    private ImageView countDescView;
    private View toastView;
    private View startView;
    private View startTextView;
    private TextView jumpSettingsView;
    /**
     * Frame animation for the grain overlay. initViews creates it, the end of the first or fourth
     * animation starts it, and onDestroy releases and clears it.
     */
    private FrameAnimation.Player grainAnimator;
    /**
     * These flags are boxed, and the constructor sets them to FALSE because onResume and
     * handleStartClick unbox them and a null would throw. flipped turns true when the countdown
     * starts and false again in resetFlipState; showNoGameError sets gameListEmpty and
     * selectGameList clears it.
     */
    private Boolean flipped;
    private Boolean gameListEmpty;
    private String sessionId;
    private String odsId;
    private String traceId;
    /**
     * Holds "0" while firstAnimView plays, "1" while secondAnimView or fourthAnimView plays, "2"
     * while thirdAnimView plays, "3" while fifthAnimView plays and "4" once the countdown has
     * started. The exit stat events send it, and releaseAnimationViews uses it to pick which
     * Lottie views to tear down.
     */
    private String stage;
    /**
     * Base path taken from BaseApp; the Lottie JSON files and their shared image folder are
     * resolved under its /assets directory.
     */
    private String resourceBaseUrl;
    /**
     * Details of the current pick, overwritten by each selectGame or selectGameList call.
     * handleStartClick launches gamePackage, and onRestart queries the launch time for it.
     */
    private String gameTitle;
    private String gameImageUrl;
    private String gamePackage;
    private String targetId;
    private int statusBarHeight;

    /**
     * Stat values of the current pick. handleStartClick and reportExpose both need odsId and
     * sourceKey to be non-null before they send anything, so before the first pick neither event
     * goes out.
     */
    private Long cardId;
    private ProPatternLoader gameLoader;
    /**
     * Both are CopyOnWriteArrayList instances created in onSafeCreate. They are changed or copied
     * from both the main thread and background tasks, and the copy-on-write lists allow that
     * without extra locking.
     */
    private List<PlayedGame> playedGameList;
    private List<RandomGameInfo> alreadyPlayedList;
    /**
     * Remaining candidate games, taken from the pattern cache or from a fresh loader result.
     * selectGame removes each game it draws, so the list shrinks until selectCachedGame finds it
     * below the minimum count and asks the loader for more.
     */
    private List<ProPatternDto> proPatternList;
    private Long optObjId;
    private Long gameCardId;
    private Long pageId;
    /**
     * Ids of every game received from the loader, appended for each result and saved under gameId.
     * loadCachedData resets that cache once its size reaches the configured limit.
     */
    private List<Long> gameIdList;
    private String sourceKey;
    /**
     * Countdown length in ms: the configured seconds times 1000, or 5000 when nothing is
     * configured. ProCountDownTimer drives its number images only for 5000 and 3000.
     */
    private Long countDownDuration;
    private ProCountDownTimer countDownTimer;
    private LaunchTimeQueryHandler launchTimeQueryHandler;
    /**
     * Lifecycle observer built in onSafeCreate with resetFlipState and onRecommendRetry as its
     * callbacks; the replace button calls its tryShow first.
     */
    private ProRecommendTrigger recommendTrigger;

    /**
     * A chained assignment gives both flags FALSE before any lifecycle callback can read them.
     */
    public ProPatternActivity() {
        TraceWeaver.i(83134);
        gameListEmpty = flipped = Boolean.FALSE;
        TraceWeaver.o(83134);
    }

    // 处理开始点击
    private void handleStartClick(String clickType) {
        // Either launches the chosen game or, when no user is logged in, shows the toast, hides
        // the count, count description and title, and resets the card image to its placeholder.
        // clickType is "container" for a tap on the card image and "auto" when ProCountDownTimer
        // reaches its last number.
        TraceWeaver.i(83294);

        if (!LoginStateUtils.isLoggedIn(ProPatternActivity.this)) {
            toastView.setVisibility(View.VISIBLE);
            countView.setVisibility(View.INVISIBLE);
            countDescView.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.INVISIBLE);
            patternImageView.setImageResource(R.drawable.pro_load_bg);
        } else {
            // The count views come back only while a game is present; after showNoGameError they
            // stay hidden.
            if (!gameListEmpty) {
                countView.setVisibility(View.VISIBLE);
                countDescView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
            }
            toastView.setVisibility(View.GONE);
            recommendTrigger.resetCounter();
            // LaunchStatInfo is filled before launchGame so the launch carries this pick's trace,
            // page, card, source and target values. Card code and both positions are fixed at "0".
            LaunchStatInfo.setTraceId(traceId);
            LaunchStatInfo.setModuleId(StatPageTracker.getInstance().getModuleId());
            LaunchStatInfo.setPageId(pageId + "");
            LaunchStatInfo.setCardCode("0");
            LaunchStatInfo.setCardId(cardId + "");
            LaunchStatInfo.setCardPos("0");
            LaunchStatInfo.setPos("0");
            LaunchStatInfo.setOdsId(odsId);
            LaunchStatInfo.setSourceKey(sourceKey);
            LaunchStatInfo.setTargetId(targetId);
            BaseApp.getInstance().launchGame(ProPatternActivity.this, gamePackage);
        }

        // The click event is sent whether or not a launch happened, but only after selectGame or
        // selectGameList has set odsId and sourceKey.
        if ((odsId != null) && (sourceKey != null)) {
            StatContext.getInstance().createEvent(StatEventType.GAME_CLICK, StatContext.getDefaultType(true))
                    // 页面id
                    .add("page_id", String.valueOf(pageId))
                    // 模块业务id
                    .add("module_id", StatPageTracker.getInstance().getModuleId())
                    // 阶段：4 为翻转后的倒计时
                    .add("stage", "4")
                    // 会话ID
                    .add("pro_session_id", sessionId)
                    .add("opt_obj", String.valueOf(optObjId))
                    // 卡片id
                    .add("card_id", String.valueOf(cardId))
                    // 业务ods_id
                    .add("ods_id", odsId)
                    // 业务侧传递的source_key
                    .add("source_key", sourceKey)
                    // 卡片code
                    .add("card_code", "0")
                    // 卡片所在列表的位置
                    .add("card_pos", "0")
                    // 具体坑位位置
                    .add("pos", "0")
                    // 游戏trace_id
                    .add("trace_id", traceId)
                    // 点击类型 container: 点击卡片  auto: 倒计时自动点击
                    .add("click_type", clickType)
                    .add("target_id", targetId)
                    .send();
        }
        TraceWeaver.o(83294);

    }

    // 设置开始监听开始
    private void setupStartListeners() {
        // Chains the first-open animations. firstAnimView ends on the start screen, a tap there
        // runs startGameFlow to play secondAnimView, its end brings in thirdAnimView, and the end
        // of that starts the countdown. Each listener acts only when the animated fraction reaches
        // 1, the last frame, and frees the view that finished.
        TraceWeaver.i(83190);
        firstAnimView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            {
                TraceWeaver.i(83002);
                TraceWeaver.o(83002);
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                TraceWeaver.i(83006);
                float progress = animation.getAnimatedFraction();

                // Shows the start screen (aperture, start views, grain overlay and start
                // background), then frees and detaches firstAnimView. The start views get their
                // handlers only at this point.
                if (progress == 1) {
                    reportCommonDialogClick("13", "1");
                    apertureAnimView.setVisibility(View.VISIBLE);
                    apertureAnimView.o();
                    startView.setVisibility(View.VISIBLE);
                    startTextView.setVisibility(View.VISIBLE);
                    grainView.setVisibility(View.VISIBLE);
                    patternBgView.setImageResource(R.drawable.pro_start_bg);
                    patternBgView.setVisibility(View.VISIBLE);
                    grainAnimator.start();
                    // 清空上一个动画
                    ProPatternCacheUtils.releaseLottie(firstAnimView);
                    removeAnimationView(firstAnimView);
                    // The text and its surrounding view share the same handler, so a tap on either
                    // one runs startGameFlow.
                    startTextView.setOnClickListener(new View.OnClickListener() {
                        {
                            TraceWeaver.i(82969);
                            TraceWeaver.o(82969);
                        }

                        @Override
                        public void onClick(View v) {
                            TraceWeaver.i(82973);
                            startGameFlow();
                            TraceWeaver.o(82973);
                        }
                    });
                    startView.setOnClickListener(new View.OnClickListener() {
                        {
                            TraceWeaver.i(82983);
                            TraceWeaver.o(82983);
                        }

                        @Override
                        public void onClick(View v) {
                            TraceWeaver.i(82986);
                            startGameFlow();
                            TraceWeaver.o(82986);
                        }
                    });
                }
                TraceWeaver.o(83006);
            }
        });
        secondAnimView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            {
                TraceWeaver.i(83019);
                TraceWeaver.o(83019);
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                TraceWeaver.i(83024);
                float progress = animation.getAnimatedFraction();
                // When secondAnimView finishes, stage moves to "2" and thirdAnimView takes its
                // place.
                if (progress == 1) {
                    stage = "2";
                    ProPatternCacheUtils.releaseLottie(secondAnimView);
                    removeAnimationView(secondAnimView);
                    secondAnimView.setVisibility(View.GONE);
                    thirdAnimView.setVisibility(View.VISIBLE);
                    thirdAnimView.o();
                    reportPageAnimation("2", sessionId);
                }
                TraceWeaver.o(83024);
            }
        });
        thirdAnimView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            {
                TraceWeaver.i(83034);
                TraceWeaver.o(83034);
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                TraceWeaver.i(83039);
                float progress = animation.getAnimatedFraction();
                // At the end of the card rotation, the expose stat goes out in the background,
                // stage becomes "4", the countdown starts and the flip background appears.
                // flipped=true makes the next onResume call resumeProAnimation.
                if (progress == 1) {
                    reportExposeAsync();
                    stage = "4";
                    ProPatternCacheUtils.releaseLottie(thirdAnimView);
                    countDownTimer.start();
                    flipped = true;
                    thirdAnimView.setVisibility(View.GONE);
                    patternBgView.setImageResource(R.drawable.pro_flip_bg);
                    patternBgView.setVisibility(View.VISIBLE);
                    reportCommonDialogClick("14", "1");
                    reportPageAnimation("4", sessionId);
                }
                TraceWeaver.o(83039);
            }
        });
        TraceWeaver.o(83190);
    }

    // 设置监听翻牌
    private void setupFlipListeners() {
        // Chains the repeat-visit animations: the end of fourthAnimView starts the grain overlay
        // and thirdAnimView, and the end of that starts the countdown just as in
        // setupStartListeners. initAnimationResources calls only one of the two setup methods, so
        // thirdAnimView gets only one of the two end listeners.
        TraceWeaver.i(83193);
        fourthAnimView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            {
                TraceWeaver.i(83055);
                TraceWeaver.o(83055);
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                TraceWeaver.i(83056);
                float progress = animation.getAnimatedFraction();
                if (progress == 1) {
                    // 打开颗粒动画
                    grainView.setVisibility(View.VISIBLE);
                    grainAnimator.start();
                    stage = "2";
                    // 清空上一个动画
                    ProPatternCacheUtils.releaseLottie(fourthAnimView);
                    removeAnimationView(fourthAnimView);
                    thirdAnimView.setVisibility(View.VISIBLE);
                    thirdAnimView.o();
                    reportPageAnimation("3", sessionId);
                }
                TraceWeaver.o(83056);

            }

        });
        thirdAnimView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            {
                TraceWeaver.i(83065);
                TraceWeaver.o(83065);
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                TraceWeaver.i(83068);
                float progress = animation.getAnimatedFraction();
                if (progress == 1) {
                    reportExposeAsync();
                    stage = "4";
                    ProPatternCacheUtils.releaseLottie(thirdAnimView);
                    countDownTimer.start();
                    flipped = true;
                    thirdAnimView.setVisibility(View.GONE);
                    patternBgView.setImageResource(R.drawable.pro_flip_bg);
                    patternBgView.setVisibility(View.VISIBLE);
                    reportCommonDialogClick("14", "1");
                    reportPageAnimation("4", sessionId);
                }
                TraceWeaver.o(83068);

            }

        });
        TraceWeaver.o(83193);
    }

    // 设置 animator 动画监听
    private void setupAnimatorListeners() {
        // prepareAnimation runs on a background thread and hands the animation start back to the
        // main thread through initAnimationResources.
        TraceWeaver.i(83186);
        ThreadUtils.runInBackground(() -> prepareAnimation());
        // fifthAnimView is the animation that resumeProAnimation replays. It uses the start and
        // end callbacks of a full AnimatorListener instead of a fraction check, and it is not
        // detached after playing, so it can run again.
        fifthAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(82947);
                TraceWeaver.o(82947);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                TraceWeaver.i(82949);
                stage = "3";
                reportPageAnimation("3", sessionId);
                reportExposeAsync();
                TraceWeaver.o(82949);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TraceWeaver.i(82950);
                // Null check, because countDownTimer is created only at the end of onSafeCreate
                // and is set to null in onDestroy.
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                // Reaches the same end state as the card-rotation listeners: countdown running,
                // flipped set, flip background shown and stage "4".
                flipped = true;
                fifthAnimView.setVisibility(View.GONE);
                patternBgView.setVisibility(View.VISIBLE);
                patternBgView.setImageResource(R.drawable.pro_flip_bg);
                reportCommonDialogClick("14", "1");
                stage = "4";
                reportPageAnimation("4", sessionId);
                TraceWeaver.o(82950);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TraceWeaver.i(82956);
                TraceWeaver.o(82956);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                TraceWeaver.i(82957);
                TraceWeaver.o(82957);
            }

        });
        TraceWeaver.o(83186);
    }

    // 初始化视图
    private void initViews() {
        // Looks up every view, loads the five Lottie files from the resource path, builds the
        // grain frame animation, and hides the card, the start views and the background until an
        // animation reveals them. It ends with setupAnimatorListeners, which starts the background
        // preparation.
        TraceWeaver.i(83160);

        statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        patternLayout = findViewById(R.id.pro_pattern);
        firstAnimView = findViewById(R.id.pro_first_animation_view);
        secondAnimView = findViewById(R.id.pro_second_animation_view);
        thirdAnimView = findViewById(R.id.pro_third_animation_view);
        fourthAnimView = findViewById(R.id.pro_fourt_animation_view);
        fifthAnimView = findViewById(R.id.pro_fifth_animation_view);
        resourceBaseUrl = BaseApp.getInstance().getResourcePath();
        // Each animation has its own JSON file, but all of them share the imagespro image folder
        // under the resource path.
        LottieLoader.load(firstAnimView, resourceBaseUrl + "/assets/pro_first_open.json", resourceBaseUrl + "/assets/imagespro");
        LottieLoader.load(secondAnimView, resourceBaseUrl + "/assets/pro_blast_sort.json", resourceBaseUrl + "/assets/imagespro");
        LottieLoader.load(thirdAnimView, resourceBaseUrl + "/assets/pro_card_rotate.json", resourceBaseUrl + "/assets/imagespro");
        LottieLoader.load(fourthAnimView, resourceBaseUrl + "/assets/pro_ordinary_open.json", resourceBaseUrl + "/assets/imagespro");
        LottieLoader.load(fifthAnimView, resourceBaseUrl + "/assets/pro_card_reselect.json", resourceBaseUrl + "/assets/imagespro");
        // 光圈动画
        apertureAnimView = findViewById(R.id.pro_animation_aperture);
        // The aperture animation is loaded by asset name through setAnimation, not from the
        // resource path.
        apertureAnimView.setAnimation("pro_start_aperture.json");
        cardView = findViewById(R.id.pro_card_view);
        patternImageView = findViewById(R.id.pro_img_view);
        titleView = findViewById(R.id.pro_title_view);
        countView = findViewById(R.id.pro_count_view);
        gameLabelView = findViewById(R.id.pro_game_label);
        gameDescView = findViewById(R.id.pro_game_describe);
        countDescView = findViewById(R.id.pro_count_describe);
        replaceView = findViewById(R.id.pro_replace_view);
        patternBgView = findViewById(R.id.pro_pattern_bg);
        startView = findViewById(R.id.pro_start_view);
        startTextView = findViewById(R.id.pro_start_text);
        backButton = findViewById(R.id.back_btn);
        grainView = findViewById(R.id.pro_grain);
        jumpSettingsView = findViewById(R.id.btn_jump_settings);
        toastView = findViewById(R.id.pro_toast);
        errorView = findViewById(R.id.pro_pattern_error);
        grainAnimator = FrameAnimation.create(this.getApplicationContext(), R.array.pro_anim, 15).into(grainView);
        // 刘海屏 或 异形屏适配 代码
        RelativeLayout.LayoutParams backDefaultParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        backDefaultParams.topMargin = statusBarHeight;
        backButton.setLayoutParams(backDefaultParams);
        // 初始化值
        cardView.setVisibility(View.GONE);
        startView.setVisibility(View.GONE);
        startTextView.setVisibility(View.GONE);
        patternBgView.setVisibility(View.GONE);

        replaceView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        jumpSettingsView.setOnClickListener(this);
        patternImageView.setOnClickListener(this);
        // 设置动画 监听
        setupAnimatorListeners();

        TraceWeaver.o(83160);
    }

    // 初始化动画资源
    private void initAnimationResources() {
        // Chooses and starts the opening animation on the main thread. Free memory is parsed as a
        // float and truncated, so "512.8" gives 512; a parse failure leaves 0. A device at API
        // level 25 or lower, or at 300 or less, plays fifthAnimView directly. Other devices play
        // firstAnimView on first open and fourthAnimView on later visits. The first-open flag is
        // cleared here, so later visits take the second branch.
        int availMemory = 0;
        try {
            availMemory = Float.valueOf(Float.parseFloat(ProPatternCacheUtils.getAvailMemory(this))).intValue();
        } catch (
                NumberFormatException e1) {
            e1.printStackTrace();
        }
        if (PreferenceUtils.isFirstOpen(this)) {
            reportPageShow("1", sessionId);
            PreferenceUtils.setFirstOpen(this, false);
            PreferenceUtils.setShowFlip(this, true);
            Logger.debug("ProPatternActivity", "initAnimationResources: getAvailMemory" + availMemory);
            if ((Build.VERSION.SDK_INT <= 25) || (availMemory <= 300)) {
                fifthAnimView.setVisibility(View.VISIBLE);
                fifthAnimView.o();
            } else {
                stage = "0";
                firstAnimView.setVisibility(View.VISIBLE);
                firstAnimView.o();
                reportPageAnimation("0", sessionId);
            }
            // setupStartListeners also runs on the fifthAnimView branch, but the chain it wires
            // only fires if firstAnimView plays.
            setupStartListeners();
        } else {
            int version = Build.VERSION.SDK_INT;
            Logger.debug("ProPatternActivity", "initAnimationResources: " + "getAvailMemory  " + availMemory + "   / " + version + "  memory  :  " + availMemory);
            reportPageShow("0", sessionId);
            if ((version <= 25) || (availMemory <= 300)) {
                fifthAnimView.setVisibility(View.VISIBLE);
                fifthAnimView.o();
            } else {
                stage = "1";
                fourthAnimView.setVisibility(View.VISIBLE);
                fourthAnimView.o();
                reportPageAnimation("1", sessionId);
                // This path reports the animation stages "1" and "2" together while the stage
                // field holds "1".
                reportPageAnimation("2", sessionId);
            }
            setupFlipListeners();

        }

    }

    /**
     * Runs on a background thread. It asks the loader for a fresh game list, whose result arrives
     * through onProPatternEvent, then posts initAnimationResources to the main thread, where the
     * views are touched.
     */
    private void prepareAnimation() {
        if (gameLoader != null) {
            gameLoader.request();
        }
        ThreadUtils.runOnMainThread(() -> initAnimationResources());
    }

    // 初始化用户数据
    private void loadCachedData() {
        // Loads every cache this screen uses, on a background thread. The gameId list is read
        // again for the limit check. When its size equals the configured limit (100 when unset),
        // the stored list is overwritten with a one-element list; for example, limit "50" and 50
        // cached ids leave just [1] on disk, while the in-memory gameIdList keeps the full list.
        // Any exception, including a non-numeric limit, is printed and the method still goes on to
        // select a game and record play time.
        try {
            // 取缓存的之前游玩数据
            List<RandomGameInfo> cacheGameList = ProPatternCacheUtils.readRandomResult(this, "random_result");
            if (cacheGameList != null) {
                alreadyPlayedList = cacheGameList;
            }
            // 取缓存的游戏id列表
            List<Long> gameList = ProPatternCacheUtils.readIdList(this, "gameId");
            if (gameList != null) {
                gameIdList = gameList;
            }
            List<Long> reqGameIdList = ProPatternCacheUtils.readIdList(this, "gameId");
            if (reqGameIdList != null) {
                if (ProModeConfig.getGameIdLimit() != null) {
                    String getCount = ProModeConfig.getGameIdLimit();
                    if (reqGameIdList.size() == Integer.parseInt(getCount)) {
                        List<Long> idList = new ArrayList<>();
                        // 重置 gameId 缓存
                        idList.add(1L);
                        ProPatternCacheUtils.saveIdList(this, idList, "gameId");
                    }
                } else {
                    if (reqGameIdList.size() == 100) {
                        List<Long> idList = new ArrayList<>();
                        // 重置 gameId 缓存
                        idList.add(1L);
                        ProPatternCacheUtils.saveIdList(this, idList, "gameId");
                    }
                }

            }

            proPatternList = ProPatternCacheUtils.readPatternList(this, "pro_pattern");
            Logger.debug("ProPatternActivity", "initData: cache  :" + proPatternList);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // selectCachedGame touches views, so it is posted to the main thread; recordPlayedGame
        // stays on this background thread.
        ThreadUtils.runOnMainThread(() -> selectCachedGame());
        recordPlayedGame();
    }

    /**
     * Runs in the background after a fresh loader result. It clears the played-game launch cache
     * and stores the new id and pattern lists. Callers pass copies, so the main thread can keep
     * changing its own lists meanwhile.
     */
    private void saveProPatternCache(List gameIdList, List proPatternList) {
        LaunchTimeQueryHandler.clearCache(this, "pro_played_game");
        ProPatternCacheUtils.saveIdList(this, gameIdList, "gameId");
        ProPatternCacheUtils.savePatternList(this, proPatternList, "pro_pattern");
    }

    /**
     * Used when the loader reports success but returns a null list.
     */
    private void clearPlayedGames() {
        LaunchTimeQueryHandler.clearCache(this, "pro_played_game");
    }

    /**
     * Saves the remaining candidates and a snapshot of alreadyPlayedList, copied here on the
     * background thread. Copying a CopyOnWriteArrayList reads a consistent snapshot even while the
     * main thread adds to it.
     */
    private void savePatternList(List patternList) {
        ProPatternCacheUtils.savePatternList(this, patternList, "pro_pattern");
        ProPatternCacheUtils.saveRandomResult(this, new ArrayList<RandomGameInfo>(alreadyPlayedList), "random_result");
    }

    private void restoreRandomResult(List cachedList) {
        selectGameList(cachedList);
    }

    private void initData() {
        TraceWeaver.i(83178);
        ThreadUtils.runInBackground(() -> loadCachedData());
        TraceWeaver.o(83178);
    }

    /**
     * Fallback used when the loader fails or returns no list. It reads the earlier picks from
     * random_result in the background and hands them to selectGameList on the main thread. On a
     * reflection error nothing is posted and the card keeps its current content.
     */
    private void loadRandomResult() {
        try {
            final List list = ProPatternCacheUtils.readRandomResult(
                    ProPatternActivity.this,
                    "random_result");
            ThreadUtils.runOnMainThread(() -> restoreRandomResult(list));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one EXPOSE_APP event whose opt_obj is a JSON array with a single entry for the current
     * pick. It fires only when a random_result cache or an in-memory candidate list exists and the
     * pick has set sourceKey and odsId. reportExposeAsync runs it off the main thread because it
     * reads the cache from storage.
     */
    private void reportExpose() {
        try {
            List proPacks = ProPatternCacheUtils.readRandomResult(ProPatternActivity.this, "random_result");
            // app 曝光
            if (((proPacks != null) || (proPatternList != null)) && (sourceKey != null) && (odsId != null)) {
                List<ExposeAppInfo> opt_obj = new ArrayList<>();
                ExposeAppInfo opt_item = new ExposeAppInfo();
                opt_item.setOptObj(String.valueOf(optObjId));
                opt_item.setSourceKey(sourceKey);
                opt_item.setAppId(String.valueOf(gameCardId));
                opt_item.setCardId(String.valueOf(cardId));
                opt_item.setPageId(String.valueOf(pageId));
                opt_item.setOdsId(odsId);
                opt_item.setTraceId(traceId);
                opt_obj.add(opt_item);
                String obj_str = StatJsonUtils.toJson(opt_obj);
                StatContext.getInstance().createEvent(StatEventType.EXPOSE_APP, StatContext.getDefaultType(true))
                        // 页面id
                        .add("page_id", String.valueOf(pageId))
                        // 模块ID
                        .add("module_id", StatPageTracker.getInstance().getModuleId())
                        // 会话ID
                        .add("pro_session_id", sessionId)
                        // 曝光的业务对象
                        .add("opt_obj", obj_str)
                        .send();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback given to ProRecommendTrigger. Clearing flipped keeps onResume from replaying the
     * reselect, and cancelling stops any pending auto launch.
     */
    private void resetFlipState() {
        TraceWeaver.i(83142);
        flipped = false;
        countDownTimer.cancel();
        TraceWeaver.o(83142);
    }

    /**
     * Used when selectGameList receives a null list. gamePackage is cleared, gameListEmpty keeps
     * handleStartClick from showing the count views again, and the title, label and description
     * are hidden behind the error image.
     */
    private void showNoGameError() {
        TraceWeaver.i(83283);
        Logger.debug("ProPatternActivity", "selectGameList: ");
        gameListEmpty = true;
        gamePackage = null;
        errorView.setBackgroundResource(R.drawable.pro_pattern_error_bg);
        errorView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        gameLabelView.setVisibility(View.GONE);
        gameDescView.setVisibility(View.GONE);
        countView.setVisibility(View.INVISIBLE);
        countDescView.setVisibility(View.INVISIBLE);
        TraceWeaver.o(83283);
    }

    /**
     * Picks another game and replays fifthAnimView. The countdown is cancelled first so no auto
     * launch fires during the animation, and the card and background are hidden. The fifth
     * listener's end callback then shows the background again and starts the countdown, which
     * CountDownTimer.start runs from its full duration.
     */
    private void resumeProAnimation() {
        TraceWeaver.i(83287);
        countView.setVisibility(View.VISIBLE);
        countDescView.setVisibility(View.VISIBLE);
        selectCachedGame();
        errorView.setVisibility(View.GONE);
        countDownTimer.cancel();
        reportCommonDialogClick("14", "0");
        cardView.setVisibility(View.INVISIBLE);
        patternBgView.setVisibility(View.INVISIBLE);
        fifthAnimView.setVisibility(View.VISIBLE);
        fifthAnimView.o();
        TraceWeaver.o(83287);
    }

    private void onRecommendRetry() {
        TraceWeaver.i(83144);
        resumeProAnimation();
        TraceWeaver.o(83144);
    }

    /**
     * Draws a random candidate, copies its fields into the current-game state and fills the card.
     * It then records the pick in alreadyPlayedList and removes it from the given list so it
     * cannot be drawn again. The index is floor(Math.random() * size); with 4 games and 0.73 it is
     * 2. The list must hold a game; selectCachedGame checks the minimum count before calling this.
     */
    private void selectGame(List<ProPatternDto> proPatternList) {
        TraceWeaver.i(83259);
        if (proPatternList != null) {
            Logger.debug("ProPatternActivity", "selectGame: proPatternDtoList  :  " + JsonUtils.toJson(proPatternList));
            int randomIdx = (int) (Math.random() * proPatternList.size());
            proPatternList.get(randomIdx).setSelected(true);
            gamePackage = proPatternList.get(randomIdx).getPkgName();
            gameImageUrl = proPatternList.get(randomIdx).getIconUrl();
            gameTitle = proPatternList.get(randomIdx).getName();
            optObjId = proPatternList.get(randomIdx).getOptObj();
            sourceKey = proPatternList.get(randomIdx).getSourceKey();
            gameCardId = proPatternList.get(randomIdx).getGameId();
            pageId = proPatternList.get(randomIdx).getPageId();
            odsId = proPatternList.get(randomIdx).getOdsId();
            targetId = proPatternList.get(randomIdx).getTargetId();
            cardId = proPatternList.get(randomIdx).getCardId();
            traceId = proPatternList.get(randomIdx).getTraceId();
            titleView.setText(gameTitle);
            if (proPatternList.get(randomIdx).getTags() != null && proPatternList.get(randomIdx).getTags().size() > 0) {
                // Only the first tag is shown; a game with no tags leaves the label as it is, as
                // selectGameList does.
                gameLabelView.setText(((GameTagDto) proPatternList.get(randomIdx).getTags().get(0)).getName());
            }
            gameDescView.setText(proPatternList.get(randomIdx).getDescription());
            ImageLoader.load(patternImageView, gameImageUrl, R.drawable.pro_load_bg);
            // recommendList icon 本地缓存 增加数据
            RandomGameInfo recommendItem = new RandomGameInfo();
            recommendItem.setGameId(gameCardId);
            recommendItem.setCardId(cardId);
            recommendItem.setOdsId(odsId);
            recommendItem.setPageId(pageId);
            recommendItem.setName(proPatternList.get(randomIdx).getName());
            recommendItem.setPkgName(gamePackage);
            recommendItem.setIconUrl(proPatternList.get(randomIdx).getIconUrl());
            recommendItem.setCategory(proPatternList.get(randomIdx).getCategory());
            recommendItem.setSourceKey(sourceKey);
            recommendItem.setOptObj(optObjId);
            recommendItem.setTags(proPatternList.get(randomIdx).getTags());
            recommendItem.setDescription(proPatternList.get(randomIdx).getDescription());
            // 将点中的游戏加入已选列表
            alreadyPlayedList.add(recommendItem);
            Logger.debug("ProPatternActivity", "selectCacheGame: alreadyDtoList  :  " + JsonUtils.toJson(alreadyPlayedList));
            // delete the selected game
            proPatternList.remove(randomIdx);
            // The copy is taken on the main thread, so the background save does not see later
            // removals.
            List newProPatternList = new ArrayList(proPatternList);
            ThreadUtils.runInBackground(() -> {
                savePatternList(newProPatternList);
            });

        }
        TraceWeaver.o(83259);
    }

    // 开始动画 开始选择缓存中的游戏
    private void selectCachedGame() {
        // Draws from proPatternList when it holds at least the configured minimum count; the
        // minimum is 1 when unset or not a number. Otherwise it asks the loader for more. For
        // example, minimum "3" with two cached games requests a new list, and the pick happens
        // when onProPatternEvent calls back into this method.
        TraceWeaver.i(83182);

        String setCount = ProModeConfig.getMinPatternCount();

        int listCount = 1;
        if (setCount != null) {
            try {
                listCount = Integer.parseInt(ProModeConfig.getMinPatternCount());
            } catch (
                    NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (proPatternList != null) {
            if (proPatternList.size() >= listCount) {
                selectGame(proPatternList);
            } else {
                if (gameLoader != null) {
                    gameLoader.request();
                }
            }
        } else {
            if (gameLoader != null) {
                gameLoader.request();
            }
        }
        TraceWeaver.o(83182);
    }

    // 选择随机结果
    private void selectGameList(List<RandomGameInfo> list) {
        // Fallback pick from earlier selections. A null list shows the error state, and an empty
        // list changes nothing. Unlike selectGame, it neither removes the pick nor writes any
        // cache, and it sets traceId to "0" instead of a stored trace id.
        TraceWeaver.i(83271);
        if (list != null) {
            Logger.debug("ProPatternActivity", "selectGameList: " + list.size());
            if (list.size() != 0) {
                gameListEmpty = false;
                errorView.setVisibility(View.GONE);
                countView.setVisibility(View.VISIBLE);
                countDescView.setVisibility(View.VISIBLE);

                int randomNumber = (int) (Math.random() * list.size());
                gamePackage = list.get(randomNumber).getPkgName();
                titleView.setText(list.get(randomNumber).getName());
                List<GameTagDto> label = list.get(randomNumber).getTags();
                if ((label != null) && (label.size() > 0)) {
                    gameLabelView.setText(label.get(0).getName());
                }
                gameDescView.setText(list.get(randomNumber).getDescription());
                optObjId = list.get(randomNumber).getOptObj();
                sourceKey = list.get(randomNumber).getSourceKey();
                gameCardId = list.get(randomNumber).getGameId();
                cardId = list.get(randomNumber).getCardId();
                pageId = list.get(randomNumber).getPageId();
                odsId = list.get(randomNumber).getOdsId();
                traceId = "0";
                ImageLoader.load(patternImageView, list.get(randomNumber).getIconUrl(), R.drawable.pro_load_bg);
            }
        } else {
            showNoGameError();
        }
        TraceWeaver.o(83271);
    }

    private void requestRandomResult() {
        TraceWeaver.i(83269);
        ThreadUtils.runInBackground(() -> loadRandomResult());
        TraceWeaver.o(83269);
    }

    private void reportExposeAsync() {
        TraceWeaver.i(83325);
        ThreadUtils.runInBackground(() -> reportExpose());
        TraceWeaver.o(83325);
    }

    /**
     * Tap handler of the start screen. It hides the aperture, the start views, the background and
     * firstAnimView, sets stage "1" and switches to secondAnimView, whose end listener continues
     * with thirdAnimView.
     */
    private void startGameFlow() {
        TraceWeaver.i(83307);
        reportCommonDialogClick("13", "0");
        stage = "1";
        apertureAnimView.g();
        startView.setVisibility(View.GONE);
        startTextView.setVisibility(View.GONE);
        patternBgView.setVisibility(View.GONE);
        apertureAnimView.setVisibility(View.GONE);
        firstAnimView.setVisibility(View.GONE);
        secondAnimView.setVisibility(View.VISIBLE);
        secondAnimView.o();
        reportPageAnimation("2", sessionId);
        TraceWeaver.o(83307);
    }

    // 共用弹窗统计
    private void reportCommonDialogClick(String kind, String type) {
        // kind and type are sent as given. This class sends kind "13" with "1" when the start
        // screen appears and with "0" in startGameFlow, and kind "14" with "1" when the countdown
        // starts and with "0" in resumeProAnimation.
        TraceWeaver.i(83320);
        StatContext.getInstance().createEvent(StatEventType.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                .add("page_id", StatPageTracker.getInstance().getPageId())
                .add("module_id", StatPageTracker.getInstance().getModuleId())
                .add("kind", kind)
                .add("type", type)
                .add("pro_session_id", sessionId)
                .send();
        TraceWeaver.o(83320);
    }

    // 记录已玩游戏时长
    private void recordPlayedGame() {
        // Turns a stored play time into a PlayedGame entry. The JSON of the random_result cache is
        // compared with the stored light game name. On a match, the stored seconds become ms ("12"
        // gives 12000), the entry is appended and the played-game cache is saved. Both preferences
        // are then set to "-1", so the same time no longer matches.
        TraceWeaver.i(83289);
        List<RandomGameInfo> playedList = null;
        try {
            playedList = ProPatternCacheUtils.readRandomResult(this, "random_result");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        if (playedList != null) {
            String listMd5 = JsonUtils.toJson(playedList);
            String lightGameName = PreferenceUtils.getLightGameName(this);
            String lightGameTime = PreferenceUtils.getLightGameTime(this);
            if (listMd5.equals(lightGameName)) {
                PlayedGame playedItem = new PlayedGame();
                playedItem.setGameName(lightGameName);
                long iTime = Integer.parseInt(lightGameTime) * 1000;
                playedItem.setGameTime(iTime);
                Logger.debug("ProPatternActivity", "setLightGameTime: " + "gameName :  " + lightGameName + " time : " + iTime);
                playedGameList.add(playedItem);
                LaunchTimeQueryHandler.saveCache(this, playedGameList, "pro_played_game");
                // 清空数据
                PreferenceUtils.setLightGameName(this, "-1");
                PreferenceUtils.setLightGameTime(this, "-1");
            }
        }
        TraceWeaver.o(83289);
    }

    private void initStatConfig() {
        // Sets the module and page ids that the tracker-based stat events in this class read back;
        // onSafeCreate calls it before any of them is sent.
        TraceWeaver.i(83158);
        StatPageTracker.getInstance().setModuleId("2025");
        StatPageTracker.getInstance().setPageId("1000");
        TraceWeaver.o(83158);
    }

    /**
     * Detaches an animation view from patternLayout once it is no longer needed.
     */
    private void removeAnimationView(LottieAnimationView lottieAnimView) {
        TraceWeaver.i(83159);
        patternLayout.removeView(lottieAnimView);
        TraceWeaver.o(83159);
    }

    private void releaseAnimationViews() {
        // Called from onDestroy. Only the view of the current stage is released: "0" first, "1"
        // second and fourth (both run under that stage), "2" third and "3" fifth; at "4" none of
        // the five is touched. Views from earlier stages were already freed by their end
        // listeners. Afterwards the aperture, count, grain, background, error and other views have
        // their drawables cleared and are detached from patternLayout.
        TraceWeaver.i(83237);
        if (stage != null) {
            switch (stage) {
                case "0": //  第一阶段动画
                    if (firstAnimView != null) {
                        ProPatternCacheUtils.releaseLottie(firstAnimView);
                        removeAnimationView(firstAnimView);
                    }
                    break;
                case "1": //  第二阶段动画
                    if (secondAnimView != null) {
                        ProPatternCacheUtils.releaseLottie(secondAnimView);
                        removeAnimationView(secondAnimView);
                    }
                    if (fourthAnimView != null) {
                        ProPatternCacheUtils.releaseLottie(fourthAnimView);
                        removeAnimationView(fourthAnimView);
                    }
                    break;
                case "2": //  第三阶段动画
                    if (thirdAnimView != null) {
                        ProPatternCacheUtils.releaseLottie(thirdAnimView);
                        removeAnimationView(thirdAnimView);
                    }
                    break;
                case "3": //  第四阶段动画
                    if (fifthAnimView != null) {
                        ProPatternCacheUtils.releaseLottie(fifthAnimView);
                        removeAnimationView(fifthAnimView);
                    }
                    break;
            }
        }
        // 光圈动画
        if (apertureAnimView != null) {
            ProPatternCacheUtils.releaseLottie(apertureAnimView);
            removeAnimationView(apertureAnimView);
        }
        if (countView != null) {
            // Resource id 0 clears the background before the view is detached.
            countView.setBackgroundResource(0);
            patternLayout.removeView(countView);
        }
        if (grainView != null) {
            grainView.setImageResource(0);
            patternLayout.removeView(grainView);
        }
        if (patternBgView != null) {
            patternBgView.setImageResource(0);
            patternLayout.removeView(patternBgView);
        }
        if (errorView != null) {
            errorView.setBackgroundResource(0);
            patternLayout.removeView(errorView);
        }
        if (countDescView != null) {
            patternLayout.removeView(countDescView);
        }
        if (patternImageView != null) {
            patternLayout.removeView(patternImageView);
        }
        if (backButton != null) {
            patternLayout.removeView(backButton);
        }
        if (grainView != null) {
            patternLayout.removeView(grainView);
        }
        TraceWeaver.o(83237);
    }

    /**
     * The stage parameter shadows the field, and callers pass it as a literal, so it can differ
     * from the field. The ordinary opening, for example, reports "2" while the field still holds
     * "1".
     */
    private void reportPageAnimation(String stage, String sessionId) {
        TraceWeaver.i(83317);
        StatContext.getInstance().createEvent(StatEventType.PAGE_PRO_ANIMATION_MODULE, StatContext.getDefaultType(true))
                // 页面id
                .add("page_id", StatPageTracker.getInstance().getPageId())
                // 模块ID
                .add("module_id", StatPageTracker.getInstance().getModuleId())
                .add("stage", stage)
                .add("pro_session_id", sessionId)
                .send();
        TraceWeaver.o(83317);
    }

    /**
     * Called once per creation, from initAnimationResources, before any animation stat is sent.
     */
    private void reportPageShow(String flag, String sessionId) {
        TraceWeaver.i(83313);
        // page_show
        StatContext.getInstance().createEvent(StatEventType.PAGE_SHOW, StatContext.getDefaultType(true))
                // 页面id
                .add("page_id", StatPageTracker.getInstance().getPageId())
                // 模块ID
                .add("module_id", StatPageTracker.getInstance().getModuleId())
                // 是否首次进入 1: 是  0: 否
                .add("is_new", flag)
                .add("pro_session_id", sessionId)
                .send();
        TraceWeaver.o(83313);
    }

    @Override
    public void onBackPressed() {
        // The exit event is sent after super.onBackPressed and carries the stage at the moment of
        // leaving, with return_type "2" where the back button sends "1".
        TraceWeaver.i(83210);
        super.onBackPressed();
        StatContext.getInstance().createEvent(StatEventType.PAGE_PRO_END, StatContext.getDefaultType(true))
                // 页面id
                .add("page_id", StatPageTracker.getInstance().getPageId())
                // 模块ID
                .add("module_id", StatPageTracker.getInstance().getModuleId())
                // 当前动画处于的阶段
                .add("stage", stage)
                .add("pro_session_id", sessionId)
                .add("return_type", "2")
                .send();
        TraceWeaver.o(83210);

    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(83139);
        TraceWeaver.o(83139);
        return null;
    }

    @Override
    protected void onDestroy() {
        // Undoes onSafeCreate. The mode preferences go back to 0 and a blank tag, the lifecycle
        // registration is removed, and the grain animation and views are released. The countdown
        // is cancelled and nulled so a pending tick cannot touch the detached views.
        TraceWeaver.i(83227);
        super.onDestroy();
        Logger.info("ProPatternActivity", "onDestroy");
        PreferenceUtils.setProModeState(this, 0);
        PreferenceUtils.setProModeTag(this, " ");
        ActivityLifecycleHelper.unregister(ProPatternActivity.this);
        if (grainAnimator != null) {
            grainAnimator.release();
            grainAnimator = null;
        }
        releaseAnimationViews();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (gameLoader != null) {
            gameLoader = null;
        }
        if (launchTimeQueryHandler != null) {
            launchTimeQueryHandler.release();
            launchTimeQueryHandler = null;
        }
        TraceWeaver.o(83227);
    }

    @Override
    public void onClick(View v) {
        // Replace first hides the toast and asks recommendTrigger; the reselect runs here only
        // when tryShow returns false. The settings button repeats the login check and reselects
        // only for a logged-in user. A tap on the card image launches at once and cancels the
        // countdown, so no auto launch can follow.
        TraceWeaver.i(83197);
        int id = v.getId();
        if (id == R.id.pro_replace_view) {
            Logger.debug("ProPatternActivity lottie", "onClick");
            toastView.setVisibility(View.GONE);
            if (!recommendTrigger.tryShow()) {
                resumeProAnimation();
            }
        } else if (id == R.id.back_btn) {
            StatContext.getInstance().createEvent(StatEventType.PAGE_PRO_END, StatContext.getDefaultType(true))
                    .add("page_id", StatPageTracker.getInstance().getPageId())
                    .add("module_id", StatPageTracker.getInstance().getModuleId())
                    .add("stage", stage)
                    .add("pro_session_id", sessionId)
                    .add("return_type", "1")
                    .send();
            finish();
        } else if (id == R.id.btn_jump_settings) {
            if (!LoginStateUtils.isLoggedIn(this)) {
                countView.setVisibility(View.INVISIBLE);
                countDescView.setVisibility(View.INVISIBLE);
                titleView.setVisibility(View.INVISIBLE);
            } else {
                countView.setVisibility(View.VISIBLE);
                countDescView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                toastView.setVisibility(View.GONE);
                resumeProAnimation();
            }
        } else if (id == R.id.pro_img_view) {
            handleStartClick("container");
            countDownTimer.cancel();
        }
        TraceWeaver.o(83197);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TraceWeaver.i(83196);
        super.onConfigurationChanged(newConfig);
        TraceWeaver.o(83196);
    }

    @Override
    protected void onPause() {
        // Stops the countdown whenever the screen leaves the foreground, so it cannot auto-launch
        // from the background.
        TraceWeaver.i(83216);
        super.onPause();
        countDownTimer.cancel();
        TraceWeaver.o(83216);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProPatternEvent(ProPatternEvent event) {
        TraceWeaver.i(83255);
        if (event == null) {
            TraceWeaver.o(83255);
            return;
        }
        switch (event.getType()) {
            case 1:
                if (event.isSuccess()) {
                    List<ProPatternDto> list = (List<ProPatternDto>) event.getData();
                    Logger.debug("ProPatternActivity", "ProPatternActdivity data : " + list);
                    if (list != null) {
                        proPatternList = list;
                        for (int i = 0; i < list.size(); i++) {
                            Long pro_game_id = Long.valueOf(list.get(i).getGameId().longValue());
                            gameIdList.add(pro_game_id);
                            BaseApp.getInstance().preloadGame(this, list.get(i).getPkgName());
                        }
                        List updatedPatternList = new ArrayList(list);
                        List updatedGameIdList = new ArrayList(gameIdList);
                        ThreadUtils.runInBackground(() -> {
                            saveProPatternCache(updatedGameIdList, updatedPatternList);
                        });
                        selectCachedGame();
                    } else {
                        // 返回的游戏列表为空
                        ThreadUtils.runInBackground(() -> {
                            clearPlayedGames();
                        });
                        requestRandomResult();
                    }
                } else {
                    requestRandomResult();
                }
                break;
            default:
        }
        TraceWeaver.o(83255);
    }

    @Override
    protected void onRestart() {
        TraceWeaver.i(83220);
        super.onRestart();
        Logger.debug("ProPatternActivity", "onRestart:  " + Uri.parse("content://com.nearme.instant.quickgame/launch_time/query?pkg=" + gamePackage));
        launchTimeQueryHandler.startQuery(0, null, Uri.parse("content://com.nearme.instant.quickgame/launch_time/query?pkg=" + gamePackage), null, null, null,
                null);
        ThreadUtils.runInBackground(() -> recordPlayedGame());
        TraceWeaver.o(83220);
    }

    @Override
    protected void onResume() {
        // Runs after onSafeCreate and on every return. Once flipped is set, the previous card is
        // replaced by a new pick through resumeProAnimation. For a logged-in user, the toast is
        // hidden and the count and title are shown, undoing what a logged-out start hid.
        TraceWeaver.i(83194);
        super.onResume();
        replaceView.setClickable(true);
        if (flipped) {
            Logger.debug("ProPatternActivity lottie", "onResume");
            resumeProAnimation();
        }
        if (LoginStateUtils.isLoggedIn(this)) {
            toastView.setVisibility(View.GONE);
            countView.setVisibility(View.VISIBLE);
            countDescView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        }
        TraceWeaver.o(83194);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Setup order matters: the recommend trigger and the three shared lists exist before
        // initViews and initData start background work that uses them. The countdown is built
        // last; the animation end listeners and onPause that use it run only after creation
        // returns.
        TraceWeaver.i(83146);
        ActivityLifecycleHelper.register(ProPatternActivity.this);
        setContentView(R.layout.activity_pro_pattern);
        recommendTrigger = new ProRecommendTrigger(getContext(), () -> resetFlipState(), () -> onRecommendRetry());
        getLifecycle().addObserver(recommendTrigger);

        gameLoader = ProPatternLoader.getInstance(getApplicationContext());
        ImmersiveUtils.setImmersive(this, true);
        PreferenceUtils.setProModeState(this, 1);
        PreferenceUtils.setProModeTag(this, "0");
        initStatConfig();
        final ContentResolver contentResolver = ProPatternActivity.this.getContentResolver();
        launchTimeQueryHandler = new LaunchTimeQueryHandler(this, contentResolver);
        sessionId = getIntent().getStringExtra("sessionId");
        recommendTrigger.setDialogTitle(sessionId);
        // 缓存已玩游戏
        playedGameList = new CopyOnWriteArrayList<>();
        alreadyPlayedList = new CopyOnWriteArrayList<>();
        gameIdList = new CopyOnWriteArrayList<>();
        initViews();
        initData();
        // 查询游戏启动时间
        launchTimeQueryHandler.startQuery(0, null, Uri.parse("content://com.nearme.instant.quickgame/launch_time/query?pkg=" + gamePackage), null, null, null,
                null);
        // Configured seconds become ms, so "3" gives 3000; a non-numeric value throws from
        // Long.valueOf.
        if (ProModeConfig.getCountDownSeconds() != null) {
            countDownDuration = Long.valueOf(ProModeConfig.getCountDownSeconds()) * 1000;
        } else {
            countDownDuration = 5000L;
        }
        // Ticks every 700 ms; the number windows in ProCountDownTimer are sized for that interval.
        countDownTimer = new ProCountDownTimer(countDownDuration, 700);
        TraceWeaver.o(83146);
    }

    /**
     * 端侧倒计时类
     */
    private class ProCountDownTimer extends CountDownTimer {
        public ProCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            TraceWeaver.i(83096);
            TraceWeaver.o(83096);
        }

        @Override
        public void onFinish() {
            // Nothing happens at the end; the auto launch is triggered from onTick while time
            // still remains.
            TraceWeaver.i(83101);
            TraceWeaver.o(83101);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished is cut to tenths of a second and matched against windows four
            // tenths wide, each catching one slightly late tick. With 5000 ms the ticks fall near
            // 49, 42, 35, 28 and 21; a tick just under 4300 ms, say 4298, gives 42 and the four
            // image. The 18..21 window shows one and calls handleStartClick("auto") about 2.1 s
            // before the end. With 3000 ms the ticks land near 29, 22 and 15, and 13..15 launches.
            // Any other duration only shows the card.
            TraceWeaver.i(83103);
            if (countDownDuration != null) {
                if (countDownDuration == 5000L) {
                    long res = millisUntilFinished / 100;
                    Logger.debug("ProPatternActivity", "startTime == 5000 onTick: " + res);
                    if (Integer.parseInt(String.valueOf(res)) <= 49 && (Integer.parseInt(String.valueOf(res)) >= 46)) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_five);
                    }
                    if (Integer.parseInt(String.valueOf(res)) <= 42 && (Integer.parseInt(String.valueOf(res)) >= 39)) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_four);
                    }
                    if (Integer.parseInt(String.valueOf(res)) <= 35 && (Integer.parseInt(String.valueOf(res)) >= 32)) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_three);
                    }
                    if (Integer.parseInt(String.valueOf(res)) <= 28 && (Integer.parseInt(String.valueOf(res)) >= 25)) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_two);
                    }
                    if (Integer.parseInt(String.valueOf(res)) <= 21 && (Integer.parseInt(String.valueOf(res)) >= 18)) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_one);
                        handleStartClick("auto");
                    }
                }
                if (countDownDuration == 3000L) {
                    long res = millisUntilFinished / 100;
                    Logger.debug("ProPatternActivity", "startTime == 3000 onTick: " + res);
                    if (Integer.parseInt(String.valueOf(res)) <= 29 && (Integer.parseInt(String.valueOf(res)) >= 26)) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_three);

                    }
                    if (Integer.parseInt(String.valueOf(res)) <= 22 && (Integer.parseInt(String.valueOf(res)) >= 19)) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_two);
                    }
                    if (Integer.parseInt(String.valueOf(res)) >= 13 && (Integer.parseInt(String.valueOf(res)) <= 15)) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_one);
                        handleStartClick("auto");
                    }
                }
            }

            // The card becomes visible on every tick, so it appears from the first tick on,
            // whatever the duration.
            cardView.setVisibility(View.VISIBLE);
            TraceWeaver.o(83103);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(ProPatternActivity.this, hasFocus);
    }

}
