/*
 * Shows the search recommendation page, loaded through the shared SearchRepository instance.
 * initEvents registers the presenter with the repository and starts the first load; the error-view
 * retry, resumeCards and the clear-history dialog start it again. Each loaded page has its card
 * positions stamped before the base class renders it. History labels and association tags are
 * routed to the hosting SearchActivity, and a clear-history action opens a confirmation dialog
 * instead of the base handling. A keyboard watcher fades contentView2 out when the keyboard opens,
 * and onFragmentVisible shows it again if pendingReveal is set.
 */
package com.oplus.play.feature.search.internal.ui.view;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.stat2.StatContext;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.card.SearchHistoryCard;
import com.nearme.play.card.impl.util.ThirdPartyCardExpandStateManager;
import com.nearme.play.model.data.LabelDto;
import com.nearme.play.model.data.TagDto2;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.standalone.uiwidget.window.QgAlertDialogProxy;

import java.util.List;
import java.util.Map;

import app.model.CardPage;
import app.card.bind.CardEventListener;
import app.search4.SearchRepository;
import pagestat.PageStatInfo;
import dialog.DialogHelper2;
import id.StringRes;
import searchstat.SearchStatHelper;
import logging.Logger2;

public class SearchRecommendFragment extends SearchCardsFragment {
    /**
     * Built on the first clear action and reused after that. It is dismissed whenever a card page
     * arrives, including the reload started by its own clear button.
     */
    private QgAlertDialogProxy clearHistoryDialog;
    /**
     * Set in onResume and read in onDestroy to report the time since the last resume; while it is
     * null no duration event is sent.
     */
    private Long resumeTimeMillis;
    private boolean pendingReveal;
    /**
     * Blocks a second keyboard-open event from starting another fade-out.
     */
    private boolean animating = false;

    public SearchRecommendFragment() {
        super();
        TraceWeaver.i(83873);
        TraceWeaver.o(83873);
    }

    /**
     * Click handler for the error view, installed in initEvents. It marks recommendations pending,
     * shows the empty state, and re-requests with false as the first load does, but only if the
     * presenter's checkLoadable allows it.
     */
    private void onSearchBarClick(View view) {
        SearchRepository.getInstance().setRecommendPending(true);
        getPresenter().setShowingEmpty(true);
        // 重试的时候直接重新拉取
        if (getPresenter().checkLoadable()) {
            SearchRepository.getInstance().startRecommend(this, false);
        }
    }

    @Override
    public void onCardsLoaded(boolean success, CardPage cardsPage, String traceId) {
        TraceWeaver.i(83911);
        // Closes any open clear-history dialog on every result, whether it succeeded or not, so
        // the dialog does not stay over a refreshed list.
        if (clearHistoryDialog != null) {
            clearHistoryDialog.dismiss();
        }
        if (success) {
            List<CardDto> cards = cardsPage.getCards();
            // Each card gets its index in the page, and each of its resources gets that same card
            // index; e.g. the third card and all its resources get 2. This runs before
            // super.onCardsLoaded, so the base class receives the stamped cards.
            for (int i = 0; i < cards.size(); i++) {
                CardDto cardDto = cards.get(i);
                cardDto.setSrcCardPos(i);
                List<ResourceDto> resources = cardDto.getResourceDtoList();
                for (ResourceDto dto : resources) {
                    dto.setCardPos(i);
                }

            }
        }
        super.onCardsLoaded(success, cardsPage, traceId);
        TraceWeaver.o(83911);
    }

    @Override
    public void bindView(View view, Object data) {

        TraceWeaver.i(83934);

        TraceWeaver.o(83934);
    }

    /**
     * Paging requests from the base class do nothing here; this page loads only through
     * SearchRepository.startRecommend.
     */
    @Override
    public void loadPage(int page, int pageSize, CardListReqType type) {
        TraceWeaver.i(83875);
        TraceWeaver.o(83875);
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(83955);
        super.onFragmentVisible();

        // A one-shot flag: it is cleared before contentView2 is made visible, so later visible
        // events do not reveal it again unless the flag is set once more.
        if (pendingReveal) {
            pendingReveal = false;
            contentView2.setVisibility(View.VISIBLE);
        }

        SearchStatHelper.reportRecommendPageShow();
        ThirdPartyCardExpandStateManager.INSTANCE.clearAllStates();
        TraceWeaver.o(83955);
    }

    @Override
    protected void initEvents() {
        TraceWeaver.i(83878);
        Logger2.debug("SearchCardsFragment", "SearchRecommendFragment initPresenter");
        super.initEvents();
        // Registered after super.initEvents and before startRecommend, so the repository already
        // holds this page's presenter when the first request goes out.
        SearchRepository.getInstance().setCardListPresenter(getPresenter());
        getPresenter().getPagingHelper().setErrorMessage(" ");
        //搜索页的异常视图的点击跳转逻辑不同于其他页面逻辑
        getPresenter().getErrorViewHelper().setClickListener(view -> onSearchBarClick(view));
        // The first load runs in this order: pending flag, loading indicator, then the request.
        // The retry handler and the clear button also set the pending flag before they start a
        // request.
        SearchRepository.getInstance().setRecommendPending(true);
        getPresenter().getErrorViewHelper().showLoading();
        SearchRepository.getInstance().startRecommend(this, false);

        if (getActivity() != null) {
            KeyboardVisibilityWatcher.attach(getActivity(), new KeyboardVisibilityWatcher.OnKeyboardStateListener() {
                {
                    TraceWeaver.i(83780);
                    TraceWeaver.o(83780);
                }

                @Override
                public void onKeyboardOpened(int keyboardHeight) {
                    TraceWeaver.i(83786);
                    if (!animating) {
                        animating = true;
                        // Fades contentView2 linearly from opaque to transparent over 300 ms. It
                        // sets the view GONE when the value reaches exactly 0, which is the
                        // animator's final value.
                        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            {
                                TraceWeaver.i(83737);
                                TraceWeaver.o(83737);
                            }

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                TraceWeaver.i(83741);
                                float value = (Float) animation.getAnimatedValue();
                                contentView2.setAlpha(value);
                                if (value == 0f) {
                                    contentView2.setVisibility(View.GONE);
                                }
                                TraceWeaver.o(83741);
                            }
                        });
                        animator.setInterpolator(new LinearInterpolator());
                        animator.setDuration(300);
                        animator.start();
                    }
                    TraceWeaver.o(83786);
                }

                @Override
                public void onKeyboardClosed(int keyboardHeight) {
                    TraceWeaver.i(83798);
                    // On close the content is hidden at once instead of being shown again.
                    contentView2.setVisibility(View.GONE);
                    TraceWeaver.o(83798);
                }
            });
        }
        TraceWeaver.o(83878);

    }

    @Override
    protected void resumeCards() {
        TraceWeaver.i(83907);
        // Restarts the recommendation request only when the base class already has a card
        // presenter, then lets the base class resume.
        if (cardPresenter != null) {
            SearchRepository.getInstance().startRecommend(this, false);
        }
        super.resumeCards();
        TraceWeaver.o(83907);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(83941);
        // A duration event is sent only if onResume has run. The value is milliseconds since the
        // latest resume, e.g. resumed at 10000 and destroyed at 16500 gives "6500".
        if (resumeTimeMillis != null) {
            StatContext.getInstance().createEvent("1002", "603",
                    StatContext.getDefaultType(true)).addParam("module_id", "80")
                    .addParam("page_id", "801")
                    .addParam("experiment_id", SearchRepository.getInstance().getRecommendId())
                    .addParam("", String.valueOf(System.currentTimeMillis() - resumeTimeMillis)).send();
        }

        super.onDestroy();
        // Recommendation state in the repository is released after the base teardown. The error
        // view's click listener is then cleared so it no longer points at this fragment.
        SearchRepository.getInstance().releaseRecommend();
        if (getPresenter() != null && getPresenter().getErrorViewHelper() != null) {
            getPresenter().getErrorViewHelper().setClickListener(null);
        }
        TraceWeaver.o(83941);

    }

    @Override
    public void onResume() {
        TraceWeaver.i(83935);
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();
        TraceWeaver.o(83935);
    }

    @Override
    public void bindCard(View titleView, String actionType, CardDto cardDto) {
        // Only the clear-history button is handled here; every other action type, including null
        // or empty, goes to the base class.
        TraceWeaver.i(83918);

        // 该页只处理清空历史记录的点击事件，其他的和父类逻辑一样
        if (!TextUtils.isEmpty(actionType) && actionType.equals(SearchHistoryCard.BTN_CLEAR)) {
            // The cancel button only dismisses. The clear button marks recommendations pending and
            // restarts them with true, the only call here that passes true, and it leaves the
            // dialog to be dismissed by the next onCardsLoaded.
            if (clearHistoryDialog == null && getContext() != null) {
                clearHistoryDialog = DialogHelper2.INSTANCE.newTitleBuilder(getContext(),
                        getResources().getString(StringRes.clearHistoryTitle),
                        new DialogHelper2.ButtonConfig(getResources().getString(StringRes.cancel),
                                new DialogInterface.OnClickListener() {
                                    {
                                        TraceWeaver.i(83823);
                                        TraceWeaver.o(83823);
                                    }

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        TraceWeaver.i(83826);
                                        dialog.dismiss();
                                        TraceWeaver.o(83826);
                                    }
                                }),
                        new DialogHelper2.ButtonConfig(getResources().getString(StringRes.clear),
                            new DialogInterface.OnClickListener() {
                                {
                                    TraceWeaver.i(83838);
                                    TraceWeaver.o(83838);
                                }

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TraceWeaver.i(83843);
                                    SearchRepository.getInstance().setRecommendPending(true);
                                    SearchRepository.getInstance().startRecommend(SearchRecommendFragment.this, true);
                                    SearchStatHelper.onHistoryCleared();
                                    TraceWeaver.o(83843);
                                }
                            })).buildProxy();
            }
            clearHistoryDialog.setCanceledOnTouchOutside(true);
            clearHistoryDialog.show();
        } else {
            super.bindCard(titleView, actionType, cardDto);
        }
        TraceWeaver.o(83918);
    }

    @Override
    public void onItemClick(View view, View statView, final ResourceDto resourceDto, CardEventListener.ExposureParams exposureParams) {
        TraceWeaver.i(83892);
        // History labels search by their text and association tags by their name, both through
        // SearchActivity, so the host activity must be one. Tags and all other resources also go
        // through the base click handling, but history labels skip it.
        if (resourceDto instanceof LabelDto) {

            // 用户直接点击搜索历史记录
            final String keyword = ((LabelDto) resourceDto).getText();
            ((SearchActivity) getActivity()).searchFromHistory(keyword, resourceDto);

        } else if (resourceDto instanceof TagDto2) {

            final String keyword = ((TagDto2) resourceDto).getName();
            ((SearchActivity) getActivity()).searchFromAssociation(keyword, resourceDto);
            super.onItemClick(view, statView, resourceDto, exposureParams);
        } else {
            super.onItemClick(view, statView, resourceDto, exposureParams);
        }

        TraceWeaver.o(83892);
    }

    @Override
    public void reportEvent(int position, ResourceDto dto, Map<String, String> params) {
        TraceWeaver.i(83931);
        TraceWeaver.o(83931);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(83960);
        TraceWeaver.o(83960);
        return null;
    }
}
