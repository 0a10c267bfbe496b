/*
 * Shows a list page of game cards for one category, loaded page by page through
 * GameRepository.loadRecommend. initPresenter builds one long-lived result callback and a
 * CardListController whose LoadRequester starts each page request. The repository is handed only a
 * weak reference to that callback, while the gameListCallback field keeps it reachable. loadPage
 * records the request type in a field that onSuccess later passes to renderView, so the latest
 * request's type wins. onDestroy releases the controller and drops the callback, and both
 * callbacks check that the activity is still alive before touching views.
 */
package com.nearme.play.module.gamelist;

import androidx.annotation.NonNull;

import app.instance.ServiceHolder;
import app.model.CardPage;
import app.view.GameRepository;

import card.list.CardListController;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.ActivityUtils;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import logging.Logger;

/**
 * @description：游戏单列表页面
 */
public class MenuGameCardListActivity extends BaseCardListActivity {

    /**
     * Set by each loadPage call and read by onSuccess, because the repository callback receives
     * only the CardPage. If two loads overlap, the first response is rendered with the second
     * request's type.
     */
    private CardListReqType requestType;

    public MenuGameCardListActivity() {
        TraceWeaver.i(121218);
        TraceWeaver.o(121218);
    }

    /**
     * The callback and callbackRef are built before the controller, so callbackRef is already set
     * whenever the LoadRequester runs.
     */
    @Override
    protected void initPresenter() {
        TraceWeaver.i(121227);
        gameListCallback = new FutureCallback<CardPage>() {
            {
                TraceWeaver.i(121173);
                TraceWeaver.o(121173);
            }

            @Override
            public void onSuccess(@NonNull CardPage result) {
                TraceWeaver.i(121180);
                // Responses that arrive once ActivityUtils reports the activity not alive are
                // dropped. The trace exit is still recorded before returning, so each i call keeps
                // its matching o call.
                if (!ActivityUtils.isActivityAlive(getActivity())) {
                    TraceWeaver.o(121180);
                    return;
                }
                // cardPresenter is nulled in onDestroy, so this check stops a late response from
                // rendering into a released controller.
                if (cardPresenter != null) {
                    if (cardPresenter.getPagingHelper().isFirstPage()) {
                        List<CardDto> list = result.getCards();
                        if (list.size() >0) {
                            CardDto cardDto0 = list.get(0);
                            if (cardDto0 != null) {
                                List<ResourceDto> listResource = cardDto0.getResourceDtoList();
                                if (listResource != null && listResource.size() > 0) {
                                    ResourceDto resourceDto0 = listResource.get(0);
                                }
                            }
                        }
                    }
                    // The page goes through applyDisplayTitleType with this activity's
                    // displayTitleType. It is then rendered with the request type stored by the
                    // most recent loadPage.
                    cardPresenter.renderView(applyDisplayTitleType(result, displayTitleType), requestType);
                }
                Logger.debug("qg_card_list", "返回游戏单数据 listId =" + getCategoryId() + ", gameList=" + result.getCards());
                Logger.debug("qg_card_list", "返回游戏单数据 listId =" + getCategoryId() + ", isEnd=" + result.isEnd());
                TraceWeaver.o(121180);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                TraceWeaver.i(121194);
                if (!ActivityUtils.isActivityAlive(getActivity())) {
                    TraceWeaver.o(121194);
                    return;
                }
                if (cardPresenter != null) {
                    // Failure switches the controller to its error state, and nothing is retried
                    // here.
                    cardPresenter.showError("");
                }
                Logger.error("qg_card_list", "fetch menu game list onFailure " + t.getMessage());
                TraceWeaver.o(121194);
            }
        };
        // The repository gets only this weak reference, and gameListCallback holds the strong one.
        // The callback therefore stays reachable exactly as long as that field is set.
        callbackRef = new WeakReference<>(gameListCallback);

        // The last argument is twice the configured card page size; for example, a configured size
        // of 10 gives 20.
        cardPresenter = new CardListController(getActivity(), listSwitchView, emptyView, loadingView, new CardListController.LoadRequester() {
            {
                TraceWeaver.i(121193);
                TraceWeaver.o(121193);
            }

            @Override
            public void loadPage(int pageNo, int pageSize, CardListReqType requestType) {
                TraceWeaver.i(121196);
                if (!ActivityUtils.isActivityAlive(getActivity())) {
                    TraceWeaver.o(121196);
                    return;
                }
                Logger.debug("qg_card_list", "开始请求游戏单列表数据 listId =" + getCategoryId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                // Stored before the request is sent, so that onSuccess can render with it.
                MenuGameCardListActivity.this.requestType = requestType;
                // The controller's current list state is sent along with the paging values. The
                // weak callbackRef is passed instead of the callback itself.
                ServiceHolder.getInstance(GameRepository.class).loadRecommend(getType(), getCategoryId(), contentId, pageNo, pageSize, callbackRef, cardPresenter.getListState());
                TraceWeaver.o(121196);
            }
        }, CommonConfigUtil.getCardPageSize() * 2);
        cardPresenter.setActivity(this);
        TraceWeaver.o(121227);
    }

    @Override
    protected void initRecyclerView() {
        TraceWeaver.i(121224);
        super.initRecyclerView();
        TraceWeaver.o(121224);
    }

    private FutureCallback<CardPage> gameListCallback;
    /**
     * The weak handle passed to every loadRecommend call; it is cleared and nulled in onDestroy.
     */
    private WeakReference<FutureCallback<CardPage>> callbackRef;

    @Override
    protected void onDestroy() {
        TraceWeaver.i(121238);
        // super runs first. The controller is then released and nulled, so any late callback fails
        // its cardPresenter null check.
        super.onDestroy();
        if (cardPresenter != null) {
            cardPresenter.onDestroy2();
            cardPresenter = null;
        }
        if (callbackRef != null) {
            // Clearing the weak reference and nulling gameListCallback leaves this activity
            // holding no strong reference to the callback. It can then be collected even if a
            // request is still pending.
            callbackRef.clear();
            callbackRef = null;
            gameListCallback = null;
        }
        requestType = null;
        TraceWeaver.o(121238);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(121237);
        super.onPause();
        TraceWeaver.o(121237);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(121234);
        super.onResume();
        TraceWeaver.o(121234);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
