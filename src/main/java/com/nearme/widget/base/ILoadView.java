package com.nearme.widget.base;

import android.view.View;
import android.widget.FrameLayout;

/**
 * A page that holds a content view and the loading, load-error and no-data views shown in its
 * place, switching among them (PageView and its subclasses; BaseLoadingFragment wraps its content
 * in one).
 */
public interface ILoadView {

    void setContentView(View view, FrameLayout.LayoutParams lp);

    void setContentView(int layoutRes, FrameLayout.LayoutParams lp);

    void setLoadErrorView(View errorView, FrameLayout.LayoutParams lp);

    void setLoadErrorView(int layoutRes, FrameLayout.LayoutParams lp);

    void setLoadingView(View loadingView, FrameLayout.LayoutParams lp);

    void setLoadingView(int layoutRes, FrameLayout.LayoutParams lp);

    void setNoDataView(View noDataView, FrameLayout.LayoutParams lp);

    void setNoDataView(int layoutRes, FrameLayout.LayoutParams lp);

    void setLoadViewMarginTop(int top);

    void setOnClickRetryListener(View.OnClickListener listener);

    void showContentView(boolean auto);

    void showLoadErrorView(String errMsg, int code, boolean show);

    void showLoadErrorView(String errMsg, int code, boolean show, boolean isFirstLoad);

    void showLoadingView();

    void showNoData();

    void showNoData(String msg);

    View getView();
}
