/*
 * Shows a paged list of event cards from GameRepository. It shows either the main event area or,
 * when the extra key_event_area_activity is "1", the sub area, which has its own title and no
 * action link. initPresenter builds a CardListController whose load requester asks GameRepository
 * for a page through a weakly held callback. On success, that callback registers timed resources
 * with TimeTaskUtil, sorts the cards by read state and renders them. Scroll tracking records
 * positions, and reportVisibleCards runs when scrolling stops and 500 ms after each render. It
 * marks visible cards read and clears the event red point once the end of a complete list is on
 * screen. Lifecycle callbacks are forwarded to the controller, and onDestroy drops the controller,
 * the callback and the request type, then stops the timer.
 */
package com.nearme.play.module.game.zone;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CardPage;
import app.view.GameRepository;
import app.instance.ServiceHolder;
import ui.video.FullScreenController;

import card.list.CardListController;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.LayoutManagerUtil;
import com.nearme.play.card.impl.util.TimeTaskUtil;
import com.nearme.play.model.data.ActionResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.ActivityUtils;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import java.lang.ref.WeakReference;
import java.util.List;

import logging.Logger2;

import pagestat.PageStatInfo;

public class EventAreaListActivity extends BaseCardListActivity {
    /**
     * GameRepository receives only this weak reference. The strong field below keeps the callback
     * reachable while the activity holds it.
     */
    private WeakReference<FutureCallback<CardPage>> callbackRef;
    private FutureCallback<CardPage> callback;
    private CardListReqType reqType;
    /**
     * Filled by onScrolled and read by reportVisibleCards to tell whether the last item is on
     * screen. All three stay zero until onScrolled first runs.
     */
    private int firstVisiblePos;
    private int visibleCount;
    private int totalCount;
    // 标志是否来自活动二级页面
    private boolean isSubArea = false;

    public EventAreaListActivity() {
        TraceWeaver.i(117320);
        TraceWeaver.o(117320);
    }

    @Override
    protected void readIntentExtras() {
        TraceWeaver.i(117340);
        // Without the extra, or with any value other than "1", the main event area is shown.
        if (getIntent().hasExtra("key_event_area_activity")) {
            String activity = getIntent().getStringExtra("key_event_area_activity");
            isSubArea = "1".equals(activity);
        }

        if (!isSubArea) {
            setTitle(getResources().getString(R.string.to_other_event_area_list_title));
            setActionText(getResources().getString(R.string.to_other_event_list));
            // The action opens a new instance of this activity with the extra set to "1", which
            // shows the sub area.
            setActionClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(117300);
                    TraceWeaver.o(117300);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(117304);
                    Intent intent = new Intent(EventAreaListActivity.this, EventAreaListActivity.class);
                    intent.putExtra("key_event_area_activity", "1");
                    startActivity(intent);
                    TraceWeaver.o(117304);
                }
            });
            // Only the main area issues this event list request.
            EventAreaManager.Companion.getInstance().requestEventList();
        } else {
            setTitle(R.string.to_other_event_list);
        }

        TraceWeaver.o(117340);
    }

    @Override
    protected void initPresenter() {
        TraceWeaver.i(117345);
        // Both callback methods return early when the activity is no longer alive, since a
        // response can arrive after the screen has closed.
        callback = new FutureCallback<CardPage>() {
            {
                TraceWeaver.i(117308);
                TraceWeaver.o(117308);
            }

            @Override
            public void onSuccess(@NonNull CardPage cardPage) {
                TraceWeaver.i(117313);
                if (!ActivityUtils.isAlive(EventAreaListActivity.this.getActivity())) {
                    // activity is destroyed
                    TraceWeaver.o(117313);
                    return;
                }
                if (cardPresenter != null) {
                    List<CardDto> cardDtoList = cardPage.getCards();
                    if (cardDtoList != null && cardDtoList.size() != 0) {
                        // For each card whose first resource TimeTaskUtil supports, every resource
                        // of that card is added. Support is checked on the first resource only.
                        // For example, a card with three resources and a supported first one adds
                        // all three.
                        for (int j = 0; j < cardDtoList.size(); j++) {
                            List<ResourceDto> resourceDtoList = cardDtoList.get(j).getResourceDtoList();
                            if (resourceDtoList != null && resourceDtoList.size() != 0) {
                                if (TimeTaskUtil.getInstance().isSupport(cardDtoList.get(j).getResourceDtoList().get(0))) {
                                    for (int n = 0; n < resourceDtoList.size(); n++) {
                                        TimeTaskUtil.getInstance().addObj(resourceDtoList.get(n));
                                    }
                                }
                            }
                        }
                    }
                    // Renders the sorted page with reqType, which is the value saved by the latest
                    // loadPage call.
                    CardPage sortedPage = EventAreaManager.Companion.getInstance().sortCardsByReadState(cardPage);
                    cardPresenter.renderView(sortedPage, reqType);
                    // Reports visible cards 500 ms after rendering, so cards already on screen are
                    // marked read even if the user never scrolls.
                    ThreadUtils.postDelayed(() -> {
                        reportVisibleCards();
                    }, 500);
                }
                Logger2.debug("qg_card_list", "返回EventAreaListActivity页面数据 listId =" + getCategoryId() + ", cardList=" + cardPage.getCards());
                Logger2.debug("qg_card_list", "返回EventAreaListActivity页面数据 listId =" + getCategoryId() + ", isEnd=" + cardPage.isEnd());
                TraceWeaver.o(117313);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                TraceWeaver.i(117330);
                if (!ActivityUtils.isAlive(EventAreaListActivity.this.getActivity())) {
                    // activity is destroyed
                    TraceWeaver.o(117330);
                    return;
                }
                // A failure only switches the controller to its error state with an empty message.
                // Nothing is retried here.
                if (cardPresenter != null) {
                    cardPresenter.showError("");
                }
                Logger2.error("qg_card_list", "fetch custom card list onFailure " + t.getMessage());
                TraceWeaver.o(117330);
            }
        };
        callbackRef = new WeakReference<>(callback);

        // The page size is twice CommonConfigUtil.getCardPageSize(); for example, a value of 10
        // gives pages of 20. loadPage saves the request type for the success callback, then passes
        // the weak callback, the list state and the sub-area flag to GameRepository.
        cardPresenter = new CardListController(getActivity(), listSwitchView, emptyView, loadingView,
            new CardListController.LoadRequester() {
                {
                    TraceWeaver.i(117307);
                    TraceWeaver.o(117307);
                }

                @Override
                public void loadPage(int pageNo, int pageSize, CardListReqType reqType) {
                    TraceWeaver.i(117311);
                    if (!ActivityUtils.isAlive(EventAreaListActivity.this.getActivity())) {
                        // activity is destroyed
                        TraceWeaver.o(117311);
                        return;
                    }
                    Logger2.debug("qg_card_list", "开始请求EventAreaListActivity页面数据 listId =" + getCategoryId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                    EventAreaListActivity.this.reqType = reqType;
                    if (null != cardPresenter) {
                        ServiceHolder.getInstance(GameRepository.class).loadGames(pageNo, pageSize, callbackRef, cardPresenter.getListState(), isSubArea);
                    }
                    TraceWeaver.o(117311);
                }
            }, CommonConfigUtil.getCardPageSize() * 2);
        cardPresenter.getPagingHelper().setPreloadThreshold(30);
        cardPresenter.setActivity(this);
        TraceWeaver.o(117345);
    }

    @Override
    protected void initRecyclerView() {
        TraceWeaver.i(117325);
        super.initRecyclerView();
        // onScrolled only records positions. Marking waits until the list reaches
        // SCROLL_STATE_IDLE, so it runs once per settle instead of on every scroll frame.
        listSwitchView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                TraceWeaver.i(117291);
                TraceWeaver.o(117291);
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                TraceWeaver.i(117294);
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleCards();
                }
                TraceWeaver.o(117294);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                TraceWeaver.i(117298);
                RecyclerView.LayoutManager lm;
                lm = view.getLayoutManager();
                if (lm != null) {
                    firstVisiblePos = LayoutManagerUtil.findFirstVisibleItemPosition(lm);
                    // getChildCount counts the laid-out child views, so the first position plus
                    // this count reaches getItemCount once the last item is laid out.
                    visibleCount = lm.getChildCount();
                    totalCount = lm.getItemCount();
                }
                TraceWeaver.o(117298);
            }
        });
        TraceWeaver.o(117325);
    }

    /**
     * Works only with a LinearLayoutManager. With any other layout manager, or with no adapter, it
     * returns without marking anything.
     */
    private void reportVisibleCards() {
        TraceWeaver.i(117328);
        int last;
        if (listSwitchView == null) {
            TraceWeaver.o(117328);
            return;
        }
        if (listSwitchView.getLayoutManager() instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) listSwitchView.getLayoutManager()).findLastVisibleItemPosition();
        } else {
            TraceWeaver.o(117328);
            return;
        }

        if (cardPresenter == null || cardPresenter.getAdapter() == null) {
            TraceWeaver.o(117328);
            return;
        }
        // End-of-list check; for example, first position 7 plus 3 children equals 10 items. Only
        // when no more pages remain is the event red point removed and a ZonePlaceholder posted.
        if (firstVisiblePos + visibleCount == totalCount
                && !cardPresenter.getPagingHelper().hasMorePages()) {
            RedPointManager.obtainInstance().removeRedPoint("/mine/event");
            EventBus2.post(new ZonePlaceholder());
        }

        List<CardDto> cardDtoList = cardPresenter.getAdapter().getDataList();
        // Cards 0 to last are marked; a last position past the cards (the footer) marks them all.
        if (cardDtoList != null && !cardDtoList.isEmpty()) {
            // For example, a last position of 12 with 10 cards is clamped to 9.
            last = Math.min(last, cardDtoList.size() - 1);
            for (int i = 0; i <= last; i++) {
                List<ResourceDto> resourceDtoList = cardDtoList.get(i).getResourceDtoList();
                if (resourceDtoList != null && !resourceDtoList.isEmpty()) {
                    ResourceDto resourceDto = resourceDtoList.get(0);
                    // Only cards whose first resource is an ActionResourceDto are marked. Other
                    // cards are skipped but still advance i.
                    if (resourceDto instanceof ActionResourceDto) {
                        ActionResourceDto acr = (ActionResourceDto) resourceDtoList.get(0);
                        // Passes last as the index of the final card marked in this pass.
                        EventAreaManager.Companion.getInstance().markerRead(acr, i, last);
                    }
                }
            }
        }
        TraceWeaver.o(117328);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(117358);
        super.onDestroy();
        if (cardPresenter != null) {
            cardPresenter.onDestroy2();
            cardPresenter = null;
        }

        // Clearing the weak reference and the strong field leaves nothing in this activity holding
        // the callback.
        if (callbackRef != null) {
            callbackRef.clear();
            callbackRef = null;
            callback = null;
        }

        reqType = null;

        // Stops the shared TimeTaskUtil timer, which the success callback fed with resources.
        TimeTaskUtil.getInstance().stopTimer();
        TraceWeaver.o(117358);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(117352);
        super.onPause();
        if (cardPresenter != null) {
            cardPresenter.onPause2();
        }
        EventAreaManager.Companion.getInstance().cancelRedPoint();
        TraceWeaver.o(117352);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(117350);
        super.onResume();
        if (cardPresenter != null) {
            cardPresenter.onResume2();
        }
        TraceWeaver.o(117350);
    }

    @Override
    protected void onStop() {
        TraceWeaver.i(117355);
        super.onStop();
        if (cardPresenter != null) {
            cardPresenter.onStop3();
            // Video keeps playing while the full-screen controller is active; otherwise it is
            // paused on stop.
            if (!FullScreenController.getInstance(getActivity()).isFullScreen()) {
                cardPresenter.pauseVideo();
            }
        }
        TraceWeaver.o(117355);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(117363);
        // Fixed statistics identifiers for this page, built anew on each call.
        PageStatInfo statInfo = new PageStatInfo("40", "404");
        TraceWeaver.o(117363);
        return statInfo;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
