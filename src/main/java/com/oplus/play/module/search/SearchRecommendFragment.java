/*
 * Shows the starting search screen: recommended keywords and search-history cards, loaded through
 * the shared SearchDataManager singleton. The fragment hands its presenter to the manager and asks
 * it to reload on start, on resume, on retry and after history is cleared. Taps on recommended or
 * suggested keywords go to the hosting SearchActivity. The history card's clear button opens a
 * confirmation dialog that reloads with the clear argument set. A keyboard observer hides or fades
 * out the mantle view, and the time from the latest resume to destroy is sent as a duration event.
 */
package com.oplus.play.module.search;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import dialog.DialogHelper;

import cardlist.CardListResult;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.card.SearchHistoryCard;
import app.stat2.StatContext;
import com.nearme.play.model.data.RecommendKeywordDto;
import com.nearme.play.model.data.SuggestKeywordDto;
import com.nearme.play.window.QgAlertDialogProxy;
import com.dalreren.perftest.trace.TraceWeaver;

import cardclick.CardItemClickCallback;
import loadmore.LoadMoreCallback;
import searchstat.SearchStatHelper;
import pagestat.StatPageInfo;

import java.util.List;
import java.util.Map;

public class SearchRecommendFragment extends SearchCardsFragment {

    /**
     * Set on the first keyboard-show event and never cleared in this class, so the fade runs at
     * most once per fragment instance.
     */
    private boolean clearing = false;

    /**
     * Read and reset only in onFragmentVisible. When true, the next visible event shows the mantle
     * again, a single time.
     */
    private boolean pendingShow;
    /**
     * Boxed so that null means the fragment has not resumed yet, in which case onDestroy sends no
     * duration event. Each onResume overwrites it, so the duration counts from the latest resume.
     */
    private Long resumeTimeMillis;
    /**
     * Built lazily on the first clear-history click and reused after that. Any incoming data load
     * dismisses it.
     */
    private QgAlertDialogProxy clearHistoryDialog;

    public SearchRecommendFragment() {
        TraceWeaver.i(93997);
        TraceWeaver.o(93997);
    }

    @Override
    protected void loadData() {
        TraceWeaver.i(94007);
        super.loadData();

        // The manager is a singleton, so it must get this fragment's presenter before
        // loadRecommend runs with this fragment as the callback.
        SearchDataManager.getInstance().setPresenter(getPresenter());
        // A single space as the no-more text means no words appear once the list has ended.
        getPresenter().getLoadMoreHelper().setNoMoreText(" ");

        getPresenter().getStatusView().setOnRetryClickListener(this::onRetryClick);
        // The refresh flag is raised before each loadRecommend call here, on retry and on clearing
        // history, but not in resumePresenter.
        SearchDataManager.getInstance().setNeedRefresh(true);
        // The loading state is shown before the request, so the status view is not blank while
        // recommendations are fetched.
        getPresenter().getStatusView().showLoading();
        SearchDataManager.getInstance().loadRecommend(getContext(), this, false);

        // The observer needs an activity. When the fragment is detached, none is registered and
        // the mantle is never hidden by the keyboard.
        if (this.getActivity() != null) {
            KeyboardObserver.observe(this.getActivity(), new KeyboardObserver.Listener() {
                @Override
                public void onKeyboardHide(int heightDiff) {
                    TraceWeaver.i(93894);
                    // Hiding the keyboard removes the mantle at once, with no animation, even
                    // while a fade may still be running.
                    mantleView.setVisibility(View.GONE);
                    TraceWeaver.o(93894);
                }

                @Override
                public void onKeyboardShow(int heightDiff) {
                    TraceWeaver.i(93887);
                    // fade the mantle out only once
                    if (!clearing) {
                        clearing = true;
                        // Alpha goes from 1 to 0 over 300 ms at a constant rate, because of the
                        // linear interpolator set below.
                        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                TraceWeaver.i(93861);
                                float value = (float) animation.getAnimatedValue();
                                mantleView.setAlpha(value);

                                // Earlier frames only lower the alpha. The frame that reaches the
                                // end value 0 also takes the mantle out of the layout.
                                if (value == 0.0f) {
                                    mantleView.setVisibility(View.GONE);
                                }

                                TraceWeaver.o(93861);
                            }
                        });

                        fadeAnimator.setInterpolator(new LinearInterpolator());
                        fadeAnimator.setDuration(300);
                        fadeAnimator.start();
                    }

                    TraceWeaver.o(93887);
                }
            });
        }
        TraceWeaver.o(94007);
    }

    /**
     * Sets both the manager's refresh flag and the presenter's refresh mode. The reload is skipped
     * when the presenter says it cannot load, and the status view then stays as it is.
     */
    private void onRetryClick(View view) {
        SearchDataManager.getInstance().setNeedRefresh(true);
        getPresenter().setRefresh(true);

        if (getPresenter().canLoad()) {
            SearchDataManager.getInstance().loadRecommend(getContext(), this, false);
        }
    }

    @Override
    protected void resumePresenter() {
        TraceWeaver.i(94023);
        // Once presenter2 exists, every resume reloads recommendations before the base class
        // resumes the presenter.
        if (presenter2 != null) {
            SearchDataManager.getInstance().loadRecommend(getContext(), this, false);
        }

        super.resumePresenter();
        TraceWeaver.o(94023);
    }

    @Override
    public void onDataLoaded(boolean pullRefresh, CardListResult result) {
        TraceWeaver.i(94026);
        // Any result, whether a refresh or not, closes an open clear-history dialog. So after the
        // user confirms a clear, the dialog closes when the reloaded list arrives.
        if (clearHistoryDialog != null) {
            clearHistoryDialog.dismiss();
        }
        // On a refresh, each card and each of its resources is stamped with the card's index. For
        // example, the third card and all its resources get position 2. The loops expect non-null
        // card and resource lists.
        if (pullRefresh) {
            List<CardDto> cardList = result.getCardList();
            for (int i = 0; i < cardList.size(); i++) {
                CardDto cardData = cardList.get(i);
                cardData.setSrcCardPos(i);
                List<ResourceDto> resourceList = cardData.getResourceDtoList();
                for (ResourceDto onResourceData : resourceList) {
                    onResourceData.setCardPos(i);
                }
            }
        }

        super.onDataLoaded(pullRefresh, result);
        TraceWeaver.o(94026);
    }

    /**
     * Intentionally empty: the recommendation list loads as a whole, so paging requests are
     * ignored and the callback is not called.
     */
    @Override
    public void onLoadMore(int succeedPage, int page, LoadMoreCallback onLoadMoreCallback) {
        TraceWeaver.i(94003);
        TraceWeaver.o(94003);
    }

    @Override
    public void onItemClick(View cardView, View view, ResourceDto onResourceData, CardItemClickCallback.GameClickExtra gameClickExtra) {
        TraceWeaver.i(94015);
        // A recommended keyword starts a search through the activity only. A suggested keyword
        // starts a search and also goes through base click handling. Anything else gets only the
        // base handling. The casts expect the host activity to be a SearchActivity.
        if (onResourceData instanceof RecommendKeywordDto) {
            ((SearchActivity) getActivity()).searchFromRecommend(((RecommendKeywordDto) onResourceData).getKeyword(), onResourceData);
        } else if (onResourceData instanceof SuggestKeywordDto) {
            ((SearchActivity) getActivity()).searchFromSuggest(((SuggestKeywordDto) onResourceData).getKeyword(), onResourceData);
            super.onItemClick(cardView, view, onResourceData, gameClickExtra);
        } else {
            super.onItemClick(cardView, view, onResourceData, gameClickExtra);
        }
        TraceWeaver.o(94015);
    }

    @Override
    public void onButtonClick(View view, String key, CardDto onCardData) {
        TraceWeaver.i(94039);
        // Only the history card's clear key opens the dialog. Other keys, including empty or null
        // ones, go to the base class.
        if (!TextUtils.isEmpty(key) && key.equals(SearchHistoryCard.BTN_CLEAR)) {
            // Built only on the first click, while a context is present; later clicks show the
            // same dialog.
            if (clearHistoryDialog == null && getContext() != null) {
                clearHistoryDialog = DialogHelper.Companion.createConfirmDialog(getContext(),
                        getResources().getString(R.string.clear_all_history),
                        new DialogHelper.ButtonInfo(getResources().getString(R.string.common_text_cancel),
                                (dialog, which) -> {
                                    TraceWeaver.i(93930);
                                    dialog.dismiss();
                                    TraceWeaver.o(93930);
                                }),
                        new DialogHelper.ButtonInfo(getResources().getString(R.string.clear_all), (dialog, which) -> {
                            TraceWeaver.i(93951);
                            // Confirming reloads with the clear argument true and logs the clear.
                            // The dialog is not dismissed here but in onDataLoaded, when the
                            // reload returns.
                            SearchDataManager.getInstance().setNeedRefresh(true);
                            SearchDataManager.getInstance().loadRecommend(getContext(), SearchRecommendFragment.this, true);
                            SearchStatHelper.onHistoryCleared();
                            TraceWeaver.o(93951);
                        })).build();
            }
            clearHistoryDialog.setCanceledOnTouchOutside(true);
            clearHistoryDialog.show();
        } else {
            super.onButtonClick(view, key, onCardData);
        }
        TraceWeaver.o(94039);
    }

    @Override
    public void onItemExposed(int ruleId, ResourceDto dto, Map<String, String> extParam) {
        TraceWeaver.i(94052);
        TraceWeaver.o(94052);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(94062);
        // dur is the number of milliseconds since the latest resume. For example, resumed at
        // 10,000 and destroyed at 14,500 gives dur 4500. The experiment id is read before the
        // manager is released below.
        if (resumeTimeMillis != null) {
            StatContext.getInstance().createEvent("1002", "603", StatContext.getDefaultType(true))
                    .add("module_id", "80")
                    .add("page_id", "801")
                    .add("experiment_id", SearchDataManager.getInstance().getExperimentId())
                    .add("dur", String.valueOf(System.currentTimeMillis() - resumeTimeMillis))
                    .send();
        }
        super.onDestroy();
        // The manager is released after base teardown, and the retry listener is cleared so the
        // status view stops calling back into this fragment.
        SearchDataManager.getInstance().release();
        if (getPresenter() != null && getPresenter().getStatusView() != null) {
            getPresenter().getStatusView().setOnRetryClickListener(null);
        }
        TraceWeaver.o(94062);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(94059);
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();
        TraceWeaver.o(94059);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(94081);
        TraceWeaver.o(94081);
        // No stat page info is supplied for this fragment.
        return null;
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(94077);
        super.onFragmentVisible();

        if (pendingShow) {
            pendingShow = false;
            mantleView.setVisibility(View.VISIBLE);
        }
        TraceWeaver.o(94077);
    }

    @Override
    public void onViewBound(View viewHolder, Object data) {
        // Intentionally empty hook.
        TraceWeaver.i(94055);

        TraceWeaver.o(94055);
    }
}
