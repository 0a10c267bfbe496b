/*
 * Hosts an H5WebView inside a fragment and drives its loading indicator and lifecycle.
 * initWebViewAndLoadData wires the web view to a HybridApp, a WebCache and a NetRequestEngine,
 * then parses display options from the start URL into mUiParams and starts the loading animation.
 * The page itself is loaded later through loadUrl. The anonymous IWebViewContent is the callback
 * handed to HybridApp; it switches on mUiParams.loadingStyle to show a loading view, animate the
 * progress bar, or do nothing. Pause, resume and destroy are forwarded to the web view.
 */
package com.nearme.play.view.component.webview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.webplus.webview.HybridWebView;

import logging.Logger;

import org.json.JSONObject;

import retry.RetryCallback;

public abstract class BaseWebFragment extends BaseQgFragment {

    /**
     * 最大的进度值
     */
    public static final int MAX_PROGRESS = 10000;

    /**
     * Created in initWebViewAndLoadData and null until then.
     */
    private HybridApp hybridApp;

    protected WebContentUiParams mUiParams;

    /**
     * 进度条动画
     */
    private AnimatorSet animatorSetOne;

    /**
     * Only decides whether showLoading makes the bar visible. When it is false the bar is not
     * shown, and setLoadingProgress then returns early for style 2.
     */
    protected boolean mProgressBarVisible;

    private ProgressBar mLoadingProgressBar;
    private View mLoadingView;
    private receivedTitleInterface mTitleInterface;

    // 加载样式：1 加载视图，2 进度条，3 无
    private final IWebViewContent mWebViewContent = new IWebViewContent() {
        @Override
        public void setLoadingProgress(int progress) {
            Logger.info("h5_wb:", "baseWebActivity.setLoadingProgress:" + progress);
            // mUiParams is dereferenced here, so this callback must not run before
            // initWebViewAndLoadData has assigned it.
            switch (mUiParams.loadingStyle) {
                case 1:
                    // Progress is compared with 100, the page-progress scale, while the bar itself
                    // runs on the 0 to MAX_PROGRESS scale set in initProgressView.
                    if (progress == 100) {
                        if (mLoadingView != null) {
                            mLoadingView.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 2:
                    // mLoadingProgressBar must already have been set by initProgressView, because
                    // style 2 uses it without a null check.
                    if (mLoadingProgressBar.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    if (progress == 100) {
                        // Cancels the slow run that showLoading started, so the two animator sets
                        // do not drive the progress property at the same time.
                        if (animatorSetOne != null && animatorSetOne.isRunning()) {
                            animatorSetOne.cancel();
                        }
                        // Animates from wherever the bar is now, for example 8200 partway through
                        // the second phase, up to 10000 in 300 ms.
                        ObjectAnimator animator = ObjectAnimator.ofInt(mLoadingProgressBar, "progress", mLoadingProgressBar.getProgress(), MAX_PROGRESS);
                        animator.setInterpolator(new AccelerateInterpolator());
                        animator.setDuration(300);
                        ObjectAnimator alpha = ObjectAnimator.ofFloat(mLoadingProgressBar, "alpha", 1.0F, 0F);
                        alpha.setDuration(100);
                        AnimatorSet animatorSetTwo = new AnimatorSet();
                        // The 100 ms fade from alpha 1 to 0 starts only after the fill reaches the
                        // end.
                        animatorSetTwo.play(animator).before(alpha);
                        animatorSetTwo.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(@NonNull Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Hidden once the fade is done. showLoading resets alpha to 1 for
                                // the next load.
                                mLoadingProgressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(@NonNull Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(@NonNull Animator animation) {
                            }
                        });
                        animatorSetTwo.start();
                    }
                    break;
                case 3:
                    break;
                default:
                    break;
            }
        }

        @Override
        public void showLoading() {
            switch (mUiParams.loadingStyle) {
                case 1:
                    if (mLoadingView != null) {
                        mLoadingView.setVisibility(View.VISIBLE);
                    }
                    Logger.info("h5_wb:", "showLoading SHOW_LOADING_VIEW");
                    break;
                case 2:
                    Logger.info("h5_wb:", "showLoading SHOW_PROGRESSBAR");
                    if (mProgressBarVisible) {
                        mLoadingProgressBar.setVisibility(View.VISIBLE);
                    }
                    mLoadingProgressBar.setAlpha(1.0f);
                    // 第一个动画，匀加速，进度0到75%
                    ObjectAnimator animation = ObjectAnimator.ofInt(mLoadingProgressBar, "progress", 0, MAX_PROGRESS - 2500);
                    animation.setInterpolator(new AccelerateInterpolator());
                    animation.setDuration(1500);

                    //第二个动画，匀减速，进度75到90
                    ObjectAnimator animationTwo = ObjectAnimator.ofInt(mLoadingProgressBar, "progress", MAX_PROGRESS - 2500, MAX_PROGRESS - 1000);
                    animationTwo.setInterpolator(new DecelerateInterpolator());
                    animationTwo.setDuration(3000);
                    // Kept in the field so setLoadingProgress can cancel it. The bar goes from 0
                    // to 7500 in 1500 ms, then from 7500 to 9000 in 3000 ms, and holds at 90%
                    // until the page reports 100.
                    animatorSetOne = new AnimatorSet();
                    animatorSetOne.play(animationTwo).after(animation);
                    animatorSetOne.start();
                    break;
                case 3:
                    Logger.info("h5_wb:", "showLoading SHOW_NONE");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void setTitleText(String title) {
            // Titles are dropped when no listener was registered through setReceivedTitleCallBack.
            if (mTitleInterface != null) {
                mTitleInterface.onReceivedTitle(title);
            }
        }

        @Override
        public void initPageViewOnRetryClickListener(String name, String action, RetryCallback callBack) {
        }

        @Override
        public void showNoData() {
        }

        @Override
        public void showContentView() {
        }

        @Override
        public HybridWebView getWebView() {
            return BaseWebFragment.this.getWebView();
        }
    };

    /**
     * Must be called before loading starts in style 2. The max set here is what makes the targets
     * 7500 and 9000 equal 75% and 90%.
     */
    protected void initProgressView(ProgressBar bar, View loadingView) {
        mLoadingProgressBar = bar;
        mLoadingProgressBar.setMax(MAX_PROGRESS);
        mLoadingView = loadingView;
    }

    /**
     * 初始化Web，并加载数据
     */
    protected void initWebViewAndLoadData(String loadUrl) {
        mUiParams = new WebContentUiParams();
        // HybridApp receives the same mUiParams instance that prepareUrl fills below, so it sees
        // the parsed options.
        hybridApp = new HybridApp(getActivity(), mWebViewContent, mUiParams);
        getWebView().init(hybridApp, WebCache.getInstance(getActivity()), new NetRequestEngine());
        getWebView().setCacheEnable(false);
        Logger.debug("initWebViewAndLoadData", loadUrl);
        JSONObject url = getWebView().prepareUrl(loadUrl);
        // Must run before showLoading, because it sets loadingStyle. When the URL gives no style,
        // the style becomes 2, the progress bar.
        H5WebViewUtils.prepareUrl(mUiParams, url, loadUrl);
        getWebView().setNativeWebRequestEnable(false);
        // Starts the indicator only. No URL is loaded here, so callers follow up with loadUrl.
        mWebViewContent.showLoading();
    }

    public abstract H5WebView getWebView();


    protected void loadUrl(String loadUrl) {
        getWebView().loadUrl(loadUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁webview
        if (getWebView() != null) {
            ViewParent parent = getWebView().getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(getWebView());
            }
            // Clearing both clients before destroy stops page callbacks from reaching this
            // fragment during teardown.
            getWebView().setWebChromeClient(null);
            getWebView().setWebViewClient(null);
            getWebView().clearHistory();
            getWebView().clearCache(true);
            getWebView().clearView();
            getWebView().destroyDrawingCache();
            getWebView().removeAllViews();
            getWebView().destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getWebView() != null) {
            getWebView().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getWebView() != null) {
            getWebView().onResume();
        }
    }

    public interface receivedTitleInterface {
        void onReceivedTitle(String title);
    }

    /**
     * Holds a single listener: a later call replaces the earlier one, and null stops titles from
     * being delivered.
     */
    public void setReceivedTitleCallBack(receivedTitleInterface titleInterface) {
        mTitleInterface = titleInterface;
    }

    public HybridApp getHybridApp() {
        return hybridApp;
    }
}
