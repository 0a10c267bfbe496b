/*
 * Fragment base that drives an H5WebView supplied by the subclass. It passes pause and resume on
 * to the view, and on teardown detaches and destroys it. While a page loads it shows either a
 * loading view or an animated progress bar. Subclasses call bindLoadingViews, then
 * initWebViewAndLoad, which fills webLoadState from the URL, wraps the webCallback host in a
 * WebJsBridge and starts the loading indicator at once. The host's callbacks share webLoadState,
 * progressBar, loadingView and loadingAnimator with the fragment, and a progress report of 100
 * ends the indicator.
 */
package com.oplus.play.feature.web.internal.webview;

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

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.webplus.webview.HybridWebView;

import callback.NativeCallback;
import logging.Logger2;
import webview.WebCacheManager;
import webview.WebContentParams;
import webview.WebJsBridge;
import webview.WebParamsParser;
import webview.WebResourceLoader;
import webview.WebViewHost;

/**
 * 封装 H5WebView 控制
 */

public abstract class BaseWebFragment extends BaseQgFragment {

    private ProgressBar progressBar;
    /**
     * Kept so that a progress report of 100 can cancel the slow run to 90% before the finishing
     * animation plays.
     */
    private AnimatorSet loadingAnimator;
    private View loadingView;


    private PageListener pageListener;
    /**
     * Created in initWebViewAndLoad and filled from the URL; its loadingStyle picks the indicator,
     * so the host callbacks that read it need initWebViewAndLoad to have run first.
     */
    protected WebContentParams webLoadState;
    /**
     * 是否可见进度条
     */
    protected boolean progressBarVisible;
    private WebJsBridge webClient;

    @Override
    public void onDestroy() {
        TraceWeaver.i(87556);
        super.onDestroy();

        // Detaching from the parent and nulling both clients first means the view is no longer
        // drawn and cannot call back into this fragment during teardown; destroy() comes last
        // because the view is unusable after it.
        if(getWebView() != null){
            ViewParent vp = getWebView().getParent();
            if ( vp != null ){
                ViewGroup parent = (ViewGroup)(getWebView().getParent());
                parent.removeView(getWebView());
            }

            getWebView().setWebChromeClient(null);
            getWebView().setWebViewClient(null);
            getWebView().clearHistory();
            getWebView().clearCache(true);
            getWebView().clearView();
            getWebView().destroyDrawingCache();
            getWebView().removeAllViews();
            getWebView().destroy();
        }
        TraceWeaver.o(87556);
    }

    public BaseWebFragment(){
        TraceWeaver.i(87533);

        TraceWeaver.o(87533);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(87551);
        super.onPause();
        if(getWebView() != null){
            getWebView().onPause();
        }
        TraceWeaver.o(87551);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(87553);
        super.onResume();
        if(getWebView() != null){
            getWebView().onResume();
        }
        TraceWeaver.o(87553);
    }

    /**
     * 设置相关视图
     */
    protected void bindLoadingViews(ProgressBar progressBar,View loadingView){
        TraceWeaver.i(87547);
        this.progressBar = progressBar;
        // Callers must pass a non-null progressBar, since it is dereferenced here; the bar runs on
        // a 0..10000 scale, so 7500 below means 75% and 10000 means full.
        this.progressBar.setMax(10000);
        this.loadingView = loadingView;
        TraceWeaver.o(87547);
    }


    /**
     * 初始化各回调，并加载数据
     */
    protected void initWebViewAndLoad(String url) {
        TraceWeaver.i(87539);
        // Order matters: webLoadState must exist before the bridge that holds it, and applyParams
        // must fill it before onPageFinished reads loadingStyle; getWebView() must already return
        // a view, because nothing here checks it for null.
        webLoadState = new WebContentParams();
        webClient = new WebJsBridge(getActivity(), webCallback, webLoadState);
        getWebView().attachBridge(webClient, WebCacheManager.getInstance(getActivity()), new WebResourceLoader());
        getWebView().setCacheEnable(false);
        Logger2.debug("initWebViewAndLoadData", url);
        WebParamsParser.applyParams(webLoadState, getWebView().parseConfig(url), url);
        getWebView().setNativeWebRequestEnable(false);

        // Despite its name, this call starts the loading indicator chosen by the loadingStyle that
        // was just parsed.
        webCallback.onPageFinished();

        TraceWeaver.o(87539);
    }

    /**
     * 普通加载
     */
    protected void loadUrl(String url){
        TraceWeaver.i(87536);
        // No null check here, unlike the activity's loadUrl, so the subclass's web view must
        // already exist.
        getWebView().loadUrl(url);
        TraceWeaver.o(87536);
    }

    public abstract H5WebView getWebView();

    /**
     * Host passed to WebJsBridge; besides the direct onPageFinished call above, its callbacks feed
     * the page listener and the loading views of this fragment.
     */
    private final WebViewHost webCallback = new WebViewHost() {

        {
            TraceWeaver.i(87457);
            TraceWeaver.o(87457);
        }

        @Override
        public void setTitle(String title) {
            TraceWeaver.i(87507);
            // The title string goes to onLoadUrl unchanged; when no listener is set it is dropped.
            if(pageListener != null){
                pageListener.onLoadUrl(title);
            }
            TraceWeaver.o(87507);
        }

        @Override
        public HybridWebView getWebView() {
            TraceWeaver.i(87462);
            HybridWebView ret = BaseWebFragment.this.getWebView();
            TraceWeaver.o(87462);
            return ret;
        }


        @Override
        public void onPageFinished() {
            TraceWeaver.i(87464);
            // Style 1 shows the loading view and style 2 animates the bar; style 3 or any other
            // value shows nothing.
            switch (webLoadState.loadingStyle) {
                // LOADING_VIEW
                case 1:
                    if(loadingView != null){
                        loadingView.setVisibility(View.VISIBLE);
                    }
                    Logger2.info("h5_wb:","showLoading SHOW_LOADING_VIEW");
                    break;
                // PROGRESS_BAR
                case 2:
                    Logger2.info("h5_wb:","showLoading SHOW_PROGRESSBAR");
                    // progressBarVisible only decides whether the bar is made visible; the
                    // animation runs either way, but setLoadingProgress skips the finish when the
                    // bar is not visible.
                    if (progressBarVisible) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setAlpha(1.0f);
                    // With a max of 10000, the bar accelerates from 0 to 75% over 1500 ms, then
                    // slows from 75% to 90% over 3000 ms, and it stays short of full until the
                    // page reports 100.
                    ObjectAnimator anim1 = ObjectAnimator.ofInt(progressBar, "progress", new int[]{0, 7500});
                    anim1.setInterpolator(new AccelerateInterpolator());
                    anim1.setDuration(1500);

                    ObjectAnimator anim2 = ObjectAnimator.ofInt(progressBar, "progress", new int[]{7500, 9000});
                    anim2.setInterpolator(new DecelerateInterpolator());
                    anim2.setDuration(3000);
                    loadingAnimator = new AnimatorSet();
                    loadingAnimator.play(anim2).after(anim1);
                    loadingAnimator.start();
                    break;
                // SHOW_NONE
                case 3:
                    Logger2.info("h5_wb:","showLoading SHOW_NONE");
                default:
                    break;
            }
            TraceWeaver.o(87464);
        }


        @Override
        public void setLoadingProgress(int progress) {
            TraceWeaver.i(87487);
            Logger2.info("h5_wb:","baseWebActivity.setLoadingProgress:" + progress);
            // Progress is compared with 100, not with the bar's 10000 scale; for style 1 only the
            // final report matters, and it hides the loading view.
            if (webLoadState.loadingStyle == 1 && progress == 100) {
                if(loadingView != null){
                    loadingView.setVisibility(View.GONE);
                }
                TraceWeaver.o(87487);
                return;
            }

            // Reports below 100 do nothing here, and the finish runs only while the bar is
            // visible.
            if (webLoadState.loadingStyle == 2 && progressBar.getVisibility() == View.VISIBLE) {
                if (progress == 100) {

                    if (loadingAnimator != null &&
                            loadingAnimator.isRunning()) {
                        loadingAnimator.cancel();
                    }

                    // Runs from the current value, for example 8200, up to 10000 in 300 ms, then
                    // fades alpha from 1 to 0 in 100 ms; the end listener hides the bar, and the
                    // next onPageFinished sets alpha back to 1.
                    ObjectAnimator anim1 = ObjectAnimator.ofInt(progressBar, "progress",
                            new int[]{progressBar.getProgress(), 10000});
                    anim1.setInterpolator(new AccelerateInterpolator());
                    anim1.setDuration(300);

                    ObjectAnimator anim2 = ObjectAnimator.ofFloat(progressBar, "alpha", new float[]{1.0f, 0.0f});
                    anim2.setDuration(100);

                    final AnimatorSet animSet = new AnimatorSet();
                    animSet.play(anim1).before(anim2);
                    animSet.addListener(new Animator.AnimatorListener() {
                        {
                            TraceWeaver.i(87430);
                            TraceWeaver.o(87430);
                        }

                        @Override
                        public void onAnimationStart(@NonNull Animator animation) {
                            TraceWeaver.i(87433);

                            TraceWeaver.o(87433);
                        }


                        @Override
                        public void onAnimationEnd(Animator animation) {
                            TraceWeaver.i(87436);
                            progressBar.setVisibility(View.GONE);
                            TraceWeaver.o(87436);
                        }

                        @Override
                        public void onAnimationCancel(@NonNull Animator animation) {
                            TraceWeaver.i(87440);

                            TraceWeaver.o(87440);
                        }

                        @Override
                        public void onAnimationRepeat(@NonNull Animator animation) {
                            TraceWeaver.i(87441);

                            TraceWeaver.o(87441);
                        }
                    });
                    animSet.start();
                }
                TraceWeaver.o(87487);
                return;
            }
            TraceWeaver.o(87487);
        }

        // showLoading, hideLoading and showDialog are left empty, so calls to them have no effect
        // in this fragment.
        @Override
        public void showLoading() {
            TraceWeaver.i(87483);

            TraceWeaver.o(87483);
        }

        @Override
        public void hideLoading() {
            TraceWeaver.i(87480);

            TraceWeaver.o(87480);
        }

        @Override
        public void showDialog(String title, String fixUrlKey, NativeCallback fileChooserCallback) {
            TraceWeaver.i(87510);

            TraceWeaver.o(87510);
        }

    };

    public void setPageListener(PageListener pageListener) {
        TraceWeaver.i(87562);
        this.pageListener = pageListener;
        TraceWeaver.o(87562);
    }

    public interface PageListener{
        void onLoadUrl(String currentUrl);
    }

    /**
     * Null until initWebViewAndLoad creates the bridge.
     */
    public WebJsBridge getWebClient() {
        TraceWeaver.i(87545);
        WebJsBridge ret = webClient;
        TraceWeaver.o(87545);
        return ret;
    }

}
