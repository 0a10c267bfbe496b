/*
 * Shows a guide page after a credit upgrade, with a confirm button and a second button that leaves
 * the page. onSafeCreate inflates the layout, picks both button texts by ModeUtil.isTargetMode(),
 * shrinks spacing and the animation by screen aspect ratio, and reads the launch source from the
 * "data" extra. The Lottie view is set up when the page is ready and again on the first resume.
 * Leaving by back, the home item or the second button posts a cancel JumpParams only for source 0.
 * The confirm path sets the upgrade flag, posts a confirm JumpParams and finishes.
 */
package com.oplus.play.feature.welfare.internel.welfare;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;

import com.airbnb.lottie.LottieAnimationView;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.res.ResBaseActivity;
import com.oplus.play.standalone.uiwidget.QgButton;

import animation.LottieUtil;
import animation.AppFeatures;

import common.PageLifecycleHelper;
import common.ServiceLocator;
import common.UserPrefs;

import event.JumpParams;

import callback.CallbackResult;

import pagestat.StatPageInfo;

import support.AppComponentHolder;

import network.NetworkUtil;
import com.oplus.play.core.util.ScreenUtils;

import logging.LogUtil;

import res.ViewIds;
import res.LayoutIds;
import res.StringIds;

import service.WelfareService;

import mode.ModeUtil;

/**
 * 信用分升级时的引导页
 *
 */
public class CreditUpgradeGuideActivity extends ResBaseActivity implements View.OnClickListener {

    /**
     * Assigned in onSafeCreate; onResume still checks it for null before using it.
     */
    private LottieAnimationView lottieView;
    /**
     * 是否是第一次进入
     */
    private boolean firstResume = true;

    /**
     * 跳转过来的来源
     */
    private int launchSource = -1;

    /**
     * Shared exit for the back key, the home menu item and the second button. Only source 0 gets a
     * cancel JumpParams; any other source, including -1 when no extra was given, just updates
     * state and finishes.
     */
    private void exitGuide() {
        AppComponentHolder.updateState(Boolean.FALSE, Boolean.FALSE);

        if (launchSource == 0) {
            PageLifecycleHelper.post(new JumpParams(launchSource).setCancel(true));
        }
        finish();
    }

    /**
     * Does nothing when animations are disabled; otherwise setup waits for runWhenReady, and only
     * a true result sets up the view.
     */
    private void playAnimationWhenReady() {
        if (AppFeatures.isAnimationEnabled()) {
            runWhenReady(aBoolean -> startLottieAnimation(aBoolean));
        }
    }

    private CallbackResult startLottieAnimation(Boolean isOk) {
        if (isOk) {
            LottieUtil.setupAnimation(lottieView);
        }
        return null;
    }

    /**
     * Callback for the first resume only; a true result takes the delayed path of playLottie.
     */
    private CallbackResult playLottieOnResume(Boolean isOk) {
        if (isOk) {
            playLottie(true);
        }
        return null;
    }

    /**
     * @param isDelay true 延时播放 false 直接播放
     */
    private void playLottie(boolean isDelay) {
        // With animations off, the view gets a static background instead of a call on o().
        if (AppFeatures.isAnimationEnabled()) {
            if (isDelay) {
                // The delayed path posts the o() call to run 300 ms later on the view's queue; the
                // direct path calls it at once.
                lottieView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lottieView.o();
                    }
                }, 300);
            } else {
                lottieView.o();
            }
        } else {
            lottieView.setBackground(LottieUtil.getStaticBackground());
        }
    }

    private void openWelfare(boolean isButtonClick) {
        // Without network this returns before finish(), so the guide stays open and no flag or
        // state is changed.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            return;
        }
        WelfareService welfareService = ServiceLocator.INSTANCE.getRegistry().getService(WelfareService.class);
        welfareService.setUpgradeFlag(true);
        // Target mode only marks welfare as pending on the service; other modes update the
        // component state and persist the upgrade flag in user prefs.
        if (ModeUtil.isTargetMode()) {
            welfareService.setPendingOpenWelfare(true);
        } else {
            AppComponentHolder.updateState(true, null);
            UserPrefs.saveUpgradeFlag(BaseApp.getApp(), true);
        }
        // A button click reports the launch source read in onSafeCreate; a call with false reports
        // 4 instead.
        PageLifecycleHelper.post(new JumpParams(isButtonClick ? launchSource : 4).setConfirm(true));

        finish();
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return null;
    }

    @Override
    public void onPageReady() {
        playAnimationWhenReady();
        // Takes the immediate path, so with animations disabled the static background is applied
        // as soon as the page is ready.
        playLottie(false);
    }

    @Override
    public void onBackPressed() {
        exitGuide();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.vipButton) {
            openWelfare(true);
        } else if (view.getId() == ViewIds.pickGoldButton) {
            // The second button leaves through the same path as the back key.
            onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppComponentHolder.onPageResume();
        // firstResume limits this to the first resume; later resumes only notify
        // AppComponentHolder.
        if (firstResume && lottieView != null) {
            firstResume = false;
            runWhenReady(( aBoolean) -> {
                return playLottieOnResume(aBoolean);
            });
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(LayoutIds.creditUpgradeGuide);
        //去除actionbar的标题
        setTitle("");
        Button vipBtn = (QgButton) findViewById(ViewIds.vipButton);
        vipBtn.setOnClickListener(this);
        boolean isTargetMode = ModeUtil.isTargetMode();
        vipBtn.setText(isTargetMode ? StringIds.vipButtonTargetMode : StringIds.vipButtonDefault);

        Button pickGoldBtn = (QgButton) findViewById(ViewIds.pickGoldButton);
        pickGoldBtn.setOnClickListener(this);
        pickGoldBtn.setText(isTargetMode ? StringIds.pickGoldButtonTargetMode : StringIds.pickGoldButtonDefault);
        lottieView = (LottieAnimationView) findViewById(ViewIds.guideLottie);
        playAnimationWhenReady();
        // 设置根据屏幕分辨率的不同设置页面
        int sw = ScreenUtils.getScreenWidth(this);
        int sh = ScreenUtils.getScreenHeight(this);
        // Height over width as a float: 1920x1080 gives about 1.78 (rateLow), 2160x1080 gives 2.0
        // (rateHigh), and 2400x1080 gives about 2.22, which matches neither branch and keeps the
        // layout sizes.
        float rate = sh / (sw * 1.0f);
        boolean rateLow = rate < 1.9;
        // rateHigh is false whenever rateLow is true, so at most one of the two branches runs.
        boolean rateHigh = rateLow ? false : rate <= 2.1;
        LogUtil.debug("CreditUpgradeGuideActivity", "sw=" + sw + " sh=" + sh + " rate=" + rate);
        if (rateLow) {
            // 比例小于1.9时缩小间距和动画尺寸
            View mainTopDesc = findViewById(ViewIds.mainTopDesc);
            MarginLayoutParams topDescLP = (MarginLayoutParams) mainTopDesc.getLayoutParams();
            topDescLP.topMargin = ScreenUtils.dpToPx(getResources(), 10);
            mainTopDesc.setLayoutParams(topDescLP);

            MarginLayoutParams lottieParams = ((MarginLayoutParams) lottieView.getLayoutParams());
            // Width and height take the same value, so the animation view stays square.
            int newWidth = ScreenUtils.dpToPx(getResources(), 320);
            lottieParams.width = newWidth;
            lottieParams.height = newWidth;
            lottieView.setLayoutParams(lottieParams);

            MarginLayoutParams pickGoldBtnParams = (MarginLayoutParams) pickGoldBtn.getLayoutParams();
            pickGoldBtnParams.bottomMargin = ScreenUtils.dpToPx(getResources(), 10);
            pickGoldBtnParams.topMargin = ScreenUtils.dpToPx(getResources(), 5);
            pickGoldBtn.setLayoutParams(pickGoldBtnParams);

            MarginLayoutParams vipBtnparams = (MarginLayoutParams) vipBtn.getLayoutParams();
            vipBtnparams.height = ScreenUtils.dpToPx(getResources(), 40);
            vipBtn.setLayoutParams(vipBtnparams);

            View fixButtomTxv = findViewById(ViewIds.fixBottomText);
            MarginLayoutParams fixButtomTxvLP = ((MarginLayoutParams) fixButtomTxv.getLayoutParams());
            fixButtomTxvLP.bottomMargin = ScreenUtils.dpToPx(getResources(), 15);
            fixButtomTxv.setLayoutParams(fixButtomTxvLP);


        } else if (rateHigh) {
            // 比例在1.9到2.1之间时调整顶部动画的尺寸
            MarginLayoutParams lottieParams = ((MarginLayoutParams) lottieView.getLayoutParams());
            int newWidth = ScreenUtils.dpToPx(getResources(), 340);
            lottieParams.width = newWidth;
            lottieParams.height = newWidth;
            lottieView.setLayoutParams(lottieParams);
        }

        // Read last; when the extra is missing the source stays -1.
        launchSource = getIntent().getIntExtra("data", -1);
    }
}
