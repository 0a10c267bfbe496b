/*
 * Drives the search result card list by extending CardListController with the search fragment's
 * views and observing the fragment's lifecycle. Pause, resume, stop and destroy are forwarded to
 * the base class's own handlers. A game card click fills the shared RalneLiaStatData and
 * StringSlots slots with page, card, position, search and experiment values, opens the game
 * detail, then builds and sends a GAME_CLICK stat event. Clicks on any other resource type fall
 * back to the base class. The search values come from the SearchRepository singleton, and the page
 * id chosen at the start of a click decides which of them are recorded.
 */
package com.oplus.play.feature.search.internal.ui.presenter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.card.bind.CardEventListener;

import card.list.CardListController;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameDisplayInfo;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.search.internal.ui.view.SearchCardsFragment;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper2;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.SequenceUtil;
import com.oplus.play.middleware.comp.common.util.StringSlots;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.oplus.play.standalone.uiwidget.QgButton;

import logging.Logger2;

import app.search4.SearchRepository;

import app.stat2.StatAgent;
import app.stat2.StatCache;
import app.stat2.StatContext;

public class SearchCardListPresenter extends CardListController implements DefaultLifecycleObserver {

    /**
     * Cleared in onDestroy. onResume dereferences it, so the presenter must not be resumed after
     * destruction.
     */
    private SearchCardsFragment fragment;

    public SearchCardListPresenter(SearchCardsFragment fragment, RecyclerListSwitchView2 recyclerListSwitch,
                                   View loadLayout, View emptyLayout, CardListController.LoadRequester loadRequester, int biLocation) {
        super(fragment.getContext(), recyclerListSwitch, loadLayout, emptyLayout, loadRequester, biLocation);
        TraceWeaver.i(83123);
        this.fragment = fragment;
        adapter.setEnableAni(false);
        // ORing in 0xFF000000 sets the alpha byte, so the background is fully opaque whatever the
        // lower RGB bits are.
        recyclerListSwitch.setBackgroundColor(0xFF000000 | 16448250);
        TraceWeaver.o(83123);
    }

    public void setCallBack(CardEventListener eventCallBack) {
        TraceWeaver.i(83146);
        adapter.setCallBack(eventCallBack);
        TraceWeaver.o(83146);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        TraceWeaver.i(83142);
        // Base teardown runs first, then the adapter's. Dropping the fragment reference keeps the
        // presenter from holding the fragment after destruction.
        onDestroy2();
        if (adapter != null) {
            adapter.onDestroy();
        }
        fragment = null;
        TraceWeaver.o(83142);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        TraceWeaver.i(83138);
        onPause2();
        TraceWeaver.o(83138);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        TraceWeaver.i(83132);
        // A hidden fragment still receives the lifecycle resume. In that case only the isResumed
        // flag is set and onResume2 is not run.
        if (fragment.isHidden()) {
            isResumed = true;
            TraceWeaver.o(83132);
            return;
        }
        onResume2();
        TraceWeaver.o(83132);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        TraceWeaver.i(83140);
        onStop3();
        TraceWeaver.o(83140);
    }

    @Override
    public void onItemClick(View v, View itemView, ResourceDto dto, CardEventListener.ExposureParams extParams) {
        TraceWeaver.i(83148);
        Logger2.debug("SearchCardsFragment", "presenter click");
        // Only GameDto items get the search-specific tracking below; every other resource goes to
        // the base handler.
        if (dto instanceof GameDto) {
            // Taps that isRapidClick judges too quick are dropped before any stat slot is touched
            // or the detail is opened.
            if (isRapidClick()) {
                Logger2.debug("SearchCardsFragment", "fast click");
                TraceWeaver.o(83148);
                return;
            }
            RalneLiaStatData.setTraceId(dto.getTraceId());
            // The cached page id is used unless it is "801", in which case the item's own page id
            // replaces it. For example, a cached "801" with a dto page id of 803 gives page "803".
            String page = StatCache.getInstance().getPage();
            if ("801".equals(StatCache.getInstance().getPage())) {
                page = String.valueOf(dto.getPageId());
            }
            String expId;
            // On page "803" the item's experiment id is used as is. On any other page, the tab's
            // experiment item id for that page is merged with it through
            // SequenceUtil.mergeSequences.
            if ("803".equals(page)) {
                expId = dto.getExperimentId();
            } else {
                // The page id is narrowed to int for the TabManager lookup.
                int pageId = (int) dto.getPageId();
                String expItemId = TabManager.Companion.getInstance().getExpItemId(pageId);
                expId = SequenceUtil.mergeSequences(expItemId, dto.getExperimentId());
            }
            SearchRepository repository = SearchRepository.getInstance();
            contentView = itemView;
            GameInfo gameInfo = ((GameDto) dto).getGameInfo();
            RalneLiaStatData.setModuleIdValue(StatCache.getInstance().getModule());
            RalneLiaStatData.setPageIdValue(page);
            RalneLiaStatData.setCardPosValue(String.valueOf(dto.getCardPos()));
            RalneLiaStatData.setCardIdValue(String.valueOf(dto.getCardId()));
            // The slot card code is always "0" here, while the GAME_CLICK event below reports the
            // server card code when it equals 1001.
            RalneLiaStatData.setCardCodeValue("0");
            RalneLiaStatData.setPosValue(String.valueOf(dto.getSrcPosInCard()));
            RalneLiaStatData.setSourceKeyValue(gameInfo.getSrcKey());
            RalneLiaStatData.setOdsIdValue(dto.getOdsId());
            RalneLiaStatData.setKeyExperimentIdValue(expId);
            RalneLiaStatData.setTraceId(dto.getTraceId());
            GameDisplayInfo picDisplayInfo = gameInfo.getPicDisplayInfo();
            // Feature id falls back to an empty string when the game has no picture display info,
            // both in the slot stores and in the event.
            RalneLiaStatData.seFeatureId(picDisplayInfo != null ? gameInfo.getPicDisplayInfo().getStatFeatureIdStr() : "");
            // The keyword, session and user group slots in RalneLiaStatData are set only for pages
            // "802" and "803", while StringSlots below receives them on every page.
            if (page.equals("802") || page.equals("803")) {
                RalneLiaStatData.setKeyUserInputWordValue(repository.getSuggestKeyword());
                RalneLiaStatData.setKeyCustomKeyWordValue(repository.getKeyword());
                RalneLiaStatData.setKeySearchSessionIdValue(repository.getRequestId());
                RalneLiaStatData.setKeyUserGroupValue(repository.getLastSearchId());
            }
            StringSlots.setModuleId(StatCache.getInstance().getModule());
            StringSlots.setPageId(page);
            StringSlots.setPos(String.valueOf(dto.getSrcPosInCard()));
            StringSlots.setSearchSessionId(repository.getRequestId());
            StringSlots.setUserInputWord(repository.getSuggestKeyword());
            StringSlots.setCustomKeyWord(repository.getKeyword());
            StringSlots.setSearchType(String.valueOf(repository.getPageIndex()));
            StringSlots.setUserGroup(repository.getLastSearchId());
            StringSlots.setSourceKey(gameInfo.getSrcKey());
            StringSlots.setTraceId(dto.getTraceId());
            StringSlots.setAppId(String.valueOf(gameInfo.getAppid()));
            StringSlots.setVid(String.valueOf(gameInfo.getVid()));
            StringSlots.setExperimentId(expId);
            StringSlots.setPkgName(gameInfo.getPkgName());
            StringSlots.setFeatureId(gameInfo.getPicDisplayInfo() != null ? gameInfo.getPicDisplayInfo().getStatFeatureIdStr() : "");

            Logger2.debug("SearchCardsFragment", "handleGameClicked");
            // The slots are filled before the detail is opened, and the event is built afterwards,
            // so click_id is read from RalneLiaStatData after openGameDetail returns.
            openGameDetail(v, gameInfo, extParams, dto);
            // source_key becomes "0" when the game has none. click_type is "button" for a QgButton
            // or COUIInstallLoadProgress view and "container" for anything else.
            StatAgent statAgent = StatContext.getInstance()
                    .createEvent(StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
                    .add("page_id", page)
                    .add("module_id", StatCache.getInstance().getModule())
                    .add("opt_obj", String.valueOf(gameInfo.getVid()))
                    .add("app_id", String.valueOf(gameInfo.getAppid()))
                    .add("p_k", gameInfo.getPkgName())
                    .add("card_id", String.valueOf(dto.getCardId()))
                    .add("card_code", dto.getSvrCardCode() == 1001 ? String.valueOf(dto.getSvrCardCode()) : "0")
                    .add("card_pos", String.valueOf(dto.getCardPos()))
                    .add("pos", String.valueOf(dto.getSrcPosInCard()))
                    .add("source_key", (gameInfo.getSrcKey() != null ? gameInfo.getSrcKey() : "0"))
                    .add("trace_id", dto.getTraceId())
                    .add("engine_version", BaseApp.getSharedBaseApp().getVersionName())
                    .add("engine_pkg_name", BaseApp.getSharedBaseApp().getPackageFlavor())
                    .add("click_id", RalneLiaStatData.getClickId())
                    .add("ods_id", dto.getOdsId())
                    .add("click_type", (v instanceof QgButton || v instanceof COUIInstallLoadProgress) ? "button" : "container")
                    .add("target_id", ((GameDto) dto).getDeliveryId())
                    .add("experiment_id", expId)
                    .add("feature_id", (gameInfo.getPicDisplayInfo() != null ? gameInfo.getPicDisplayInfo().getStatFeatureIdStr() : ""))
            ;
            // Search fields join the event only on pages "802" and "803", and search_type only on
            // "803". For example, a click on page "802" adds the keywords, session and user group
            // but no search_type.
            if (page.equals("802") || page.equals("803")) {
                if (page.equals("803")) {
                    statAgent.add("search_type", String.valueOf(repository.getPageIndex()));
                }
                statAgent
                        .addParam("user_input_word", repository.getSuggestKeyword(), true)
                        .addParam("custom_key_word", repository.getKeyword(), true)
                        .add("search_session_id", repository.getRequestId())
                        .add("user_group", repository.getLastSearchId())
                ;
            }

            // Sent once every field is added; nothing is sent for rapid clicks or non-game items.
            statAgent.sendNow(true);

        } else {
            super.onItemClick(v, itemView, dto, extParams);
        }
        TraceWeaver.o(83148);
    }

    @Override
    public PagingHelper2 getPagingHelper() {
        TraceWeaver.i(83130);
        // Returns the base class's pagingHelper field unchanged.
        PagingHelper2 pagingHelper2 = pagingHelper;
        TraceWeaver.o(83130);
        return pagingHelper2;
    }
}
