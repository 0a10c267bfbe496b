/*
 * Recommendation page of the search screen. On setup it registers its presenter with
 * SearchManager, shows loading and requests recommendations, and it requests them again on every
 * resume, retry tap and confirmed history clear. Loaded cards get their source card position
 * stamped before the base handling runs. Taps on history and hot-keyword resources go to the
 * SearchActivity host, and the history card's clear button opens a confirmation dialog. The first
 * soft-keyboard height change fades the placeholder out, and on destroy the time since the last
 * onResume is uploaded as an event.
 */
package com.oplus.play.feature.search.internel.ui.view;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import statistics.AccountManager;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.card.SearchHistoryCard;
import com.nearme.play.model.data.HistoryKeywordDto;
import com.nearme.play.model.data.HotKeywordDto;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.standalone.uiwidget.window.QgAlertDialogProxy;

import cardaction.CardActionListener;

import gamelist.GameListResult;

import searchcore.SearchManager;

import searchstat.SearchStatHelper;

import logging.Logger;

import pagestat.StatPageInfo;

import id.StringRes;

import dialogs.DialogUtils;

import java.util.List;
import java.util.Map;

public class SearchRecommendFragment extends SearchCardsFragment {

    /**
     * Created lazily on the first clear tap and reused for later taps; it is dismissed whenever a
     * load result arrives.
     */
    private QgAlertDialogProxy clearDialog;
    /**
     * Set on the first keyboard height change and never reset, so the placeholder fade runs at
     * most once per fragment instance.
     */
    private boolean animating = false;
    private boolean pendingShow;
    /**
     * Null until the first onResume; the boxed type lets onDestroy tell whether a resume ever
     * happened.
     */
    private Long resumeTime;

    /**
     * Retry forces a refresh in SearchManager and marks the presenter as refreshing, but only
     * issues the request when the presenter reports it can load.
     */
    private void onRefreshClick(View view) {
        SearchManager.getInstance().setForceRefresh(true);
        getPresenter().setRefresh(true);
        if (getPresenter().canLoad()) {
            SearchManager.getInstance().requestRecommend(this, false);
        }
    }

    @Override
    public void onDataLoaded(boolean success, GameListResult data, String sceneCode) {
        // Any open clear dialog closes when a result arrives, whether it succeeded or failed.
        if (clearDialog != null) {
            clearDialog.dismiss();
        }
        if (success) {
            List<CardDto> cardDtoList = data.getCardDtos();
            // Each card gets its index as srcCardPos and its resources that index as cardPos. For
            // example, the third card (i = 2) gets srcCardPos 2 and cardPos 2 on each resource.
            // The base method then stamps the same cardPos again and adds srcPosInCard for cards
            // with a single resource.
            for (int i = 0; i < cardDtoList.size(); i++) {
                int position = i;
                CardDto cardDto = cardDtoList.get(position);
                cardDto.setSrcCardPos(position);
                for (ResourceDto resourceDto : cardDto.getResourceDtoList()) {
                    resourceDto.setCardPos(position);
                }
            }
        }
        super.onDataLoaded(success, data, sceneCode);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return null;
    }

    @Override
    protected void initPresenter() {
        Logger.debug("SearchCardsFragment", "SearchRecommendFragment initPresenter");
        super.initPresenter();
        // The singleton holds this presenter until release() is called in onDestroy.
        SearchManager.getInstance().setPresenter(getPresenter());

        getPresenter().getPaging().setEndText(" ");

        getPresenter().getStatusView().setOnRetryListener(this::onRefreshClick);

        // The first load is forced and shows the loading status, which stays until onDataLoaded
        // replaces it.
        SearchManager.getInstance().setForceRefresh(true);
        getPresenter().getStatusView().showLoading();
        SearchManager.getInstance().requestRecommend(this, false);

        if (getActivity() != null) {
            SoftInputObserver.observe(getActivity(), new SoftInputObserver.Listener() {
                @Override
                public void onHeightChanged(int height) {
                    if (animating) {
                        return;
                    }
                    animating = true;
                    // Animates alpha from 1 to 0 over 300 ms at a linear rate. Each frame sets the
                    // placeholder's alpha, and the frame that reaches exactly 0 also sets it to
                    // GONE, so it stops taking layout space.
                    ValueAnimator sAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                    //实现渐变
                    sAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            float value = (Float) animator.getAnimatedValue();
                            placeholderView.setAlpha(value);
                            if (value == 0.0f) {
                                placeholderView.setVisibility(View.GONE);
                            }
                        }
                    });
                    //设置变化速度
                    sAnimator.setInterpolator(new LinearInterpolator());
                    //设置动画时间
                    sAnimator.setDuration(300);
                    sAnimator.start();
                }

                @Override
                public void onOrientationChanged(int lastOrientation) {
                    // A rotation hides the placeholder at once, with no fade, and does not set the
                    // animating flag.
                    placeholderView.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void resumePresenter() {
        // Requests only while the presenter exists, that is, between initPresenter and onDestroy.
        // The base call then resumes the presenter and reports page statistics.
        if (presenter != null) {
            SearchManager.getInstance().requestRecommend(this, false);
        }
        super.resumePresenter();
    }

    @Override
    public void onItemClick(View view, View clickView, ResourceDto resourceDto,
            CardActionListener.CardActionExtra extra) {
        // History-keyword taps go only to the activity. Hot-keyword taps go to the activity and
        // then to the base handler. All other resources go only to the base handler. The casts
        // require the host activity to be SearchActivity.
        if (resourceDto instanceof HistoryKeywordDto) {
            ((SearchActivity) getActivity())
                    .onHistoryKeywordClick(((HistoryKeywordDto) resourceDto).getKeyword(), resourceDto);
        } else if (resourceDto instanceof HotKeywordDto) {
            ((SearchActivity) getActivity())
                    .onHotKeywordClick(((HotKeywordDto) resourceDto).getKeyword(), resourceDto);
            super.onItemClick(view, clickView, resourceDto, extra);
        } else {
            super.onItemClick(view, clickView, resourceDto, extra);
        }
    }

    @Override
    public void onDestroy() {
        // The duration is measured from the most recent onResume, not from creation, and no event
        // is sent if the fragment was never resumed. It is uploaded before super.onDestroy tears
        // down the presenter.
        if (resumeTime != null) {
            AccountManager.getInstance().event("1002", "603", AccountManager.getCommonParams(true))
                    .put("module_id", "80")
                    .put("page_id", "801")
                    .put("experiment_id", SearchManager.getInstance().getExperimentId())
                    .put("", String.valueOf(System.currentTimeMillis() - resumeTime))
                    .upload();
        }
        super.onDestroy();
        //释放资源
        SearchManager.getInstance().release();
        if (getPresenter() != null && getPresenter().getStatusView() != null) {
            getPresenter().getStatusView().setOnRetryListener(null);
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        if (pendingShow) {
            pendingShow = false;
            placeholderView.setVisibility(View.VISIBLE);
        }
        SearchStatHelper.onRecommendShow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Overwritten on each resume, so only the last visible stretch counts.
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onButtonClick(View view, String param, CardDto cardDto) {
        // Only the history card's clear button is handled here; any other param goes to the base,
        // which forwards it to the presenter.
        if (!TextUtils.isEmpty(param) && param.equals(SearchHistoryCard.BTN_CLEAR)) {
            if (clearDialog == null && getContext() != null) {
                clearDialog = DialogUtils.INSTANCE.createAlertDialog(getContext(),
                        getResources()
                                .getString(StringRes.clearHistoryTitle),
                        new DialogUtils.DialogButton(
                                getResources().getString(StringRes.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }),
                        new DialogUtils.DialogButton(
                                getResources().getString(StringRes.clear),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming clear issues a forced recommend request with
                                        // the second argument true and reports the clear. The
                                        // dialog is closed by the next onDataLoaded.
                                        SearchManager.getInstance().setForceRefresh(true);
                                        SearchManager.getInstance().requestRecommend(SearchRecommendFragment.this, true);
                                        SearchStatHelper.onHistoryCleared();
                                    }
                                }))
                        .create();
            }
            clearDialog.setCancelable(true);
            clearDialog.show();
        } else {
            super.onButtonClick(view, param, cardDto);
        }
    }

    /**
     * View clicks and exposure events are not forwarded to the presenter on this page, and paging
     * requests are ignored.
     */
    @Override
    public void onViewClick(View view, Object tag) {

    }

    @Override
    public void onResourceExpose(int cardPos, ResourceDto resource, Map<String, String> customData) {

    }

    @Override
    public void onLoadPage(int pageIndex, int pageSize, CardListReqType reqType) {

    }

}
