/*
 * Asks the user to accept or decline a credit upgrade on a full screen. onSafeCreate picks button
 * labels from BaseApp.isCanUpgrade(), starts the Lottie setup and resizes the layout by screen
 * aspect ratio. It reads the source type last. On the first onResume it waits on the download
 * state and then starts the animation after a delay; onComplete redoes the setup and starts it at
 * once. The upgrade button confirms, which needs network, sets the upgrade flags and posts a
 * confirm event. The cancel button, back and toolbar home all reach cancelAndFinish, which clears
 * the dialog flags and posts a cancel event only for source type 0.
 */
package com.oplus.play.module.welfare.component.export.welfare;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.app.BaseApp;
import com.nearme.play.res.ResBaseActivity;
import com.nearme.play.uiwidget.QgButton;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.welfare.R;

import animation.AnimationHelper;
import animation.DeviceUtils;

import callback.CallbackResult;

import credit.CreditManager;

import event.CreditUpgradeEvent;

import helper.ApkInstallNotifier;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import logging.Logger;

import network.NetworkUtil;

import screen.DensityUtil;

import pagestat.StatPageInfo;

import upgrade.CreditUpgradeManager;

/**
 * @Desc 信用等级升级提示对话框
 */
public class CreditUpgradeGuideActivity extends ResBaseActivity implements View.OnClickListener {

    @Override
    public void onComplete() {
        TraceWeaver.i(97928);
        startAnimationCheck();
        playAnimation(false);
        TraceWeaver.o(97928);
    }

    /**
     * Cleared on the first onResume, so resumeAnimation is registered once per activity instance.
     */
    private boolean firstResume = true; //仅在首次 onResume 时延迟播放动画
    /**
     * Stays -1 until onSafeCreate reads the "data" extra, which also falls back to -1.
     */
    private int sourceType = -1;
    private LottieAnimationView lottieView;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(97913);
        setContentView(R.layout.activity_credit_upgrade_guide);
        setTitle("");
        QgButton btnUpgrade = (QgButton) findViewById(R.id.btn_upgrade);
        btnUpgrade.setOnClickListener(this);
        // Read once here for the labels; confirmUpgrade reads it again at click time to choose
        // between upgrading and saving flags.
        boolean isCanUpgrade = BaseApp.getInstance().isCanUpgrade(); //是否能立即升级，false时只能立即体验
        btnUpgrade.setText(isCanUpgrade ? R.string.upgrade_immediately : R.string.experience_immediately);
        QgButton btnCancel = (QgButton) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnCancel.setText(isCanUpgrade ? R.string.temporarily_not_to_upgrade : R.string.temporarily_not_to_experience);
        lottieView = (LottieAnimationView) findViewById(R.id.lottie_anim);
        // Must run after lottieView is assigned, since playLottie hands that view to
        // AnimationHelper.
        startAnimationCheck();

        int sw = DensityUtil.getScreenWidth(this);
        int sh = DensityUtil.getScreenHeight(this);
        // The 1.0f forces float division. For example, 1080x1920 gives about 1.78 (small),
        // 1080x2160 gives 2.0 (middle), and 1080x2340 gives about 2.17, which matches neither, so
        // the layout keeps its XML sizes.
        float rate = 1.0f * sh / sw; //高宽比
        boolean isMiddle = rate >= 1.9 && rate <= 2.1;
        boolean isSmall = rate < 1.9;
        Logger.debug("CreditUpgradeGuideActivity", "sw=" + sw + " sh=" + sh + " rate=" + rate);
        // Short screens get tighter margins, a 320 dp animation and a 40 dp upgrade button so
        // everything fits.
        if(isSmall){
            View tvTitle = findViewById(R.id.tv_title);
            // These casts assume each view's parent gives it margin layout params.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tvTitle.getLayoutParams();
            lp.topMargin = DensityUtil.dpToPx(getResources(), 10);
            tvTitle.setLayoutParams(lp);
            ViewGroup.MarginLayoutParams animLp = (ViewGroup.MarginLayoutParams) lottieView.getLayoutParams();
            animLp.width = animLp.height = DensityUtil.dpToPx(getResources(), 320);
            lottieView.setLayoutParams(animLp);
            ViewGroup.MarginLayoutParams cancelLp = (ViewGroup.MarginLayoutParams) btnCancel.getLayoutParams();
            cancelLp.bottomMargin = DensityUtil.dpToPx(getResources(), 10);
            cancelLp.topMargin = DensityUtil.dpToPx(getResources(), 5);
            btnCancel.setLayoutParams(cancelLp);
            ViewGroup.MarginLayoutParams upLp = (ViewGroup.MarginLayoutParams) btnUpgrade.getLayoutParams();
            // The 40 dp height is set on the upgrade button's params; upLp is then passed back to
            // the upgrade button.
            upLp.height = DensityUtil.dpToPx(getResources(), 40);
            btnUpgrade.setLayoutParams(upLp);
            View tvBottom = findViewById(R.id.tv_bottom_hint);
            ViewGroup.MarginLayoutParams bottomLp = (ViewGroup.MarginLayoutParams) tvBottom.getLayoutParams();
            bottomLp.bottomMargin = DensityUtil.dpToPx(getResources(), 15);
            tvBottom.setLayoutParams(bottomLp);
        }else if(isMiddle) {
            ViewGroup.MarginLayoutParams animLp = (ViewGroup.MarginLayoutParams) lottieView.getLayoutParams();
            animLp.width = animLp.height = DensityUtil.dpToPx(getResources(), 340);
            lottieView.setLayoutParams(animLp);
        }
        sourceType = getIntent().getIntExtra("data", -1);
        TraceWeaver.o(97913);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(97920);
        super.onResume();
        // Runs on every resume, not only the first.
        CreditUpgradeManager.checkState();
        if (firstResume && null != lottieView) {
            firstResume = false;
            // resumeAnimation starts the animation, with the 300 ms delay, only if the callback
            // reports true.
            observeDownloadState(this::resumeAnimation);
        }
        TraceWeaver.o(97920);
    }

    @Override
    public void onClick(View view) {
        TraceWeaver.i(97925);
        // This is the only caller of confirmUpgrade and passes true, so the event carries
        // sourceType, not 4.
        if (view.getId() == R.id.btn_upgrade) { //立即升级、体验
            confirmUpgrade(true);
        } else if (view.getId() == R.id.btn_cancel) { //暂不使用、体验
            // Cancel goes through onBackPressed, so it ends the same way as the system back key
            // and toolbar home.
            onBackPressed();
        }
        TraceWeaver.o(97925);
    }

    /**
     * 关闭弹框
     */
    private void cancelAndFinish() {
        TraceWeaver.i(97927);
        // Declining sets both flags false, while confirming without an immediate upgrade passes
        // (true, null).
        CreditUpgradeManager.setDialogShowFlags(false, false);
        // Only source type 0 is told about the cancel; other sources just see the screen close.
        if(sourceType == 0) {
            EventBus2.post(new CreditUpgradeEvent(sourceType).setCancel(true));
        }
        finish();
        TraceWeaver.o(97927);
    }

    @Override
    public void onBackPressed() {
        TraceWeaver.i(97934);
        // super is not called; cancelAndFinish ends the activity itself.
        cancelAndFinish();
        TraceWeaver.o(97934);
    }

    private void startAnimationCheck() {
        TraceWeaver.i(97930);
        // On devices without Lottie support nothing is observed here; playAnimation then sets a
        // static background instead.
        if(DeviceUtils.supportsLottie()) {
            observeDownloadState(this::playLottie);
        }
        TraceWeaver.o(97930);
    }

    /**
     * Returns null in every case; the download state callback gets no result back from it.
     */
    private CallbackResult playLottie(Boolean isReady) {
        if (isReady) {
            AnimationHelper.setupAnimation(lottieView);
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceWeaver.i(97931);
        // Toolbar home is handled like back and consumed by returning true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            TraceWeaver.o(97931);
            return true;
        }
        boolean ret = super.onOptionsItemSelected(item);
        TraceWeaver.o(97931);
        return ret;
    }

    /**
     * 结果为 true 时延迟播放动画
     */
    private CallbackResult resumeAnimation(Boolean isFromResume){
        if(isFromResume) {
            playAnimation(true);
        }
        return null;
    }

    /**
     * 播放动画
     * @param isDelay  是否延迟300毫秒播放动画
     */
    private void playAnimation(boolean isDelay){
        TraceWeaver.i(97922);
        if(DeviceUtils.supportsLottie()) {
            if (isDelay) {
                // Posted to lottieView's own queue, so lottieView.o() runs about 300 ms later on
                // the main thread.
                lottieView.postDelayed(new Runnable() {
                    {
                        TraceWeaver.i(97886);
                        TraceWeaver.o(97886);
                    }

                    @Override
                    public void run() {
                        TraceWeaver.i(97889);
                        lottieView.o();
                        TraceWeaver.o(97889);
                    }
                }, 300);
            } else {
                lottieView.o();
            }
        } else {
            // Without Lottie support the view shows AnimationHelper's static background instead of
            // an animation.
            lottieView.setBackground(AnimationHelper.getStaticBackground());
        }
        TraceWeaver.o(97922);
    }

    /**
     * 确认升级
     *
     * @param isUpgrade 是否是点击升级按钮方式触发的， 点击立即升级、体验
     */
    private void confirmUpgrade(boolean isUpgrade) {
        TraceWeaver.i(97937);
        // With no network the click does nothing visible: no flags change and the screen stays
        // open.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            TraceWeaver.o(97937);
            return;
        }
        CreditManager manager = BaseApp.getInstance().getServiceManager().getService(CreditManager.class);
        // Marked confirmed before either branch, so it is set whether the upgrade starts now or is
        // only flagged for later.
        manager.setUpgradeConfirmed(true);
        if (BaseApp.getInstance().isCanUpgrade()) {
            manager.startUpgrade(true);
        } else {
            CreditUpgradeManager.setDialogShowFlags(true, null);
            ApkInstallNotifier.saveUpgradeFlag(BaseApp.getInstance(), true);
        }
        // Upgrade button clicks send sourceType; any call with false would report source 4.
        EventBus2.post(new CreditUpgradeEvent(isUpgrade ? sourceType : 4)
                .setConfirm(true));
        finish();
        TraceWeaver.o(97937);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(97924);
        TraceWeaver.o(97924);
        return null;
    }
}
