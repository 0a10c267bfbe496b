/*
 * Drives a footer progress indicator for a list from the refresh and load-more callbacks that the
 * view implements. initView inflates the footer layout into this view and starts the indicator
 * with empty tip text. Every loading callback shows the indicator with the same loading text.
 * hideLoading is the only method that hides it and clears the text, and the move and release
 * callbacks change nothing.
 */
package com.nearme.play.module.firefly.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.garberex.appcompat.progressbar.COUICompProgressIndicator;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

import refresh.LoadMoreTrigger;
import refresh.RefreshListener;
import refresh.LoadStateView;

public class FooterLoadView extends RelativeLayout implements LoadStateView, RefreshListener, LoadMoreTrigger {

    private COUICompProgressIndicator progressIndicator;

    public FooterLoadView(Context context) {
        // This delegates to the two-argument constructor, so initView has already run before this
        // constructor's own trace calls.
        this(context, null);
        TraceWeaver.i(118506);
        TraceWeaver.o(118506);
    }

    public FooterLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(118508);
        initView(context);
        TraceWeaver.o(118508);
    }

    private void initView(Context context) {
        TraceWeaver.i(118511);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout's views become children of this RelativeLayout, and
        // the returned rootView is this view itself.
        View rootView = inflater.inflate(com.nearme.play.card.impl.R.layout.list_footer_loading, this, true);
        progressIndicator = rootView.findViewById(R.id.footer_loading_progress);
        // The tip text starts empty, and the indicator keeps the visibility set in the layout
        // until the first callback.
        progressIndicator.setLoadingTips("");
        TraceWeaver.o(118511);
    }


    @Override
    public void onLoading() {
        TraceWeaver.i(118514);
        // The text is set before the view is shown; onPrepare and onRefresh do the same two steps
        // in the other order, with the same end state.
        progressIndicator.setLoadingTips("加载中");
        progressIndicator.setVisibility(View.VISIBLE);
        TraceWeaver.o(118514);

    }

    @Override
    public void onMove(int current, boolean firstTimeShow, boolean dragging) {
        // The drag position and flags are ignored, so the footer shows no pull progress.
        TraceWeaver.i(118515);

        TraceWeaver.o(118515);
    }

    @Override
    public void onRelease() {
        TraceWeaver.i(118516);
        TraceWeaver.o(118516);
    }

    @Override
    public void onComplete() {
        TraceWeaver.i(118517);
        progressIndicator.setLoadingTips("加载中");
        progressIndicator.setVisibility(View.VISIBLE);
        TraceWeaver.o(118517);
    }

    @Override
    public void hideLoading() {
        TraceWeaver.i(118520);
        progressIndicator.setLoadingTips("");
        // GONE rather than INVISIBLE, so the hidden indicator takes no space in the footer.
        progressIndicator.setVisibility(View.GONE);
        TraceWeaver.o(118520);
    }

    @Override
    public void onLoadMore() {
        TraceWeaver.i(118519);
        progressIndicator.setLoadingTips("加载中");
        progressIndicator.setVisibility(View.VISIBLE);
        TraceWeaver.o(118519);
    }

    @Override
    public void onPrepare() {
        TraceWeaver.i(118521);
        progressIndicator.setVisibility(View.VISIBLE);
        progressIndicator.setLoadingTips("加载中");
        TraceWeaver.o(118521);
    }

    @Override
    public void onRefresh() {
        TraceWeaver.i(118523);
        progressIndicator.setVisibility(View.VISIBLE);
        progressIndicator.setLoadingTips("加载中");
        TraceWeaver.o(118523);
    }
}
